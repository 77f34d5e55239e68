// Stand-in for Google Play services' map renderer on the device, used by the start and the tests: the helper inside
// SupportMapFragment that would load the renderer from Play services loads nothing, as there is none here; the
// fragment's view and map come from ShadowSupportMapFragment.
package host;

import com.google.android.gms.dynamic.OnDelegateCreatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.maps.SupportMapFragment$zzb")
public class ShadowMapRendererLoader {

    @Implementation
    protected void createDelegate(OnDelegateCreatedListener<?> listener) {
    }
}
