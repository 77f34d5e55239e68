// Stand-in for Google Play services' map renderer on the device, used by the start and the tests: a map's Projection
// is what its camera showed when it was taken (ShadowGoogleMap.getProjection).
package host;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Projection.class)
public class ShadowProjection {
    VisibleRegion region;

    @Implementation
    protected VisibleRegion getVisibleRegion() {
        return region;
    }
}
