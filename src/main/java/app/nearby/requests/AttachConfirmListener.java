/*
 * Click handler for a confirm dialog: every click closes the dialog, and only a click on the
 * confirm button goes on to open the fragment's attachment picker.
 */
package app.nearby.requests;

import android.view.View;

import bundle.android.views.dialogs.CustomAlertDialog;

import com.publicstuff.palo_alto.R;

public class AttachConfirmListener implements View.OnClickListener {
    public final CustomAlertDialog dialog;
    public final AttachmentFragment fragment;

    public AttachConfirmListener(AttachmentFragment fragment, CustomAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (v.getId() == R.id.alertConfirm) {
            //show the attachment options without a remove option
            fragment.showCameraDialog(false);
        }
    }
}
