// Stand-in for Google Play services' map renderer on the device, used by the start and the tests: CameraUpdateFactory
// makes updates without the renderer; each carries the change it makes to a camera, which ShadowGoogleMap applies.
package host;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.UnaryOperator;

@Implements(CameraUpdateFactory.class)
public class ShadowCameraUpdateFactory {

    @Implementation
    protected static CameraUpdate newLatLng(LatLng latLng) {
        return update(camera -> new CameraPosition(latLng, camera.zoom, camera.tilt, camera.bearing));
    }

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return update(camera -> new CameraPosition(latLng, zoom, camera.tilt, camera.bearing));
    }

    private static CameraUpdate update(UnaryOperator<CameraPosition> change) {
        return ReflectionHelpers.callConstructor(CameraUpdate.class,
                ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(change)));
    }
}
