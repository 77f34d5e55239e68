package app.attach.dialog;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.publicstuff.palo_alto.R;

public class FilterDialog extends PaddedScrollDialog {

	public FilterDialog(Context context, String title, String message, String confirm, String cancel) {
		// The confirm and cancel arguments are ignored; the base always receives null for both.
		super(context, title, message, null, null);
		dialogToolbar.inflateMenu(R.menu.v3menufilters);
		dialogToolbar.setOnMenuItemClickListener(
			new Toolbar.OnMenuItemClickListener() {
				// The button row is hidden, so the menu's done item stands for the confirm button.
				public boolean onMenuItemClick(MenuItem item) { return mAlertConfirm.performClick(); }
			}
		);
	}
}
