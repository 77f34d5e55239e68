/*
 * Binds the four drawer-row views of NavDrawerListAdapter.ViewHolder, the row layout, icon text,
 * title and notification dot, from an inflated row, and nulls them and the target in unbind, which
 * may run only once.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class NavDrawerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NavDrawerListAdapter.ViewHolder target;

  public NavDrawerListAdapter$ViewHolder_ViewBinding(NavDrawerListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; the quoted field
    // name is used in that message.
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'mItemLayout'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNotificationDot = Utils.findRequiredView(source, R.id.notification_dot, "field 'mNotificationDot'");
  }

  @Override
  public void unbind() {
    NavDrawerListAdapter.ViewHolder target = this.target;
    // Fails on a second unbind because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemLayout = null;
    target.mIcon = null;
    target.mTitle = null;
    target.mNotificationDot = null;
  }
}
