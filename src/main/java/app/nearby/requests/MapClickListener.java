/*
 * Refreshes the nearby-requests map overlay on any tap on the map; the tapped coordinates are
 * ignored, so a tap on empty map area also triggers a refresh.
 */
package app.nearby.requests;

import bundle.android.views.activities.fragments.FragmentNearbyRequestsMap;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;

public class MapClickListener
        implements GoogleMap.OnMapClickListener {

    public final FragmentNearbyRequestsMap map;

    public MapClickListener(FragmentNearbyRequestsMap map) {
        this.map = map;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        map.refreshOverlay();
    }
}
