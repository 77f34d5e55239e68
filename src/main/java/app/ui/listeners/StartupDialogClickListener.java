/*
 * Click handler for the startup dialog. It closes the dialog first; then confirm calls
 * StartupActivity.acceptTerms and cancel finishes the activity.
 */
package app.ui.listeners;

import android.view.View;

import bundle.android.views.activity.base.StartupActivity;
import bundle.android.views.dialogs.CustomScrollDialog;

import com.publicstuff.palo_alto.R;

public class StartupDialogClickListener implements View.OnClickListener {

    public final StartupActivity activity;
    public final CustomScrollDialog dialog;

    public StartupDialogClickListener(StartupActivity activity, CustomScrollDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes before either branch and also runs for any other view id, so the
        // dialog closes on every click.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.alertConfirm:
                StartupActivity.acceptTerms(activity);
                break;

            case R.id.alertCancel:
                activity.finish();
                break;
        }
    }
}
