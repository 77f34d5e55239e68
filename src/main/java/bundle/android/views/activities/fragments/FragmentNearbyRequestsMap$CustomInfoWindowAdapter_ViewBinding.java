/*
 * Looks up each of the adapter's seven view fields by id in the inflated window view and stores it
 * on the adapter; unbind() later sets all seven back to null. The fields are only usable after the
 * constructor has run, and unbind() may run once.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

/**
 * Fills the adapter's view fields by id from the inflated window view; unbind() clears them again.
 */
public class FragmentNearbyRequestsMap$CustomInfoWindowAdapter_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, and that null is how a repeated unbind() is detected.
   */
  public FragmentNearbyRequestsMap.CustomInfoWindowAdapter target;

  public FragmentNearbyRequestsMap$CustomInfoWindowAdapter_ViewBinding(
      FragmentNearbyRequestsMap.CustomInfoWindowAdapter target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view has another
    // type; the quoted string names the field in that error.
    target.mRequestCaseViewLayout = Utils.findRequiredViewAsType(source, R.id.request_caseview_layout, "field 'mRequestCaseViewLayout'", RelativeLayout.class);
    target.mRequestImage = Utils.findRequiredViewAsType(source, R.id.requestImage, "field 'mRequestImage'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTextTitle'", TextView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'mTextAddress'", TextView.class);
    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'mTextStatus'", TextView.class);
    target.mTextNumThumbs = Utils.findRequiredViewAsType(source, R.id.textNumThumbs, "field 'mTextNumThumbs'", TextView.class);
    target.mTextNumComments = Utils.findRequiredViewAsType(source, R.id.textNumComments, "field 'mTextNumComments'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentNearbyRequestsMap.CustomInfoWindowAdapter target = this.target;
    // A second unbind() throws here because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRequestCaseViewLayout = null;
    target.mRequestImage = null;
    target.mTextTitle = null;
    target.mTextAddress = null;
    target.mTextStatus = null;
    target.mTextNumThumbs = null;
    target.mTextNumComments = null;
  }
}
