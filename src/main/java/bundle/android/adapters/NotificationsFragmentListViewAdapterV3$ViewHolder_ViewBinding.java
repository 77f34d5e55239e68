/*
 * Implements Unbinder for NotificationsFragmentListViewAdapterV3$ViewHolder, which has no fields;
 * the constructor keeps the target and looks up the notificationIcon view from the row.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class NotificationsFragmentListViewAdapterV3$ViewHolder_ViewBinding implements Unbinder {
  public NotificationsFragmentListViewAdapterV3$ViewHolder target;

  public NotificationsFragmentListViewAdapterV3$ViewHolder_ViewBinding(NotificationsFragmentListViewAdapterV3$ViewHolder target,
      View source) {
    this.target = target;

    // Throws if notificationIcon is missing or not an ImageView.
    ImageView notificationIcon = Utils.findRequiredViewAsType(source, R.id.notificationIcon, "field 'mNotificationIcon'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
