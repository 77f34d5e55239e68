package app.nearby.requests;

import bundle.android.views.activities.fragments.FragmentNearbyRequestsMap;

import com.google.android.gms.maps.model.LatLng;

import f.g.a.c.k.b_2;

public class MapClickListener
        implements b_2.e_2 {

    public final FragmentNearbyRequestsMap map;

    public MapClickListener(FragmentNearbyRequestsMap map) {
        this.map = map;
    }

    /**
     * Every callback refreshes the overlay. The LatLng passed in is not used.
     */
    @Override
    public void a(LatLng cameraPosition) {
        map.refreshOverlay();
    }
}
