/*
 * Fills the navigation drawer list, one row per NavDrawerItem, reusing inflated rows through a
 * holder stored in each row's tag. Colors are resolved once in the constructor: the city base
 * color from the application for the selected entry and the ps_text color for the others. getView
 * then fills icon text, upper-cased title, color and font per entry, and for the notifications
 * entry shows or hides an unread dot from a shared preference.
 */
package bundle.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.model.NavDrawerItem;
import bundle.android.PublicStuffApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import java.util.List;

/**
 * Drawer entries built from NavDrawerItem objects: selected marks the current entry, title is the
 * title, and hidden hides the row.
 */
public class NavDrawerListAdapter extends BaseAdapter {
    public List<NavDrawerItem> items;
    public int selectedColor = 00;
    public int defaultColor = 00;
    public PublicStuffApplication app;
    public final LayoutInflater inflater;

    public NavDrawerListAdapter(Context context, List<NavDrawerItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        // Color.parseColor throws IllegalArgumentException when the city base color string is not
        // a recognised color, so construction fails then.
        selectedColor = Color.parseColor(((PublicStuffApplication) context.getApplicationContext()).getCityBaseColor());
        defaultColor = ContextCompat.getColor(context, R.color.ps_text);
        app = (PublicStuffApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with the parent for layout params but not attached, as ListView attaches
            // the row itself.
            convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or hidden entry collapses its row to GONE instead of removing it, so positions
        // stay equal to list indices.
        NavDrawerItem item = items.get(position);

        //Handle currently handled tabs (set correct color):
        if (item != null && !item.hidden) {
            holder.mItemLayout.setVisibility(View.VISIBLE);
            // The current entry shows selectedIcon as its icon text in the city color with a bold
            // title; the others show unselectedIcon in the default text color with a regular title.
            holder.mIcon.setText(item.selected ? item.selectedIcon : item.unselectedIcon);
            // Uses the default locale for upper-casing; item.title itself is left unchanged for
            // the notifications check below.
            holder.mTitle.setText(item.title.toUpperCase());
            holder.mIcon.setTextColor(item.selected ? selectedColor : defaultColor);
            if (item.selected) {
                holder.mTitle.setTypeface(ResourcesCompat.getFont(convertView.getContext(), R.font.opensans_bold));
            }else {
                holder.mTitle.setTypeface(ResourcesCompat.getFont(convertView.getContext(), R.font.opensans_regular));
            }
        } else {
            holder.mItemLayout.setVisibility(View.GONE);
        }

        //Notifications unread dot:
        if (item != null && item.title.equals(convertView.getResources().getString(R.string.navDrawerNotifications))) {

            // Runs even when the entry is hidden. A missing NOTIFICATION_LIST_READ preference
            // counts as unread, so the dot shows until that preference is set to true.
            boolean isUnreadNotifications = !app.cache.sharedPreferences.getBoolean("NOTIFICATION_LIST_READ", false);
                if(isUnreadNotifications) {
                    holder.mNotificationDot.setVisibility(View.VISIBLE);
                } else {
                    holder.mNotificationDot.setVisibility(View.GONE);
                }
        }

        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching binding class and must exist in
     * drawer_list_item.
     */
    public static class ViewHolder {
        @BindView(R.id.itemLayout)
        public LinearLayout mItemLayout;
        @BindView(R.id.icon)
        public TextView mIcon;
        @BindView(R.id.title)
        public TextView mTitle;
        @BindView(R.id.notification_dot)
        public View mNotificationDot;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
