package bundle.android.viewmodel;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.publicstuff.palo_alto.R;

import e.b.b_2;
import e.b.c_2;

public final class FragmentNearbyRequestViewModel_ViewBinding implements Unbinder {
  public FragmentNearbyRequestViewModel nearbyViewModel;

  public View filterButtonView;

  public FragmentNearbyRequestViewModel_ViewBinding(final FragmentNearbyRequestViewModel viewModel, View source) {
    nearbyViewModel = viewModel;

    viewModel.mViewPagerTabStrip = c_2.d(source, R.id.view_pager_tab_strip, "field 'mViewPagerTabStrip'", PagerSlidingTabStrip.class);
    viewModel.mViewPager = c_2.d(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = c_2.c(source, R.id.viewpagerFilter, "field 'mFilterButtonLabel' and method 'onFilterClicked$PublicStuff_palo_altoRelease'");
    viewModel.mFilterButtonLabel = c_2.b(view, R.id.viewpagerFilter, "field 'mFilterButtonLabel'", TextView.class);
    filterButtonView = view;
    // viewModel.filters is read at click time, so the filters current at that moment are the ones
    // opened.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        viewModel.getContract().bindData(viewModel.getFilters());
      }
    });
    viewModel.slidingTabShadow = c_2.c(source, R.id.slidingtab_shadow, "field 'slidingTabShadow'");
  }

  @Override
  public void unbind() {
    FragmentNearbyRequestViewModel target = nearbyViewModel;
    // Unbinding is allowed once. The target reference is cleared next, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    nearbyViewModel = null;

    target.mViewPagerTabStrip = null;
    target.mViewPager = null;
    target.mFilterButtonLabel = null;
    target.slidingTabShadow = null;

    // Removing the listener releases the anonymous class's hold on the view model.
    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
  }
}
