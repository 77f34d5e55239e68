/*
 * Binds the main FrameLayout and the EndlessRecyclerView of FragmentProximityV3 by id, failing if
 * either is missing or of another type, and clears both references on unbind. The binder works
 * once: unbind nulls its target and throws if called again.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;
import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentProximityV3_ViewBinding implements Unbinder {
  public FragmentProximityV3 target;

  public FragmentProximityV3_ViewBinding(FragmentProximityV3 target, View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mMainLayout'", FrameLayout.class);
    target.mRequestsListView = Utils.findRequiredViewAsType(source, R.id.requestsListView, "field 'mRequestsListView'", EndlessRecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentProximityV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mRequestsListView = null;
  }
}
