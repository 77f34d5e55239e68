/*
 * Binds and unbinds the overlay fragment's recycler view: the constructor finds
 * R.id.mapOverlayRecyclerView in the inflated view and stores it on the fragment, and unbind
 * clears it again.
 */
package bundle.android.views.activities.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentNearbyRequestsMapOverlay_ViewBinding implements Unbinder {
  public FragmentNearbyRequestsMapOverlay target;

  public FragmentNearbyRequestsMapOverlay_ViewBinding(FragmentNearbyRequestsMapOverlay target,
      View source) {
    this.target = target;

    target.mapOverlayRecyclerView = Utils.findRequiredViewAsType(source, R.id.mapOverlayRecyclerView, "field 'mapOverlayRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentNearbyRequestsMapOverlay target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapOverlayRecyclerView = null;
  }
}
