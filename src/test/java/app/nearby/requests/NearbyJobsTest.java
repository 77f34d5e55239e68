package app.nearby.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bundle.android.PublicStuffApplication;
import bundle.android.adapters.RequestsListFragmentListViewAdapterV3;
import bundle.android.views.activities.fragments.FragmentProximityV3;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.RequestDetailsActivityV4;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.publicstuff.palo_alto.R;

import host.AndroidHost;
import host.ShadowBitmapDescriptorFactory;
import host.ShadowGoogleMap;
import host.ShadowMarker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.CityServer;
import server.Store;

/** Browsing the nearby requests (list, map, gallery), paging and filters, from the drawer's Nearby item. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {
    private CityServer server;
    private AndroidHost host;

    @Before
    public void start() {
        server = AndroidHost.server();
        host = new AndroidHost();
    }

    /** Launches the app (logged in with that key, or logged out) to its main screen. */
    private void launch(String apiKey) {
        if (apiKey != null) ((PublicStuffApplication) host.app).setUserApiKey(apiKey);
        host.launch();
        until(() -> {
            if (host.find("Accept") != null) host.click("Accept"); // the terms, on a first start
            return host.top() instanceof BaseFragmentActivity;
        });
        if (host.find("Later") != null) { // the interests prompt, then its notice
            host.click("Later");
            host.click("OK");
        }
    }

    /** Opens the drawer's Nearby item and waits for the list. */
    private FragmentProximityV3 openNearby() {
        ListView list = host.top().findViewById(R.id.drawerListView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (hasText(row, "NEARBY REQUESTS")) list.performItemClick(row, i, adapter.getItemId(i));
        }
        host.settle();
        NearbyRequestFragment nearby = (NearbyRequestFragment) ((BaseFragmentActivity) host.top())
                .getSupportFragmentManager().findFragmentByTag("NearbyRequestFragment");
        FragmentProximityV3 list3 = nearby.presenter.getProximityFragment();
        until(() -> list3.requestsAdapter.getItemCount() > 0 && !nearby.loadingDialog.isShowing());
        return list3;
    }

    /** Runs the app until the condition holds (the replacement server answers on its own threads). */
    private void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on:\n" + host.visibleText());
            host.settle();
        }
    }

    /** Taps the shown text as a finger would: the touch goes to the clickable view that holds it. */
    private void tap(String text) {
        View v = host.find(text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\" in:\n" + host.visibleText());
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The list row of an item as the RecyclerView binds it when it scrolls into view. */
    private static RequestsListFragmentListViewAdapterV3.ViewHolder row(FragmentProximityV3 list, int position) {
        RequestsListFragmentListViewAdapterV3.ViewHolder holder = list.requestsAdapter.createViewHolder(list.mRequestsListView, 0);
        list.requestsAdapter.bindViewHolder(holder, position);
        return holder;
    }

    /** What Glide was asked to load into the view (its request is kept in the view's tag). */
    private static Object glideModel(ImageView v) throws Exception {
        Object request = v.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private int position(FragmentProximityV3 list, int requestId) {
        for (int i = 0; i < list.requestsAdapter.getItemCount(); i++)
            if (list.requestsAdapter.getItem(i).getId() == requestId) return i;
        throw new AssertionError("no row for request " + requestId);
    }

    @Test
    public void listShowsNearbyRequestsAndOpensThem() throws Exception {
        Store store = server.store();
        Store.Request unlocated = store.submit(store.userByKey("apikey-bob"), 16, null, null, null, null, null,
                "A sign is missing.", false, Collections.<Integer>emptyList(), Collections.<Integer, String>emptyMap());
        launch("apikey-jane");
        FragmentProximityV3 list = openNearby();

        String shown = host.visibleText();
        assertTrue(shown, shown.contains("Pothole\n1213 Newell Rd, Crescent Park, 94303\nSubmitted - 6 hours ago\n☆\n1\n✉\n0\n"));
        // image: the thumbnail, else a static map of the place, else the placeholder
        assertTrue(String.valueOf(glideModel(row(list, 0).mRequestImage)).matches(server.baseUrl() + "files/\\d+/small_request_108.png"));
        assertTrue(String.valueOf(glideModel(row(list, position(list, 105)).mRequestImage))
                .startsWith("https://maps.googleapis.com/maps/api/staticmap?"));
        ImageView placeholder = row(list, position(list, unlocated.id)).mRequestImage;
        assertEquals(R.drawable.list_place_holder, shadowOf(placeholder.getDrawable()).getCreatedFromResId());

        tap("Streetlight Out");
        until(() -> host.visibleText().contains("#102"));
        assertEquals(102, host.top().getIntent().getIntExtra("request_id", 0));
        host.top().onBackPressed();
        host.settle();

        // the thumbs icon opens the request and follows it
        host.click("☆");
        until(() -> host.visibleText().contains("#108"));
        assertTrue(store.request(108, null).followers.contains(store.userByKey("apikey-jane").id));
        host.top().onBackPressed();
        host.settle();

        // the comment icon opens the request with the comment bar open
        host.click("✉");
        until(() -> host.visibleText().contains("#108"));
        assertTrue(host.visibleText(), host.find("Post") != null);
    }

    /** The marker with that title, or null. */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : ShadowGoogleMap.markers(map)) if (title.equals(ShadowMarker.options(m).getTitle())) return m;
        return null;
    }

    @Test
    public void mapShowsMarkersAndOpensARequest() throws Exception {
        launch(null);
        openNearby();
        tap("◇");
        NearbyRequestFragment nearby = (NearbyRequestFragment) ((BaseFragmentActivity) host.top())
                .getSupportFragmentManager().findFragmentByTag("NearbyRequestFragment");
        GoogleMap map = nearby.presenter.getMapFragment().googleMap;
        until(() -> ShadowGoogleMap.markers(map).size() == 7); // the 7 public requests, each a pin coloured by status
        assertEquals(Integer.valueOf(R.drawable.map_pin_blue), ShadowBitmapDescriptorFactory.resourceOf(ShadowMarker.options(marker(map, "Streetlight Out")).getIcon()));
        assertEquals(Integer.valueOf(R.drawable.map_pin_green), ShadowBitmapDescriptorFactory.resourceOf(ShadowMarker.options(marker(map, "Fallen Tree")).getIcon()));
        assertEquals(Integer.valueOf(R.drawable.map_pin_red), ShadowBitmapDescriptorFactory.resourceOf(ShadowMarker.options(marker(map, "Graffiti")).getIcon()));
        assertEquals(Integer.valueOf(R.drawable.map_pin_yellow), ShadowBitmapDescriptorFactory.resourceOf(ShadowMarker.options(marker(map, "Park Maintenance")).getIcon()));

        // zoomed out, the pins gather into one cluster that shows their count
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 9));
        until(() -> ShadowGoogleMap.markers(map).size() == 1);
        MarkerOptions cluster = ShadowMarker.options(ShadowGoogleMap.markers(map).get(0));
        assertEquals(null, cluster.getTitle());
        assertTrue(ShadowBitmapDescriptorFactory.bitmapOf(cluster.getIcon()) != null);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 12));
        until(() -> marker(map, "Streetlight Out") != null);
        Marker streetlight = marker(map, "Streetlight Out");
        ShadowGoogleMap.clickMarker(streetlight);
        host.settle();
        View window = ShadowGoogleMap.infoWindow(map);
        assertEquals("Streetlight Out", ((TextView) window.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("270 Forest Ave, Downtown, 94301", ((TextView) window.findViewById(R.id.textAddress)).getText().toString());
        assertEquals("In progress", ((TextView) window.findViewById(R.id.textStatus)).getText().toString());
        assertEquals("2", ((TextView) window.findViewById(R.id.textNumThumbs)).getText().toString());
        assertEquals("1", ((TextView) window.findViewById(R.id.textNumComments)).getText().toString());

        ShadowGoogleMap.clickInfoWindow(streetlight);
        until(() -> host.visibleText().contains("#102"));
        assertTrue(host.top() instanceof RequestDetailsActivityV4);
    }
}
