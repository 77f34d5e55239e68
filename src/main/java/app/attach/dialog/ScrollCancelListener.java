/*
 * Forwards any click to the dialog's cancel button, so that button's own handler does the
 * cancelling.
 */
package app.attach.dialog;

import android.view.View;

import bundle.android.views.dialogs.CustomScrollDialog;

public class ScrollCancelListener implements View.OnClickListener {
	public final CustomScrollDialog dialog;
	public ScrollCancelListener(CustomScrollDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.mAlertCancel.performClick();
	}
}
