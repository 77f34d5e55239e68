/*
 * Binds a FragmentAlerts to views in an inflated layout. The constructor looks up the pager, its
 * tab strip and the shadow view by id and writes them into the fragment's fields, and unbind
 * clears them again. Build one binder per view and call unbind only once.
 */
package bundle.android.views.activities.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.publicstuff.palo_alto.R;

public final class FragmentAlerts_ViewBinding implements Unbinder {
    public FragmentAlerts target;

    public FragmentAlerts_ViewBinding(FragmentAlerts fragmentAlerts, View view) {
        this.target = fragmentAlerts;
        fragmentAlerts.myViewPager = Utils.findRequiredViewAsType(view, R.id.my_view_pager, "field 'myViewPager'", ViewPager.class);
        fragmentAlerts.myViewPagerTabStrip = Utils.findRequiredViewAsType(view, R.id.my_view_pager_tab_strip, "field 'myViewPagerTabStrip'", PagerSlidingTabStrip.class);
        // Unlike the two lookups above, this one only requires a plain View, so no cast is
        // checked.
        fragmentAlerts.slidingTabStripShadow = Utils.findRequiredView(view, R.id.slidingtab_shadow, "field 'slidingTabStripShadow'");
    }

    @Override
    public void unbind() {
        FragmentAlerts fragmentAlerts = this.target;
        if (fragmentAlerts == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes the binder single-use: any later unbind hits the
        // guard above and throws.
        this.target = null;
        fragmentAlerts.myViewPager = null;
        fragmentAlerts.myViewPagerTabStrip = null;
        fragmentAlerts.slidingTabStripShadow = null;
    }
}
