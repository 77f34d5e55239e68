// Stand-in for Google Play services' map renderer on the device (a host program that isn't here), used by the start
// and the tests: SupportMapFragment shows a plain view and hands its one GoogleMap (ShadowGoogleMap) to each
// getMapAsync caller on the main looper, as the real fragment does once the renderer is loaded. The renderer itself is
// never loaded (ShadowMapRendererLoader).
package host;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    @RealObject private SupportMapFragment fragment;
    private GoogleMap map;

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        view.setClickable(true);
        return view;
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = Shadow.newInstanceOf(GoogleMap.class);
            Shadow.<ShadowGoogleMap>extract(map).fragment = fragment;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
