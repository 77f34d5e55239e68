/*
 * Assigns the empty view's text, link and icon fields from the source view's children by id. On
 * unbind it nulls those fields along with its own target.
 */
package bundle.android.views.elements.extendedviews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class ProfileEmptyView_ViewBinding implements Unbinder {
  public ProfileEmptyView target;

  public ProfileEmptyView_ViewBinding(ProfileEmptyView target, View source) {
	this.target = target;

	target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
	target.mEmptyLink = Utils.findRequiredViewAsType(source, R.id.empty_link, "field 'mEmptyLink'", TextView.class);
	// Throws if empty_icon is missing or is not an AccelaIcon; the string names the field in that
	// error.
	target.mEmptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'mEmptyIcon'", AccelaIcon.class);
  }

  @Override
  public void unbind() {
	ProfileEmptyView target = this.target;
	// Guards against unbinding twice: the first call nulls target, so any later call throws.
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	this.target = null;

	target.mEmptyText = null;
	target.mEmptyLink = null;
	target.mEmptyIcon = null;
  }
}
