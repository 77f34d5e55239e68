/*
 * Handles the buttons of the forgot-password dialog on the login screen. Confirm has the login
 * fragment validate the entered email. When it is valid, a progress dialog is shown and the user
 * service is asked to reset the password. Any other button just closes the dialog.
 */
package app.nearby.requests;

import android.view.View;

import bundle.android.network.legacy.services.UserService;
import bundle.android.views.activities.fragments.FragmentLogin;
import bundle.android.views.dialogs.CustomProgressDialog;
import bundle.android.views.dialogs.CustomScrollDialog;
import bundle.android.views.elements.extendedviews.ForgotPasswordView;

import com.publicstuff.palo_alto.R;

public class ForgotPasswordClickListener
        implements View.OnClickListener {

    public final CustomScrollDialog dialog;
    public final FragmentLogin loginFragment;
    public final ForgotPasswordView forgotPasswordView;

    public ForgotPasswordClickListener(FragmentLogin loginFragment,
                                       ForgotPasswordView forgotPasswordView,
                                       CustomScrollDialog dialog) {
        this.loginFragment = loginFragment;
        this.forgotPasswordView = forgotPasswordView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alertConfirm:
                // If validation fails, or getActivity() is null or finishing, nothing is sent and the dialog
                // stays open for correction.
                if (FragmentLogin.validateResetEmail(loginFragment, forgotPasswordView) && loginFragment.getActivity() != null && !loginFragment.getActivity().isFinishing()) {
                    // The progress dialog is stored in the fragment's field rather than here, and
                    // nothing in this class dismisses it.
                    loginFragment.progressDialog = new CustomProgressDialog(loginFragment.getActivity(),
                            loginFragment.getString(R.string.passReset));
                    loginFragment.progressDialog.show();
                    UserService.userPasswordReset(loginFragment.application, forgotPasswordView.getEmail());
                    // The reset dialog closes after the reset call returns, leaving the progress
                    // dialog on screen.
                    dialog.dismiss();
                    break;
                }
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
