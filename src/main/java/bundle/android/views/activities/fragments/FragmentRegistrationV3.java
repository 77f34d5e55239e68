/*
 * Runs the sign-up screen inside a FragmentRegistrationAndLogin parent. onViewCreated builds a
 * ViewHolder over the inflated layout and routes clicks to onClick: the register button, the
 * policy link, the existing-account link and, when the parent allows it, the skip link. A register
 * click validates the form locally, shows a progress dialog and calls UserService.userRegister.
 * The dialog closes when a UserEvent or an unauthorized AuthEvent arrives on the main thread, and
 * a successful registration is handed back to the parent. lastClickTime is shared by every
 * clickable view, so it throttles clicks across the whole screen.
 */
package bundle.android.views.activities.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.services.UserService;
import bundle.android.views.activity.base.RegistrationLauncherV3;
import bundle.android.views.dialogs.CustomProgressDialog;
import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.event.AuthEvent;
import app.event.UserEvent;
import app.ui.util.UiUtils;
import app.nearby.requests.BaseFragment;

import com.publicstuff.palo_alto.R;

import org.greenrobot.eventbus.Subscribe;

public class FragmentRegistrationV3 extends BaseFragment implements View.OnClickListener {
    public ViewHolder viewHolder;
    /**
     * Shown while a registration request is in flight. Either event handler can dismiss it, which
     * is why it is kept as a field.
     */
    public CustomProgressDialog progressDialog;
    public PublicStuffApplication application;
    /**
     * Elapsed-realtime milliseconds of the most recent click on any of this fragment's views. It
     * starts at 0.
     */
    public long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v3registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host activity's application must be a PublicStuffApplication. It is later passed to
        // UserService.
        this.application = (PublicStuffApplication) getActivity().getApplication();
        this.viewHolder = new ViewHolder(view);
        this.viewHolder.mMyViewEditpassword.setTypeface(Typeface.SANS_SERIF);
        this.viewHolder.mRegisterButton.setOnClickListener(this);
        UiUtils.applyPressedState(application, this.viewHolder.mRegisterButton);


        this.viewHolder.mMyViewTextPolicy.setOnClickListener(this);
        this.viewHolder.mMyViewTextPolicy
                .setTextColor(ContextCompat.getColor(getContext(), R.color.ps_link));

        viewHolder.mMyViewTextaccountexists.setOnClickListener(this);
        viewHolder.mMyViewTextaccountexists.setTextColor(getContext().getColor(R.color.ps_link));

        // The parent must be a FragmentRegistrationAndLogin, or this cast throws. When anonymous
        // use is not allowed, the skip link keeps its layout visibility and gets no click
        // listener, so onClick never sees its id.
        if (((FragmentRegistrationAndLogin) getParentFragment()).isAnonymousAllowed()) {
            this.viewHolder.mMyViewTextskip.setOnClickListener(this);
            this.viewHolder.mMyViewTextskip.setVisibility(View.VISIBLE);
            this.viewHolder.mMyViewTextskip.setTextColor(getContext().getColor(R.color.ps_link));
        }
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime keeps counting during deep sleep and is not affected by wall-clock
        // changes.
        long currentTime = SystemClock.elapsedRealtime();
        // ignore clicks that come less than a second after the previous one
        if (currentTime - lastClickTime > 1000) {
            switch (view.getId()) {
                case R.id.my_view_textaccountexists:
                    ((FragmentRegistrationAndLogin) getParentFragment()).moveToLogin();
                    break;
                case R.id.my_view_textskip:
                    // Outside a RegistrationLauncherV3 host, skip does nothing.
                    if (getActivity() instanceof RegistrationLauncherV3)
                        ((RegistrationLauncherV3) getActivity()).finishWithResult();
                    break;
                case R.id.registerButton:
                    String username = viewHolder.mMyViewEditusername.getText().toString();
                    String email = viewHolder.mMyViewEditemail.getText().toString();
                    String password = viewHolder.mMyViewEditpassword.getText().toString();
                    Boolean agree = viewHolder.mMyViewCheckbox.isChecked();

                    // Each failing rule appends its message, with a blank line between messages,
                    // so the user sees every problem in one alert. For example, username "bob" and
                    // email "a@b" give the username message, then "\n\n", then the email message.
                    // A 6-character password and a ticked box add nothing more.
                    String errorMessage = "";
                    if (TextUtils.isEmpty(username) || username.length() < 4)
                        errorMessage += getString(R.string.usernameErrorMessage);

                    // The email only needs to contain both "@" and "." somewhere, in any order.
                    if (TextUtils.isEmpty(email) || !(email.contains("@") && email.contains(".")))
                        errorMessage += (!TextUtils.isEmpty(errorMessage) ? "\n\n" : "") + getString(R.string.emailErrorMessage);

                    // The limits are a username of at least 4 characters and a password of at
                    // least 6.
                    if (TextUtils.isEmpty(password) || password.length() < 6)
                        errorMessage += (!TextUtils.isEmpty(errorMessage) ? "\n\n" : "") + getString(R.string.passwordErrorMessage);


                    if (!agree)
                        errorMessage += (!TextUtils.isEmpty(errorMessage) ? "\n\n" : "") + getString(R.string.agreeErrorMessage);

                    if (!TextUtils.isEmpty(errorMessage)) {
                        UiUtils.showAlert(getActivity(), getString(R.string.errorSignUp), errorMessage);
                    } else {
                        // If the activity is gone or finishing, no request is sent and the form
                        // stays as it is.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            progressDialog = new CustomProgressDialog(getActivity(), getString(R.string.creatingAccount));
                            progressDialog.show();
                            // This call does not return the result. The outcome arrives as a
                            // UserEvent, handled below.
                            UserService.userRegister(application, username, email, password);
                        }
                    }
                    break;
                case R.id.my_view_textpolicy:
                    // Catching Exception covers the case where no installed app can open the link.
                    // The failure is only logged.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlPrivacyPolicy))));
                    } catch (Exception e) {
                        Log.w(tag, e.getMessage());
                    }
                    break;
            }
        }
        // This runs for ignored clicks too. A run of taps less than a second apart keeps being
        // ignored until the user pauses for a full second.
        lastClickTime = currentTime;
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(UserEvent event) {
        // Events that arrive after the activity is gone are dropped entirely, including the dialog
        // dismissal.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Event types other than these two only dismiss the dialog.
            if (event.type == UserEvent.Type.USER_REGISTER_SUCCESS) {
                ((FragmentRegistrationAndLogin) getParentFragment()).completeRegistration();
            } else if (event.type == UserEvent.Type.USER_REGISTER_FAILED) {
                UiUtils.showSignUpError(getActivity());
            }
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        // Only this auth failure closes the dialog here. Unlike the UserEvent handler, it does not
        // check the activity state first.
        if (event.type == AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Holds the form's views. ButterKnife.bind fills the fields in the constructor, and they stay
     * set for the life of the holder.
     */
    public static class ViewHolder {
        @BindView(R.id.my_view_editusername)
        public AccelaInputView mMyViewEditusername;
        @BindView(R.id.my_view_editemail)
        public AccelaInputView mMyViewEditemail;
        @BindView(R.id.my_view_editpassword)
        public AccelaInputView mMyViewEditpassword;
        @BindView(R.id.registerButton)
        public LinearLayout mRegisterButton;
        @BindView(R.id.my_view_textaccountexists)
        public TextView mMyViewTextaccountexists;
        @BindView(R.id.my_view_textskip)
        public TextView mMyViewTextskip;
        @BindView(R.id.my_view_checkbox)
        public CheckBox mMyViewCheckbox;
        @BindView(R.id.my_view_textpolicy)
        public TextView mMyViewTextPolicy;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
