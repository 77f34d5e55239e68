// Stand-in for Google Play services' map renderer on the device, used by the start and the tests: BitmapDescriptorFactory
// makes marker icons without the renderer; each carries what it was made from, which a test reads with resourceOf and
// bitmapOf.
package host;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BitmapDescriptorFactory.class)
public class ShadowBitmapDescriptorFactory {

    @Implementation
    protected static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }

    @Implementation
    protected static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }

    /** The drawable resource the icon was made from, or null. */
    public static Integer resourceOf(BitmapDescriptor icon) {
        Object source = ObjectWrapper.unwrap(icon.zzb());
        return source instanceof Integer ? (Integer) source : null;
    }

    /** The bitmap the icon was made from, or null. */
    public static Bitmap bitmapOf(BitmapDescriptor icon) {
        Object source = ObjectWrapper.unwrap(icon.zzb());
        return source instanceof Bitmap ? (Bitmap) source : null;
    }
}
