/*
 * Supplies a fixed list of fragments to a view pager and builds icon-only tabs for a sliding tab
 * strip. Each tab stores its position in its view id, so the selection callbacks can swap between
 * the hollow and filled icon for that position without any other lookup. Tab icons are drawn in
 * the application's city base color.
 */
package app.ui.widgets;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bundle.android.PublicStuffApplication;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.astuetz.PagerSlidingTabStrip;
import com.publicstuff.palo_alto.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    public PublicStuffApplication application;
    public List<Fragment> fragments;

    public List<Integer> hollowIcons;
    public List<Integer> filledIcons;

    public NearbyPagerAdapter(FragmentManager fm, PublicStuffApplication app, List<Fragment> fragments) {
        super(fm);
        application = app;
        this.fragments = fragments;

        // Both icon lists are indexed by tab position (0 list, 1 map, 2 gallery), so the pager
        // must hold at most three fragments or the icon lookups throw IndexOutOfBoundsException.
        filledIcons = new ArrayList<>();
        filledIcons.add(R.string.accelicons_list_filled);
        filledIcons.add(R.string.accelicons_map_filled);
        filledIcons.add(R.string.accelicons_gallery_filled);

        hollowIcons = new ArrayList<>();
        hollowIcons.add(R.string.accelicons_list_hollow);
        hollowIcons.add(R.string.accelicons_map_hollow);
        hollowIcons.add(R.string.accelicons_gallery_hollow);

    }

    @Override
    public int getCount() {
        // The tab count follows the fragment list, which is kept as given rather than copied.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public View getCustomTabView(ViewGroup viewPager, int position) {
        View tabContainer = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.nearby_viewpager_tab, null);
        // The tab position is kept in the view id, offset by 110000
        tabContainer.setId(110000 + position);
        // The title view is hidden, which leaves the icon as the tab's only content.
        tabContainer.findViewById(R.id.tabTitle).setVisibility(View.GONE);

        TextView iconTextView = (TextView) tabContainer.findViewById(R.id.tabIcon);
        // New tabs start with the hollow icon, and tabSelected switches them to the filled one.
        iconTextView.setText(viewPager.getContext().getString(hollowIcons.get(position)));
        // Color.parseColor throws IllegalArgumentException if the city base color is not a
        // parsable color string.
        iconTextView.setTextColor(Color.parseColor(application.getCityBaseColor()));

        return tabContainer;
    }

    @Override
    public void tabUnselected(View view) {
        TextView iconTextView = (TextView) view.findViewById(R.id.tabIcon);
        // The position comes back out of the view id. For example, id 110002 % 110000 = 2 gives
        // the gallery icon. tabUnselected shows the hollow variant.
        iconTextView.setText(view.getContext().getString(hollowIcons.get(view.getId() % 110000)));
    }

    @Override
    public void tabSelected(View view) {
        TextView iconTextView = (TextView) view.findViewById(R.id.tabIcon);
        // Same decoding as above. tabSelected shows the filled variant.
        iconTextView.setText(view.getContext().getString(filledIcons.get(view.getId() % 110000)));
    }
}
