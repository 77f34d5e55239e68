package app.attach.dialog;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.publicstuff.palo_alto.R;

public class FilterDialog extends PaddedScrollDialog {

	public FilterDialog(Context context, String title, String message, String confirm, String cancel) {
		// The confirm and cancel arguments are ignored; the base always receives null for both.
		super(context, title, message, null, null);
		dialogToolbar.n(R.menu.v3menufilters);
		dialogToolbar.setOnMenuItemClickListener(
			new Toolbar.f_2() {

			}
		);
	}
}
