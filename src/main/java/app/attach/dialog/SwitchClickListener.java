/*
 * Forwards any click to the static CustomFieldSwitchDialog.onSwitchClicked, passing the dialog
 * given at construction.
 */
package app.attach.dialog;

import android.view.View;

import bundle.android.views.dialogs.CustomFieldSwitchDialog;

public class SwitchClickListener implements View.OnClickListener {
	public final CustomFieldSwitchDialog dialog;

	public SwitchClickListener(CustomFieldSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		CustomFieldSwitchDialog.onSwitchClicked(dialog);
	}
}
