/*
 * Stateless dialog button listener shared through INSTANCE, since the constructor is private; it
 * dismisses the dialog whichever button was pressed.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {

    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    private CloseDialogListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
