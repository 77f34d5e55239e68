/*
 * Adjusts a CustomScrollDialog after the base constructor runs. It shows the required/optional
 * layout, clears the body padding and zeroes only the title's bottom padding.
 */
package app.attach.dialog;

import android.content.Context;
import android.view.View;

import bundle.android.views.dialogs.CustomScrollDialog;

public class PaddedScrollDialog extends CustomScrollDialog {
	public PaddedScrollDialog(Context context, String title, String message, String confirm, String cancel) {
		super(context, title, message, confirm, cancel);
		mRequiredOptionalLayout.setVisibility(View.VISIBLE);
		mAlertBodyLayout.setPadding(0, 0, 0, 0);
		mAlertTitle.setPadding(mAlertTitle.getPaddingLeft(), mAlertTitle.getPaddingTop(), mAlertTitle.getTotalPaddingRight(), 0);
	}
}
