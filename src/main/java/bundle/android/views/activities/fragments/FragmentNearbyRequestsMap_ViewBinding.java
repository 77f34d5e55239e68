/*
 * Wires the nearby-requests map fragment to its layout. The constructor stores the main layout and
 * the centre icon on the fragment, and gives the icon a debounced click handler that animates the
 * map to the device's last known location. unbind reverses this by clearing the fields and
 * removing the listener, and it can run only once per binding.
 */
package bundle.android.views.activities.fragments;

import android.location.Location;
import android.view.View;
import android.widget.RelativeLayout;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.publicstuff.palo_alto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentNearbyRequestsMap_ViewBinding implements Unbinder {
  public FragmentNearbyRequestsMap target;

  /**
   * The icon view is kept here so unbind can still detach its click listener after the fragment's
   * own field has been cleared.
   */
  public View mapCenteredIconView;

  public FragmentNearbyRequestsMap_ViewBinding(final FragmentNearbyRequestsMap target,
      View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mMainLayout'", RelativeLayout.class);
    // findRequiredView throws if the icon is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.map_centered_icon, "field 'mapCenteredIcon' and method 'onMapCenterClicked'");
    target.mapCenteredIcon = Utils.castView(view, R.id.map_centered_icon, "field 'mapCenteredIcon'", AccelaIcon.class);
    mapCenteredIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is ignored unless the map exists and apiClient.isConnected() is true.
        if (target.googleMap != null && target.apiClient.isConnected()) {
          Location location = LocationServices.FusedLocationApi.getLastLocation(target.apiClient);
          if (location != null) {
            // Center the map on the last known location, zoomed out from the current level.
            // The new zoom is the current level minus 6, so at zoom 15 the camera moves to zoom 9.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),
                target.googleMap.getMaxZoomLevel() - 6.0F);
            // The target zoom comes from getMaxZoomLevel(), so on a map whose maximum is 21 the
            // animation ends at zoom 15.
            target.googleMap.animateCamera(cameraUpdate);
          }
        }
      }
    });
  }

  @Override
  public void unbind() {
    FragmentNearbyRequestsMap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mapCenteredIcon = null;

    mapCenteredIconView.setOnClickListener(null);
    mapCenteredIconView = null;
  }
}
