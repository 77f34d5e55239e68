/*
 * Click handler for a two-button custom alert dialog. It sends the confirm and cancel buttons into
 * the IONActivity flow, using the stored activity as the launching context, and then closes the
 * dialog.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.IONActivity;
import bundle.android.views.dialogs.CustomAlertDialog;

import com.publicstuff.palo_alto.R;

/**
 * Handles the dialog buttons clicks.
 */
public class AlertDialogClickListener implements View.OnClickListener {
    public final BaseFragmentActivity activity;
    public final CustomAlertDialog dialog;

    public AlertDialogClickListener(BaseFragmentActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Confirm opens IONActivity; cancel only shows IONActivity's cancel notice.
        switch (v.getId()) {

            case R.id.alertConfirm:
                activity.startActivity(new Intent(activity, IONActivity.class));
                break;

            case R.id.alertCancel:
                IONActivity.showCancelDialog(activity, null);
                break;
        }

        // This runs after either branch and also for any other view id, so every click that
        // reaches this listener closes the dialog.
        dialog.dismiss();
    }
}
