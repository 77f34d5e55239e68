/*
 * Click handler for a custom alert dialog. It closes the dialog only when the tapped view has the
 * alertConfirm id and ignores taps on any other view.
 */
package app.ui.listeners;

import android.view.View;

import bundle.android.views.activity.base.FilterActivityV3;
import bundle.android.views.dialogs.CustomAlertDialog;

import com.publicstuff.palo_alto.R;

public class AlertConfirmListener implements View.OnClickListener{

    public final CustomAlertDialog dialog;

    public AlertConfirmListener(FilterActivityV3 activity, CustomAlertDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alertConfirm) {
            dialog.dismiss();
        }
    }
}
