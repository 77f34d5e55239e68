/*
 * Wires RequestListActivityV3's tab strip, pager and filter label to the layout, and makes the
 * label open FilterActivityV3 for a result with the current filters. The constructor fills the
 * activity's fields; unbind nulls them and removes the click listener, and may run only once.
 */
package bundle.android.views.activity.base;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.publicstuff.palo_alto.R;

import java.util.HashMap;

public class RequestListActivityV3_ViewBinding implements Unbinder
{
  public RequestListActivityV3 target;

  public View filterView;

  public RequestListActivityV3_ViewBinding(final RequestListActivityV3 target, View source)
  {
    this.target = target;

    View view;
    // The findRequiredView variants throw if the id is missing or the view has the wrong type, so
    // a layout lacking any of these views fails at bind time.
    target.mViewPagerTabStrip = Utils.findRequiredViewAsType(source, R.id.view_pager_tab_strip,
        "field 'mViewPagerTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.viewpagerFilter, "field 'mFilterButtonLabel' and method 'onFilterClicked'");
    target.mFilterButtonLabel = Utils.castView(view, R.id.viewpagerFilter, "field 'mFilterButtonLabel'",
        TextView.class);
    filterView = view;
    // Debounced, so a quick second tap does not open a second filter screen.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // Open the filter screen, passing the current filters if any
        Intent intent = new Intent(target, FilterActivityV3.class);
        HashMap<String, String> filters = target.filters;
        if (filters != null && !filters.isEmpty())
        {
          intent.putExtra("filters", target.filters);
        }
        // The result returns to RequestListActivityV3.onActivityResult, which reloads only when it
        // carries a non-empty filters map.
        target.startActivityForResult(intent, 0);
      }
    });
  }

  @Override
  public void unbind()
  {
    RequestListActivityV3 target = this.target;
    // Target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPagerTabStrip = null;
    target.mViewPager = null;
    target.mFilterButtonLabel = null;

    filterView.setOnClickListener(null);
    filterView = null;
  }
}
