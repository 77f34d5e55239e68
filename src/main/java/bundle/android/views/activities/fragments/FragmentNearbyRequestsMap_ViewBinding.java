package bundle.android.views.activities.fragments;

import android.location.Location;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;

import c.w.u;

import com.google.android.gms.maps.model.LatLng;
import com.publicstuff.palo_alto.R;

import e.b.b_2;
import e.b.c_2;

import f.g.a.c.e.m.d_2;
import f.g.a.c.j.a;
import f.g.a.c.k.i.g_2;

public class FragmentNearbyRequestsMap_ViewBinding implements Unbinder {
  public FragmentNearbyRequestsMap target;

  public View mapCenteredIconView;

  public FragmentNearbyRequestsMap_ViewBinding(final FragmentNearbyRequestsMap target,
      View source) {
    this.target = target;

    View view;
    target.mMainLayout = c_2.d(source, R.id.mainLayout, "field 'mMainLayout'", RelativeLayout.class);
    // One view carries both the field and the click handler. It is kept in mapCenteredIconView so
    // unbinding can detach the listener.
    view = c_2.c(source, R.id.map_centered_icon, "field 'mapCenteredIcon' and method 'onMapCenterClicked'");
    target.mapCenteredIcon = c_2.b(view, R.id.map_centered_icon, "field 'mapCenteredIcon'", AccelaIcon.class);
    mapCenteredIconView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        FragmentNearbyRequestsMap map = target;
        // The click is ignored unless the map exists and googleApiClient.h() is true.
        if (map.googleMap != null && map.googleApiClient.h()) {
          a locationApi = f.g.a.c.j.b_2.b;
          d_2 apiClient = map.googleApiClient;
          Location location = locationApi.a(apiClient);
          // When no last location is available, the camera stays where it is.
          if (location != null) {
            // Center the map on the last known location, zoomed out from the current level.
            f.g.a.c.k.b_2 googleMap = map.googleMap;
            // The new zoom is the current level minus 6, so at zoom 15 the camera moves to zoom 9.
            f.g.a.c.k.a cameraUpdate = u.D0(new LatLng(location.getLatitude(), location.getLongitude()),
                map.googleMap.d() - 6.0F);
            try {
              u.x(cameraUpdate, "CameraUpdate must not be null.");
              googleMap.a.a0(cameraUpdate.a);
            } catch (RemoteException e) {
              throw new g_2(e);
            }
          }
        }
      }
    });
  }

  @Override
  public void a() {
    FragmentNearbyRequestsMap target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mapCenteredIcon = null;

    // The listener is detached before the reference is dropped. A repeated unbind throws before
    // reaching this line.
    mapCenteredIconView.setOnClickListener(null);
    mapCenteredIconView = null;
  }
}
