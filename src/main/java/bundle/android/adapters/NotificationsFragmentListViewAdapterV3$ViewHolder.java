/*
 * An empty class that serves as the target type of its view binding.
 */
package bundle.android.adapters;

public class NotificationsFragmentListViewAdapterV3$ViewHolder {

}
