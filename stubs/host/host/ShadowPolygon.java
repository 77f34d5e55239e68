// Stand-in for Google Play services' map renderer on the device, used by the start and the tests: a Polygon on a
// ShadowGoogleMap holds the options it was added with (points, colours, width), which a test reads with
// options(polygon), and the holes set on it.
package host;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

@Implements(Polygon.class)
public class ShadowPolygon {
    PolygonOptions options;
    List<List<LatLng>> holes;

    @Implementation
    protected void setHoles(List<? extends List<LatLng>> holes) {
        this.holes = new ArrayList<>(holes);
    }

    @Implementation
    protected List<List<LatLng>> getHoles() {
        return holes;
    }

    /** The options the polygon was added with. */
    public static PolygonOptions options(Polygon polygon) {
        return Shadow.<ShadowPolygon>extract(polygon).options;
    }
}
