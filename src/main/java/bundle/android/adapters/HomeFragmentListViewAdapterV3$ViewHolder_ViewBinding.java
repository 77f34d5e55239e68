/*
 * Connects a HomeFragmentListViewAdapterV3.ViewHolder to the nine views of one home-list row: the
 * header button parts, the top gradient, the divider and the lower widget layout. unbind clears
 * them all again.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class HomeFragmentListViewAdapterV3$ViewHolder_ViewBinding implements Unbinder {
  public HomeFragmentListViewAdapterV3.ViewHolder target;

  /**
   * findRequiredView throws if an id is absent. findRequiredViewAsType also throws if the view is
   * not of the given class. The gradient and divider are kept as plain Views.
   */
  public HomeFragmentListViewAdapterV3$ViewHolder_ViewBinding(HomeFragmentListViewAdapterV3.ViewHolder target,
      View source) {
    this.target = target;

    target.mButtonImageView = Utils.findRequiredViewAsType(source, R.id.buttonImageView, "field 'mButtonImageView'", AccelaIcon.class);
    target.mButtonText = Utils.findRequiredViewAsType(source, R.id.buttonText, "field 'mButtonText'", TextView.class);
    target.mNewRequestButtonLinearLayout = Utils.findRequiredViewAsType(source, R.id.newRequestButtonLinearLayout, "field 'mNewRequestButtonLinearLayout'", LinearLayout.class);
    target.mGradientTop = Utils.findRequiredView(source, R.id.gradientTop, "field 'mGradientTop'");
    target.mDivider = Utils.findRequiredView(source, R.id.home_list_divider, "field 'mDivider'");
    target.mWidgetIcon = Utils.findRequiredViewAsType(source, R.id.widgetImage, "field 'mWidgetIcon'", AccelaIcon.class);
    target.mWidgetText = Utils.findRequiredViewAsType(source, R.id.widgetText, "field 'mWidgetText'", TextView.class);
    target.mWidgetSubText = Utils.findRequiredViewAsType(source, R.id.widgetSubText, "field 'mWidgetSubText'", TextView.class);
    target.mLowerLayout = Utils.findRequiredViewAsType(source, R.id.lowerLayout, "field 'mLowerLayout'", RelativeLayout.class);
  }

  /**
   * Valid once only. The target is nulled first, so a repeated call reaches the
   * IllegalStateException.
   */
  @Override public void unbind() {
    HomeFragmentListViewAdapterV3.ViewHolder target = this.target;
    // Guards against a second unbind after the bindings have been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonImageView = null;
    target.mButtonText = null;
    target.mNewRequestButtonLinearLayout = null;
    target.mGradientTop = null;
    target.mDivider = null;
    target.mWidgetIcon = null;
    target.mWidgetText = null;
    target.mWidgetSubText = null;
    target.mLowerLayout = null;
  }
}
