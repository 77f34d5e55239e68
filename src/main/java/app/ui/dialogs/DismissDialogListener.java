/*
 * Single shared instance, reachable only through INSTANCE, that dismisses the dialog on any button
 * click regardless of the button id.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    private DismissDialogListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
