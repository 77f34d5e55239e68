// Stand-in for Google Play services' map renderer on the device, used by the start and the tests: a map's UiSettings
// hold the switches that the app sets (all on at first, as on a new map).
package host;

import com.google.android.gms.maps.UiSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UiSettings.class)
public class ShadowUiSettings {
    private boolean compass = true;
    private boolean mapToolbar = true;
    private boolean myLocationButton = true;

    @Implementation
    protected void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    @Implementation
    protected boolean isCompassEnabled() {
        return compass;
    }

    @Implementation
    protected void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    @Implementation
    protected boolean isMapToolbarEnabled() {
        return mapToolbar;
    }

    @Implementation
    protected void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    @Implementation
    protected boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
