/*
 * Binds the nearby-requests screen's views into FragmentNearbyRequestViewModel and wires up its
 * filter control. The constructor finds the tab strip, pager, filter label and shadow view in
 * source by resource id and stores them on the view model. It also attaches a debounced click
 * listener to the filter view. unbind undoes this exactly once: it clears those view-model fields
 * and the listener, and a second call throws.
 */
package bundle.android.viewmodel;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.publicstuff.palo_alto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FragmentNearbyRequestViewModel_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws instead of clearing again.
   */
  public FragmentNearbyRequestViewModel nearbyViewModel;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  public View filterButtonView;

  public FragmentNearbyRequestViewModel_ViewBinding(final FragmentNearbyRequestViewModel viewModel, View source) {
    nearbyViewModel = viewModel;

    viewModel.mViewPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.view_pager_tab_strip, "field 'mViewPagerTabStrip'", PagerSlidingTabStrip.class);
    viewModel.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.viewpagerFilter, "field 'mFilterButtonLabel' and method 'onFilterClicked$PublicStuff_palo_altoRelease'");
    viewModel.mFilterButtonLabel = Utils.castView(view, R.id.viewpagerFilter, "field 'mFilterButtonLabel'", TextView.class);
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // On each debounced tap, passes the view model's current filters to its contract's
        // bindData.
        viewModel.getContract().bindData(viewModel.getFilters());
      }
    });
    viewModel.slidingTabShadow = Utils.findRequiredView(source, R.id.slidingtab_shadow, "field 'slidingTabShadow'");
  }

  @Override
  public void unbind() {
    FragmentNearbyRequestViewModel target = nearbyViewModel;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    nearbyViewModel = null;

    target.mViewPagerTabStrip = null;
    target.mViewPager = null;
    target.mFilterButtonLabel = null;
    target.slidingTabShadow = null;

    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
  }
}
