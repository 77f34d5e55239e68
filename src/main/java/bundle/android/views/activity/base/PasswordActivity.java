/*
 * Lets the user change their password and can re-send notification settings. Tapping done checks
 * the three input fields, shows a progress dialog and calls UserService.userPasswordUpdate. The
 * result arrives later as a UserEvent on the main thread. That handler dismisses the shared
 * progressDialog and shows a snackbar or dialog. An AuthEvent for a failed authorization instead
 * stops event delivery to this screen and opens RegistrationLauncherV3.
 */
package bundle.android.views.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import app.event.AuthEvent;
import app.event.UserEvent;
import app.ui.listeners.BaseActivity;
import app.ui.util.UiUtils;
import ui.checkmark.ErrorCheckmarkState;
import ui.checkmark.SuccessCheckmarkState;

import bundle.android.model.vo.Model;
import bundle.android.network.legacy.services.UserService;
import bundle.android.views.dialogs.CustomAlertDialog;
import bundle.android.views.dialogs.CustomProgressDialog;
import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends BaseActivity {

    @BindView(R.id.passwordRootLayout)
    public LinearLayout rootLayout;

    @BindView(R.id.oldPassword)
    public AccelaInputView mOldPassword;

    @BindView(R.id.newPassword)
    public AccelaInputView mNewPassword;


    @BindView(R.id.newPasswordConfirmation)
    public AccelaInputView mNewPasswordConfirmation;

    /**
     * Both the password path and saveSettings replace this field with a new dialog. The handlers
     * dismiss it only when it is non-null and showing.
     */
    public CustomProgressDialog progressDialog;

    /**
     * Sends the cached email and push notification flags from Model, along with the current
     * profile fields, in one userUpdate call. It is static and takes the activity so the retry
     * Runnable in the UserEvent handler can call it. Nothing is shown or sent once the screen is
     * finishing.
     */
    public static void saveSettings(PasswordActivity activity) {
        if (!activity.isFinishing()) {
            activity.progressDialog = new CustomProgressDialog(activity,
                    activity.getString(R.string.savingSettings));
            activity.progressDialog.show();
            try {
                JSONObject userEmailData = new JSONObject();
                JSONObject userPushData = new JSONObject();

                userEmailData.put("requests_all_changes", Model.userEmailSettings.getRequestsAllChanges());
                userEmailData.put("requests_only_completed", Model.userEmailSettings.getRequestsOnlyCompleted());
                userEmailData.put("requests_comments", Model.userEmailSettings.getRequestsComments());

                userPushData.put("requests_all_changes", Model.userPushSettings.getRequestsAllChanges());
                userPushData.put("requests_only_completed", Model.userPushSettings.getRequestsOnlyCompleted());
                userPushData.put("requests_comments", Model.userPushSettings.getRequestsComments());

                // The payload is one JSON string, {emailSettings:{...}, pushSettings:{...}}, and
                // each part holds the same three request flags.
                JSONObject data = new JSONObject();
                data.put("emailSettings", userEmailData);
                data.put("pushSettings", userPushData);

                UserService.userUpdate(activity.application, Model.userInfo.getUserName(), Model.userInfo.getFirstName(),
                        Model.userInfo.getLastName(), Model.userInfo.getEmail(), Model.userInfo.getPhone(),
                        Model.userInfo.getTimezone(), data.toString());

            } catch (JSONException e) {
                // A JSON failure is only logged, and userUpdate is then not called.
                Log.e(activity.logTag, e.getMessage());
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getString(R.string.changepassword));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.v3menufilters, menu);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {

        // Only a failed-authorization event is handled here. Unregistering before opening
        // RegistrationLauncherV3 stops this screen from reacting to later bus events.
        if (event.type == AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            EventBus.getDefault().unregister(this);
            Intent intent = new Intent(context, RegistrationLauncherV3.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each failed check appends its message, so the user sees every problem at once. For
        // example, new "abc", confirmation "abd" and an empty old password give three lines:
        // mismatch, too short, old password required.
        String failMessage = "";
        int id = item.getItemId();

        if (id == R.id.action_done) {

            String mOld = mOldPassword.getText().toString();
            String mNew = mNewPassword.getText().toString();
            String mConfirmNew = mNewPasswordConfirmation.getText().toString();

            if (!mConfirmNew.equals(mNew)) {
                mNewPassword.setError("1");
                mNewPasswordConfirmation.setError("1");

                failMessage += getString(R.string.passwordMatch);
            }

            // The minimum length is 6, so "abc12" fails and "abc123" passes. This check runs even
            // when the confirmation already failed to match.
            if (mNew.length() < 6) {
                mNewPassword.setError("1");

                // The newline is added only after an earlier message, so a single failure has no
                // leading blank line.
                failMessage  += (TextUtils.isEmpty(failMessage) ? "" : "\n") +  getString(R.string.passwordErrorMessage);
            }

            if (TextUtils.isEmpty(mOld)) {
                mOldPassword.setError("1");

                failMessage  += (TextUtils.isEmpty(failMessage) ? "" : "\n") + getString(R.string.passwordSecurity);
            }

            // The request is sent only when every check passed.
            if (!TextUtils.isEmpty(failMessage)) {
                UiUtils.showSnackbar(this, rootLayout, failMessage, new ErrorCheckmarkState());
            } else if (!isFinishing()) {
                progressDialog = new CustomProgressDialog(this, getString(R.string.savingSettings));
                progressDialog.show();
                UserService.userPasswordUpdate(application, mOld, mNew, mConfirmNew);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEvent event) {
        if (isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (event.type == UserEvent.Type.USER_UPDATE_SUCCESS) {
            /*

              Build screen for when settings are saved

             */
            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this,
                    getString(R.string.thankyou), getString(R.string.settingsSaved),
                    getString(R.string.OkButton), null);

            // The same listener is set on both buttons, but it acts only on confirm. Confirm
            // reloads the user view, closes the dialog and finishes the screen.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    if (id == R.id.alertConfirm) {
                        UserService.getUserView(application);
                        customAlertDialog.dismiss();
                        finish();
                    }
                }

            };

            customAlertDialog.mAlertCancel.setOnClickListener(clickListener);
            customAlertDialog.mAlertConfirm.setOnClickListener(clickListener);
            customAlertDialog.show();

        } else if (event.type == UserEvent.Type.USER_UPDATE_FAILED) {
            /*
            On failure
              */
            UiUtils
                    .showRetryDialog(this, null, new Runnable() {
                        @Override
                        public void run() {
                            // Retrying re-sends the notification settings, and saveSettings shows
                            // a fresh progress dialog.
                            saveSettings(PasswordActivity.this);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
        } else if (event.type == UserEvent.Type.USER_UPDATE_PW_SUCCESS) {
            // On success the screen stays open and the fields keep their text.
            UiUtils.showSnackbar(this, rootLayout, getString(R.string.saved),
                    new SuccessCheckmarkState());
        } else if (event.type == UserEvent.Type.USER_UPDATE_PW_FAILED) {
            // A rejected change is marked only on the old-password field.
            mOldPassword.setError("1");
            UiUtils.showSnackbar(this, rootLayout, getString(R.string.oldpasswordbad),
                    new ErrorCheckmarkState());
        }
    }
}
