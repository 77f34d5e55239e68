/*
 * Closes the held custom alert dialog only when the clicked view has the alertConfirm id; clicks
 * from any other view are ignored and leave the dialog open.
 */
package app.nearby.requests;

import android.view.View;

import bundle.android.views.activities.fragments.FragmentNewRequestCustomFields;
import bundle.android.views.dialogs.CustomAlertDialog;

import com.publicstuff.palo_alto.R;

public class AlertConfirmListener
        implements View.OnClickListener {

    public final CustomAlertDialog alertDialog;

    public AlertConfirmListener(FragmentNewRequestCustomFields fragment,
                                CustomAlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alertConfirm)
            alertDialog.dismiss();
    }
}
