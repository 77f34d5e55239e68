/*
 * Shows the email and password login form and drives the login flow. onViewCreated binds the views
 * through ViewHolder, prefills the saved email and wires the clicks; onClick debounces taps and
 * routes them to login, sign-up, password reset, the privacy page or skip. attemptLogin checks the
 * fields and the agreement checkbox, shows a progress dialog and hands the credentials to
 * UserService. The result comes back as a UserEvent to onEventMainThread, which dismisses the
 * dialog and then either completes registration through the parent fragment or shows an error.
 * Both the skip check and login success cast the parent to FragmentRegistrationAndLogin.
 */
package bundle.android.views.activities.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.services.UserService;
import bundle.android.views.activity.base.RegistrationLauncherV3;
import bundle.android.views.dialogs.CustomProgressDialog;
import bundle.android.views.elements.extendedcomponents.AccelaInputView;
import bundle.android.views.elements.extendedviews.ForgotPasswordView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.event.UserEvent;
import app.attach.dialog.FilterDialog;
import app.nearby.requests.BaseFragment;
import app.nearby.requests.ForgotPasswordClickListener;
import app.ui.util.UiUtils;

import com.publicstuff.palo_alto.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.content.ContextCompat;

public class FragmentLogin extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onViewCreated; its cache supplies the saved email, and it is passed to UserService
     * for the login call.
     */
    public PublicStuffApplication application;
    /**
     * Time of the last click on any wired view, from SystemClock.elapsedRealtime, in milliseconds;
     * onClick updates it on every click, ignored ones included.
     */
    public long lastClickTime;
    /**
     * Created for each attempt that passes validation; onEventMainThread dismisses it when a
     * UserEvent arrives while the activity is still alive.
     */
    public CustomProgressDialog progressDialog;
    public ViewHolder viewHolder;

    /**
     * Static wrapper that lets the password field's keyboard listener start the same login as the
     * button.
     */
    public static void performLogin(FragmentLogin login) {
        login.attemptLogin();
    }

    /**
     * Checks the address entered in the reset-password view and shows an alert when it is not valid.
     */
    public static boolean validateResetEmail(FragmentLogin login, ForgotPasswordView view) {
        // Passes any text that holds both '@' and '.', in any order: "x.y@z" passes, "xyz@q" fails
        // with the email message.
        String email = view.getEmail();
        String errorMessage = "";
        if (TextUtils.isEmpty(email) || !email.contains("@") || !email.contains(".")) {
            errorMessage = errorMessage + login.getString(R.string.emailErrorMessage);
            // Marks the email input as in error; the readable message goes into the alert below.
            view.mEmail.setError("1");
        }
        // errorMessage is only non-empty when the email check failed, so this returns true exactly
        // when the address passed.
        if (!TextUtils.isEmpty(errorMessage)) {
            UiUtils.showAlert(login.getActivity(), login.getString(R.string.errorSignUp), errorMessage);
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v3login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.application = (PublicStuffApplication) getActivity().getApplication();
        this.viewHolder = new ViewHolder(view);
        // Prefills from the "USER_EMAIL" preference, or leaves the field empty when none is saved.
        this.viewHolder.mMyViewEditUsername.setText(this.application.cache.preferences.getString("USER_EMAIL", ""));
        this.viewHolder.mMyViewLinearlogin.setOnClickListener(this);
        UiUtils.applyPressedState(this.application, this.viewHolder.mMyViewLinearlogin);
        // Alpha 85 of 255 dims the login button while the password is empty, and the watcher below
        // sets it to 255 once there is text. The dimming is visual only: the click listener is
        // still set, and attemptLogin runs its own checks.
        this.viewHolder.mMyViewLinearlogin.getBackground().setAlpha(85);
        this.viewHolder.mMyViewTextforgotpwd.setOnClickListener(this);
        this.viewHolder.mMyViewTextforgotpwd.setTextColor(ContextCompat.getColor(getContext(), R.color.ps_link));
        this.viewHolder.mMyViewTextPolicy.setOnClickListener(this);
        this.viewHolder.mMyViewTextPolicy.setTextColor(getContext().getColor(R.color.ps_link));
        this.viewHolder.mSignupRedirect.setOnClickListener(this);
        this.viewHolder.mSignupRedirect.setTextColor(getContext().getColor(R.color.ps_link));
        // Assumes this fragment sits inside FragmentRegistrationAndLogin; the skip link is shown
        // only when anonymous use is allowed.
        if (((FragmentRegistrationAndLogin) getParentFragment()).isAnonymousAllowed()) {
            this.viewHolder.mMyViewTextskip.setOnClickListener(this);
            this.viewHolder.mMyViewTextskip.setVisibility(View.VISIBLE);
            this.viewHolder.mMyViewTextskip.setTextColor(getContext().getColor(R.color.ps_link));
        }
        // Go on the keyboard submits the form like the login button does, but it bypasses
        // onClick's one-second debounce.
        this.viewHolder.mMyViewEditpassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard actions other than Go fall through to default
                // handling.
                if (actionId != EditorInfo.IME_ACTION_GO) {
                    return false;
                }
                FragmentLogin.performLogin(FragmentLogin.this);
                return true;
            }
        });
        this.viewHolder.mMyViewEditpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness counts here: a one-character password lights the button fully,
                // though attemptLogin still needs six characters.
                if (!s.toString().isEmpty()) {
                    FragmentLogin.this.viewHolder.mMyViewLinearlogin.getBackground().setAlpha(255);
                } else {
                    FragmentLogin.this.viewHolder.mMyViewLinearlogin.getBackground().setAlpha(85);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        long currentClickTime = SystemClock.elapsedRealtime();
        // Clicks within a second of the previous one are ignored.
        if (currentClickTime - this.lastClickTime > 1000) {
            switch (view.getId()) {
                case R.id.my_view_linearlogin:
                    attemptLogin();
                    break;
                case R.id.my_view_textSignupRedirect:
                    // The sign-up link is handled as a back press on the host activity.
                    getActivity().onBackPressed();
                    break;
                case R.id.my_view_textforgotpwd:
                    if (!(getActivity() == null || getActivity().isFinishing())) {
                        // Builds the reset dialog: a ForgotPasswordView placed inside a
                        // FilterDialog's scroll area. The dialog's cancel and confirm buttons
                        // share one ForgotPasswordClickListener, which receives this fragment, the
                        // view and the dialog.
                        final ForgotPasswordView forgotPasswordView = new ForgotPasswordView(getActivity());
                        final FilterDialog filterDialog = new FilterDialog(getActivity(), getString(R.string.resetPassword), "", null, null);
                        ForgotPasswordClickListener l = new ForgotPasswordClickListener(this, forgotPasswordView, filterDialog);
                        filterDialog.mAlertCancel.setOnClickListener(l);
                        filterDialog.mAlertConfirm.setOnClickListener(l);
                        ((FrameLayout) filterDialog.findViewById(R.id.alertInsideScrollLayout)).addView(forgotPasswordView);
                        filterDialog.findViewById(R.id.alertScrollView).setVisibility(View.VISIBLE);
                        filterDialog.show();
                    }
                    break;
                case R.id.my_view_textpolicy:
                    try {
                        // Opens the policy URL from resources with an ACTION_VIEW intent; any
                        // exception, for example when no app can handle it, is only logged as a
                        // warning.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlPrivacyPolicy))));
                    } catch (Exception e) {
                        Log.w(this.tag, e.getMessage());
                    }
                    break;
                case R.id.my_view_textskip:
                    // Skip only finishes the host when it is a RegistrationLauncherV3; in any
                    // other activity the tap does nothing.
                    if (getActivity() instanceof RegistrationLauncherV3) {
                        ((RegistrationLauncherV3) getActivity()).finishWithResult();
                    }
                    break;
                default:
                    break;
            }
        }
        // Recorded even for ignored clicks, so steady tapping keeps being ignored: taps at 5000,
        // 5600 and 6200 ms pass only the first, since each gap is 600 ms.
        this.lastClickTime = currentClickTime;
    }

    /**
     * Collects every failure before showing a single alert, with messages joined by a blank line.
     * An empty email plus a five-character password, with the box ticked, gives the email message,
     * "\n\n", then the password message.
     */
    public final void attemptLogin() {
        boolean activityAvailable = false;
        String email = this.viewHolder.mMyViewEditUsername.getText().toString();
        String password = this.viewHolder.mMyViewEditpassword.getText().toString();
        Boolean agree = Boolean.valueOf(this.viewHolder.mMyViewCheckbox.isChecked());
        String errorMessage = "";
        if (TextUtils.isEmpty(email) || !email.contains("@") || !email.contains(".")) {
            errorMessage = errorMessage + getString(R.string.emailErrorMessage);
            this.viewHolder.mMyViewEditUsername.setError("1");
        }
        // Needs at least six characters: "abcde" (5) fails, "abcdef" passes.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            StringBuilder builder = new StringBuilder(errorMessage);
            builder.append(!TextUtils.isEmpty(errorMessage) ? "\n\n" : "");
            builder.append(getString(R.string.passwordErrorMessage));
            errorMessage = builder.toString();
            this.viewHolder.mMyViewEditpassword.setError("1");
        }
        // An unticked agreement box adds only a message; unlike the two inputs, the checkbox gets
        // no error mark.
        if (!agree.booleanValue()) {
            StringBuilder agreeBuilder = new StringBuilder(errorMessage);
            agreeBuilder.append(!TextUtils.isEmpty(errorMessage) ? "\n\n" : "");
            agreeBuilder.append(getString(R.string.agreeErrorMessage));
            errorMessage = agreeBuilder.toString();
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            UiUtils.showAlert(getActivity(), getString(R.string.errorSignUp), errorMessage);
            return;
        }
        // If the activity is gone or finishing, the login is silently skipped, with no dialog and
        // no alert.
        if (!(getActivity() == null || getActivity().isFinishing())) {
            activityAvailable = true;
        }
        if (activityAvailable) {
            this.progressDialog = new CustomProgressDialog(getActivity(), getString(R.string.loggingIn));
            this.progressDialog.show();
            // Nothing is returned here; the outcome arrives later as a UserEvent handled by
            // onEventMainThread.
            UserService.userLogin(this.application, email, password);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEvent event) {
        // Events that arrive after the activity is gone are ignored entirely, including dismissal
        // of the dialog.
        if (!(getActivity() == null || getActivity().isFinishing())) {
            // The dialog is dismissed for any event type, including types not handled below.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (event.type == UserEvent.Type.USER_LOGIN_SUCCESS) {
                ((FragmentRegistrationAndLogin) getParentFragment()).completeRegistration();
            } else if (event.type == UserEvent.Type.USER_LOGIN_FAILED) {
                // A failure that carries text shows that text in the alert; a null or empty value
                // falls back to the generic sign-up error.
                if (event.value != null && !event.value.isEmpty()) {
                    UiUtils.showAlert(getActivity(), event.value, null);
                } else {
                    UiUtils.showSignUpError(getActivity());
                }
            } else if (event.type == UserEvent.Type.USER_RESET_PW_SUCCESS) {
                UiUtils.showAlert(getActivity(), getString(R.string.resetPasswordSuccess), null);
            } else if (event.type == UserEvent.Type.USER_RESET_PW_FAILED) {
                UiUtils.showSignUpError(getActivity());
            }
        }
    }

    /**
     * Holds the eight form views that ButterKnife binds in the constructor; the returned binder is
     * not kept, so they are never unbound.
     */
    public static class ViewHolder {
        @BindView(R.id.my_view_editusername)
        public AccelaInputView mMyViewEditUsername;
        @BindView(R.id.my_view_editpassword)
        public AccelaInputView mMyViewEditpassword;
        @BindView(R.id.my_view_linearlogin)
        public LinearLayout mMyViewLinearlogin;
        @BindView(R.id.my_view_textpolicy)
        public TextView mMyViewTextPolicy;
        @BindView(R.id.my_view_textforgotpwd)
        public TextView mMyViewTextforgotpwd;
        @BindView(R.id.my_view_textskip)
        public TextView mMyViewTextskip;
        @BindView(R.id.my_view_textSignupRedirect)
        public TextView mSignupRedirect;
        @BindView(R.id.my_view_checkbox)
        public CheckBox mMyViewCheckbox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
