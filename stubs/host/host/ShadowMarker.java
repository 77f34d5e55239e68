// Stand-in for Google Play services' map renderer on the device, used by the start and the tests: a Marker on a
// ShadowGoogleMap holds the options it was added with (position, title, snippet, icon, anchor, visible, ...), which a
// test reads with options(marker); it moves, opens and closes its info window and leaves the map as a marker does.
package host;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Implements(Marker.class)
public class ShadowMarker {
    @RealObject private Marker marker;
    /** The map the marker is on; null once removed. */
    ShadowGoogleMap map;
    MarkerOptions options;

    @Implementation
    protected LatLng getPosition() {
        return options.getPosition();
    }

    @Implementation
    protected void setPosition(LatLng position) {
        options.position(position);
    }

    @Implementation
    protected void remove() {
        if (map != null) map.remove(marker);
        map = null;
    }

    @Implementation
    protected void showInfoWindow() {
        if (map != null) map.showInfoWindow(marker);
    }

    @Implementation
    protected void hideInfoWindow() {
        if (map != null && map.infoWindowShown(marker)) map.hideInfoWindow();
    }

    @Implementation
    protected boolean isInfoWindowShown() {
        return map != null && map.infoWindowShown(marker);
    }

    /** A marker is equal only to itself. */
    @Implementation
    public boolean equals(Object other) {
        return other == marker;
    }

    @Implementation
    public int hashCode() {
        return System.identityHashCode(marker);
    }

    /** The options the marker was added with, its position kept current. */
    public static MarkerOptions options(Marker marker) {
        return Shadow.<ShadowMarker>extract(marker).options;
    }
}
