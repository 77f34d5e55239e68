// Stand-in for Google Play services' map renderer on the device (a host program that isn't here), used by the start
// and the tests: a GoogleMap that holds the markers, polygons, camera, padding, settings and listeners that the app
// sets, and calls back as a map does (the camera comes to rest after each move, a tap on a marker centres it and
// opens its info window through the adapter). Nothing is drawn. A test acts as the user with clickMarker,
// clickInfoWindow and clickMap, and reads the map with markers, polygons and infoWindow.
package host;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

@Implements(GoogleMap.class)
public class ShadowGoogleMap {
    @RealObject private GoogleMap map;
    /** The fragment whose view the map fills. */
    Fragment fragment;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private final int[] padding = new int[4];
    private UiSettings uiSettings;
    private boolean myLocationEnabled;
    private boolean idlePending;
    private Runnable animation;
    private GoogleMap.CancelableCallback animationCallback;
    private GoogleMap.OnCameraIdleListener cameraIdleListener;
    private GoogleMap.OnMapClickListener mapClickListener;
    private GoogleMap.OnMarkerClickListener markerClickListener;
    private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = Shadow.newInstanceOf(Marker.class);
        ShadowMarker shadow = Shadow.extract(marker);
        shadow.map = this;
        shadow.options = options;
        markers.add(marker);
        return marker;
    }

    @Implementation
    protected Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = Shadow.newInstanceOf(Polygon.class);
        ShadowPolygon shadow = Shadow.extract(polygon);
        shadow.options = options;
        shadow.holes = new ArrayList<>(options.getHoles());
        polygons.add(polygon);
        return polygon;
    }

    @Implementation
    protected void clear() {
        hideInfoWindow();
        for (Marker marker : markers) Shadow.<ShadowMarker>extract(marker).map = null;
        markers.clear();
        polygons.clear();
    }

    void remove(Marker marker) {
        if (marker == infoWindowMarker) hideInfoWindow();
        markers.remove(marker);
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    protected float getMaxZoomLevel() {
        return 21f;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = apply(update);
        cameraMoved();
    }

    /** Over the renderer's own duration (which it doesn't publish; a second here). */
    @Implementation
    protected void animateCamera(CameraUpdate update) {
        animateCamera(update, 1000, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
        cancelAnimation();
        CameraPosition target = apply(update);
        animationCallback = callback;
        animation = () -> {
            animation = null;
            animationCallback = null;
            camera = target;
            if (callback != null) callback.onFinish();
            cameraMoved();
        };
        main.postDelayed(animation, durationMs);
    }

    private void cancelAnimation() {
        if (animation == null) return;
        main.removeCallbacks(animation);
        GoogleMap.CancelableCallback callback = animationCallback;
        animation = null;
        animationCallback = null;
        if (callback != null) callback.onCancel();
    }

    private CameraPosition apply(CameraUpdate update) {
        UnaryOperator<CameraPosition> change = ObjectWrapper.unwrap(update.zzb()); // as ShadowCameraUpdateFactory made it
        return change.apply(camera);
    }

    /** The camera comes to rest on the main looper after the moves made in one turn, and the map says so once. */
    private void cameraMoved() {
        if (idlePending) return;
        idlePending = true;
        main.post(() -> {
            idlePending = false;
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /** What the camera shows: the map view less its padding, around the camera's target at its zoom (256 dp tiles). */
    @Implementation
    protected Projection getProjection() {
        View view = fragment == null ? null : fragment.getView();
        double width = view == null ? 0 : view.getWidth() - padding[0] - padding[2];
        double height = view == null ? 0 : view.getHeight() - padding[1] - padding[3];
        double density = view == null ? 1 : view.getResources().getDisplayMetrics().density;
        SphericalMercatorProjection world = new SphericalMercatorProjection(256 * density * Math.pow(2, camera.zoom));
        Point centre = world.toPoint(camera.target);
        LatLng nearLeft = world.toLatLng(new Point(centre.x - width / 2, centre.y + height / 2));
        LatLng nearRight = world.toLatLng(new Point(centre.x + width / 2, centre.y + height / 2));
        LatLng farLeft = world.toLatLng(new Point(centre.x - width / 2, centre.y - height / 2));
        LatLng farRight = world.toLatLng(new Point(centre.x + width / 2, centre.y - height / 2));
        Projection projection = Shadow.newInstanceOf(Projection.class);
        Shadow.<ShadowProjection>extract(projection).region =
                new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        return projection;
    }

    @Implementation
    protected UiSettings getUiSettings() {
        if (uiSettings == null) uiSettings = Shadow.newInstanceOf(UiSettings.class);
        return uiSettings;
    }

    @Implementation
    protected void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        Context app = RuntimeEnvironment.getApplication();
        if (enabled
                && app.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
                && app.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        myLocationEnabled = enabled;
    }

    @Implementation
    protected boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    @Implementation
    protected void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Implementation
    protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Implementation
    protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    @Implementation
    protected void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Opens the marker's info window, built by the adapter (its window, else its contents), if the marker shows and
     * has a title or snippet. */
    void showInfoWindow(Marker marker) {
        MarkerOptions options = Shadow.<ShadowMarker>extract(marker).options;
        if (!options.isVisible() || (options.getTitle() == null && options.getSnippet() == null)) return;
        hideInfoWindow();
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (view == null && infoWindowAdapter != null) view = infoWindowAdapter.getInfoContents(marker);
        infoWindowMarker = marker;
        infoWindowView = view;
    }

    void hideInfoWindow() {
        infoWindowMarker = null;
        infoWindowView = null;
    }

    boolean infoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    // What a test reads and does as the user.

    /** The markers on the map, in the order they were added. */
    public static List<Marker> markers(GoogleMap map) {
        return new ArrayList<>(Shadow.<ShadowGoogleMap>extract(map).markers);
    }

    /** The polygons on the map, in the order they were added. */
    public static List<Polygon> polygons(GoogleMap map) {
        return new ArrayList<>(Shadow.<ShadowGoogleMap>extract(map).polygons);
    }

    /** The view of the info window that shows (null when none shows, or it is the map's default window). */
    public static View infoWindow(GoogleMap map) {
        return Shadow.<ShadowGoogleMap>extract(map).infoWindowView;
    }

    /** Taps the marker: the info window that shows closes; unless the marker click listener consumes the tap, the
     * camera moves to the marker and its info window opens. */
    public static void clickMarker(Marker marker) {
        ShadowGoogleMap map = Shadow.<ShadowMarker>extract(marker).map;
        if (map == null) throw new AssertionError("the marker is not on a map");
        map.hideInfoWindow();
        if (map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker)) return;
        map.map.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        map.showInfoWindow(marker);
    }

    /** Taps the marker's info window, which must show. */
    public static void clickInfoWindow(Marker marker) {
        ShadowGoogleMap map = Shadow.<ShadowMarker>extract(marker).map;
        if (map == null || !map.infoWindowShown(marker)) throw new AssertionError("no info window shows for the marker");
        if (map.infoWindowClickListener != null) map.infoWindowClickListener.onInfoWindowClick(marker);
    }

    /** Taps the map where no marker is: the info window that shows closes and the map click listener hears of it. */
    public static void clickMap(GoogleMap googleMap, LatLng at) {
        ShadowGoogleMap map = Shadow.extract(googleMap);
        map.hideInfoWindow();
        if (map.mapClickListener != null) map.mapClickListener.onMapClick(at);
    }
}
