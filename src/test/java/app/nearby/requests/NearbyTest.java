/*
 * Drives the Nearby screens under Robolectric through an AndroidHost, against a seeded CityServer:
 * the list, map and gallery tabs of NearbyRequestFragment, paging, the filter screen and
 * RequestListActivityV3. Before each test, start takes the server and builds a fresh host. A test
 * seeds the store if it needs to, calls launch, and usually then openNearby, then reads results
 * from the fragments' fields or from the map and marker shadows. until polls up to 60 seconds for
 * the server's answers. tap sends a touch either to a list row through its AdapterView or to the
 * nearest clickable view, and most actions settle the host afterwards.
 */
package app.nearby.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;
import bundle.android.adapters.RequestsListFragmentListViewAdapterV3;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.views.activities.fragments.FragmentNearbyRequestsGallery;
import bundle.android.views.activities.fragments.FragmentProximityV3;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.FilterActivityV3;
import bundle.android.views.activity.base.FilterRequestActivity;
import bundle.android.views.activity.base.RequestListActivityV3;
import bundle.android.views.activity.base.RequestDetailsActivityV4;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.publicstuff.palo_alto.R;

import host.AndroidHost;
import host.ShadowBitmapDescriptorFactory;
import host.ShadowFusedLocationApi;
import host.ShadowGoogleMap;
import host.ShadowMarker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import server.CityServer;
import server.Store;

/** Browsing the nearby requests (list, map, gallery), paging and filters, from the drawer's Nearby item. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    private CityServer server;
    private AndroidHost host;

    /**
     * Runs before each test, so no test reuses another's host or activities.
     */
    @Before
    public void start() {
        server = AndroidHost.server();
        host = new AndroidHost();
    }

    /** Launches the app (logged in with that key, or logged out) to its main screen. */
    private void launch(String apiKey) {
        // A null key leaves the app logged out; a key must be stored before launch to take effect.
        if (apiKey != null) ((PublicStuffApplication) host.app).setUserApiKey(apiKey);
        host.launch();
        // Accept is clicked inside the poll, since the terms may show only after some rounds;
        // polling ends once the main activity is on top.
        until(() -> {
            if (host.find("Accept") != null) host.click("Accept"); // the terms, on a first start
            return host.top() instanceof BaseFragmentActivity;
        });
        // Later dismisses the interests prompt, and OK then closes the notice that follows it.
        if (host.find("Later") != null) { // the interests prompt, then its notice
            host.click("Later");
            host.click("OK");
        }
    }

    /** Opens the drawer's Nearby item and waits for the list. */
    private FragmentProximityV3 openNearby() {
        BaseFragmentActivity main = (BaseFragmentActivity) host.top();
        // Opens the drawer without animation, so its rows exist right after one settle.
        main.mDrawerLayout.openDrawer(main.mDrawerListView, false); // as the user's swipe leaves it
        host.settle();
        tap("NEARBY REQUESTS");
        FragmentProximityV3 list = nearby().presenter.getProximityFragment();
        // The list fragment is taken once, and waiting for rows and a closed loading dialog means
        // the first page has arrived.
        until(() -> list.requestsAdapter.getItemCount() > 0 && !nearby().loadingDialog.isShowing());
        return list;
    }

    private NearbyRequestFragment nearby() {
        return (NearbyRequestFragment) ((BaseFragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("NearbyRequestFragment");
    }

    /** Runs the app until the condition holds (the replacement server answers on its own threads). */
    private void until(BooleanSupplier done) {
        host.until(60000, done);
    }

    /** Taps the shown text as a finger would: the touch goes to the list row or the clickable view that holds it. */
    private void tap(String text) {
        View v = host.find(text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\" in:\n" + host.visibleText());
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        host.settle();
    }

    /** The list row of an item as the RecyclerView binds it when it scrolls into view. */
    private static RequestsListFragmentListViewAdapterV3.ViewHolder row(FragmentProximityV3 list, int position) {
        // A fresh holder of view type 0, bound to the position, lets a row be checked even when it
        // is off screen.
        RequestsListFragmentListViewAdapterV3.ViewHolder holder = list.requestsAdapter.createViewHolder(list.mRequestsListView, 0);
        list.requestsAdapter.bindViewHolder(holder, position);
        return holder;
    }

    /** What Glide was asked to load into the view (its request is kept in the view's tag). */
    private static Object glideModel(ImageView v) throws Exception {
        // The tag must hold the request object; reflection reads its declared field "model", which
        // is what was asked to load.
        Object request = v.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private int position(FragmentProximityV3 list, int requestId) {
        // Searches the adapter items in order and fails when no row has that id.
        for (int i = 0; i < list.requestsAdapter.getItemCount(); i++)
            if (list.requestsAdapter.getItem(i).getId() == requestId) return i;
        throw new AssertionError("no row for request " + requestId);
    }

    /**
     * Rows show each request's title, address, age and counts; the image falls back in order; and
     * a tap on a row, its ☆ or its ✉ opens the request.
     */
    @Test
    public void listShowsNearbyRequestsAndOpensThem() throws Exception {
        Store store = server.store();
        // A request with no address and no coordinates, so its row has neither a thumbnail nor a
        // map to show.
        Store.Request unlocated = store.submit(store.userByKey("apikey-bob"), 16, null, null, null, null, null,
                "A sign is missing.", false, Collections.<Integer>emptyList(), Collections.<Integer, String>emptyMap());
        launch("apikey-jane");
        FragmentProximityV3 list = openNearby();

        String shown = host.visibleText();
        assertTrue(shown, shown.contains("Pothole\n1213 Newell Rd, Crescent Park, 94303\nSubmitted - 6 hours ago\n☆\n1\n✉\n0\n"));
        // image: the thumbnail, else a static map of the place, else the placeholder
        assertTrue(String.valueOf(glideModel(row(list, 0).mRequestImage)).matches(server.baseUrl() + "files/\\d+/small_request_108.png"));
        assertTrue(String.valueOf(glideModel(row(list, position(list, 105)).mRequestImage))
                .startsWith(server.baseUrl() + "maps/api/staticmap?"));
        ImageView placeholder = row(list, position(list, unlocated.id)).mRequestImage;
        assertEquals(R.drawable.list_place_holder, shadowOf(placeholder.getDrawable()).getCreatedFromResId());

        tap("Streetlight Out");
        until(() -> host.visibleText().contains("#102"));
        assertEquals(102, host.top().getIntent().getIntExtra("request_id", 0));
        host.top().onBackPressed();
        host.settle();

        // the thumbs icon opens the request and follows it
        host.click("☆");
        // The first ☆ shown is row 0's, so request 108 opens and the store lists the user among
        // its followers.
        until(() -> host.visibleText().contains("#108"));
        assertTrue(store.request(108, null).followers.contains(store.userByKey("apikey-jane").id));
        host.top().onBackPressed();
        host.settle();

        // the comment icon opens the request with the comment bar open
        host.click("✉");
        until(() -> host.visibleText().contains("#108"));
        // A Post button shown on the details screen is how the test sees that the comment bar is
        // open.
        assertTrue(host.visibleText(), host.find("Post") != null);
    }

    /** The marker with that title, or null. */
    private static Marker marker(GoogleMap map, String title) {
        // Calls equals on the given title, so cluster markers, which have none, are passed over
        // without a null check.
        for (Marker m : ShadowGoogleMap.markers(map)) if (title.equals(ShadowMarker.options(m).getTitle())) return m;
        return null;
    }

    @Test
    public void mapShowsMarkersAndOpensARequest() throws Exception {
        // Location permission is granted up front, so the centre button can use the device's
        // place.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launch(null);
        openNearby();
        // ◇ is the map tab's label.
        tap("◇");
        GoogleMap map = nearby().presenter.getMapFragment().googleMap;
        until(() -> ShadowGoogleMap.markers(map).size() == 7); // the 7 public requests, each a pin coloured by status
        assertEquals(Integer.valueOf(R.drawable.map_pin_blue), ShadowBitmapDescriptorFactory.resourceOf(ShadowMarker.options(marker(map, "Streetlight Out")).getIcon()));
        assertEquals(Integer.valueOf(R.drawable.map_pin_green), ShadowBitmapDescriptorFactory.resourceOf(ShadowMarker.options(marker(map, "Fallen Tree")).getIcon()));
        assertEquals(Integer.valueOf(R.drawable.map_pin_red), ShadowBitmapDescriptorFactory.resourceOf(ShadowMarker.options(marker(map, "Graffiti")).getIcon()));
        assertEquals(Integer.valueOf(R.drawable.map_pin_yellow), ShadowBitmapDescriptorFactory.resourceOf(ShadowMarker.options(marker(map, "Park Maintenance")).getIcon()));

        // zoomed out, the pins gather into one cluster that shows their count
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 9));
        // One cluster marker has no title and a drawn bitmap for its icon, not one of the pin
        // resources.
        until(() -> ShadowGoogleMap.markers(map).size() == 1);
        MarkerOptions cluster = ShadowMarker.options(ShadowGoogleMap.markers(map).get(0));
        assertEquals(null, cluster.getTitle());
        assertTrue(ShadowBitmapDescriptorFactory.bitmapOf(cluster.getIcon()) != null);

        // At zoom 12 the cluster splits again and the Streetlight Out pin returns; clicking it
        // fills the info window from that request.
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

        // the centre button brings the camera to where the device is
        Location here = new Location("fused");
        // The fused location shadow hands this fix to the map fragment when the centre button asks
        // for the last location.
        here.setLatitude(37.4203);
        here.setLongitude(-122.1128);
        ShadowFusedLocationApi.setLastLocation(here);
        nearby().presenter.getMapFragment().mapCenteredIcon.performClick();
        // Idling the main looper two seconds lets the animated camera move finish before its
        // target and zoom 15 are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the camera's flight
        assertEquals(new LatLng(37.4203, -122.1128), map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);

        ShadowGoogleMap.clickInfoWindow(streetlight);
        until(() -> host.visibleText().contains("#102"));
        assertTrue(host.top() instanceof RequestDetailsActivityV4);
    }

    @Test
    public void galleryShowsTheRequestsWithAPhotoAndOpensThem() {
        launch(null);
        openNearby();
        tap("□");
        FragmentNearbyRequestsGallery gallery = nearby().presenter.getGalleryFragment();
        assertEquals(5, gallery.adapter.getItemCount()); // 101-104 and 108 have a photo
        for (RequestsListItem item : gallery.adapter.items) assertTrue(item.getImageThumbnail().contains("small_request_"));
        // The id is read from the adapter's item 1, so the check holds whatever order the gallery
        // uses.
        View cell = gallery.mGridView.findViewHolderForAdapterPosition(1).itemView;
        int id = gallery.adapter.items.get(1).getId();
        cell.performClick();
        until(() -> host.visibleText().contains("#" + id));
        assertEquals(id, host.top().getIntent().getIntExtra("request_id", 0));
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilAnEmptyOneAndReloadRetries() {
        Store store = server.store();
        Store.User bob = store.userByKey("apikey-bob");
        for (int i = 0; i < 31; i++)
            store.submit(bob, 15, "250 Hamilton Ave", "94301", 37.4443, -122.1607, null, "Tags number " + i, false,
                    Collections.<Integer>emptyList(), Collections.<Integer, String>emptyMap());
        launch(null);
        FragmentProximityV3 list = openNearby();
        assertEquals(30, list.requestsAdapter.getItemCount()); // the first page
        list.mRequestsListView.scrollToPosition(29);
        until(() -> list.requestsAdapter.getItemCount() == 38); // page 2 added to it
        list.mRequestsListView.scrollToPosition(37);
        // Once page 3 returns empty, further scrolls ask for nothing. Scrolling away to row 36 and
        // back to 37 must leave nextPage at 4 and the count at 38.
        until(() -> list.requestsAdapter.loading); // page 3 is empty: the list has ended
        list.mRequestsListView.scrollToPosition(36);
        list.mRequestsListView.scrollToPosition(37);
        host.settle();
        assertEquals(4, list.requestsAdapter.nextPage); // no page after the empty one
        assertEquals(38, list.requestsAdapter.getItemCount());

        // a search that finds nothing shows the empty view; Reload asks again with the same filters
        tap("Filter");
        FilterActivityV3 filter = (FilterActivityV3) host.top();
        // The filter screen is used only after requestTypeIds is set, meaning its request types
        // have arrived.
        until(() -> filter.requestTypeIds != null);
        filter.mSearchBarInput.setText("bench");
        shadowOf(filter).clickMenuItem(R.id.action_done);
        until(() -> host.find("There are no requests near you.") != null);
        // Added after the empty result, without a title. Reload asks again with the same search
        // key, and the row then shows the title Park Maintenance.
        store.submit(bob, 14, "1305 Middlefield Rd", "94301", 37.4441, -122.1494, null, "The bench is broken.", false,
                Collections.<Integer>emptyList(), Collections.<Integer, String>emptyMap());
        tap("RELOAD");
        until(() -> list.requestsAdapter.getItemCount() == 1);
        assertEquals("Park Maintenance", list.requestsAdapter.getItem(0).getTitle());
        assertEquals("bench", nearby().presenter.getFilters().get("search_key"));
    }

    @Test
    public void aPageLostToTheNetworkLetsTheListAskAgain() {
        Store store = server.store();
        // With the 7 public seeded requests, 37 in all, so the first page fills its 30 rows and a
        // next page is asked for.
        for (int i = 0; i < 30; i++)
            store.submit(store.userByKey("apikey-bob"), 15, "250 Hamilton Ave", "94301", 37.4443, -122.1607, null,
                    "Tags number " + i, false, Collections.<Integer>emptyList(), Collections.<Integer, String>emptyMap());
        launch(null);
        FragmentProximityV3 list = openNearby();
        server.stop(); // the network drops while the next page loads
        list.mRequestsListView.scrollToPosition(29);
        // page 2 was asked for and failed: the list lets go of it, so the next scroll asks again
        until(() -> list.requestsAdapter.nextPage == 3 && list.shouldLoad());
    }

    /** Picks the day in the date dialog that the field opens. */
    private void pickDate(TextView field, int daysAgo) {
        // Counts back daysAgo from today, opens the field's dialog, sets that date and confirms
        // it; 40 gives the day forty days before today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /**
     * Filter choices survive a rotation of the type picker. Done reloads the list with exactly
     * these filters, and Reset leaves only the base ones.
     */
    @Test
    public void doneReturnsTheFiltersAndTheListReloadsWithThemResetClearsThem() {
        launch("apikey-jane");
        FragmentProximityV3 list = openNearby();
        tap("Filter");
        FilterActivityV3 filter = (FilterActivityV3) host.top();
        until(() -> filter.requestTypeIds != null); // the request types arrived
        filter.mSearchBarInput.setText("oak");
        // The Open switch starts on, so turning it off leaves closed requests only; My requests
        // shows only when logged in.
        filter.mFilterOpenSwitch.performClick(); // closed ones only
        filter.mMyRequestSwitch.performClick();
        pickDate(filter.mStartDateText, 40);
        // The timestamp the screen stored is kept as read, so the check does not depend on its
        // format.
        String after = filter.filters.get("after_timestamp");
        filter.mRequestTypeSection.performClick();
        host.settle();
        host.task.get(host.task.size() - 1).recreate(); // turned: the restored list, not a second one over it
        host.settle();
        // After recreating the top activity, its container must hold one fragment: the restored
        // type list, not a second one over it.
        assertEquals(1, ((ViewGroup) host.top().findViewById(R.id.fragment_container)).getChildCount());
        tap("Parks & Trees");
        tap("Trees");
        // Picking down the groups to Fallen Tree sets request_type_id to 13 in the filters sent
        // back.
        tap("Fallen Tree");
        assertEquals("Fallen Tree", filter.mRequestTypeText.getText().toString());
        shadowOf(filter).clickMenuItem(R.id.action_done);
        until(() -> list.requestsAdapter.getItemCount() == 1);

        HashMap<String, String> expected = new HashMap<>();
        expected.put("nearby", "1");
        // The base filters always carry nearby=1 and the app's city centre as lat and lon.
        expected.put("lat", String.valueOf(((PublicStuffApplication) host.app).getCityLat()));
        expected.put("lon", String.valueOf(((PublicStuffApplication) host.app).getCityLon()));
        expected.put("search_key", "oak");
        expected.put("status", "closed");
        expected.put("user_requests", "1");
        expected.put("after_timestamp", after);
        expected.put("request_type_id", "13");
        assertEquals(expected, nearby().presenter.getFilters());
        assertEquals("Fallen Tree", list.requestsAdapter.getItem(0).getTitle());

        tap("Filter");
        FilterActivityV3 again = (FilterActivityV3) host.top();
        // Reopened, the filter screen shows the switches as saved: My requests on and Open off.
        assertTrue(again.mMyRequestSwitch.isChecked() && !again.mFilterOpenSwitch.isChecked());
        tap("Reset");
        shadowOf(again).clickMenuItem(R.id.action_done);
        until(() -> list.requestsAdapter.getItemCount() == 8); // Jane sees her private one too
        expected.clear();
        expected.put("nearby", "1");
        expected.put("lat", String.valueOf(((PublicStuffApplication) host.app).getCityLat()));
        expected.put("lon", String.valueOf(((PublicStuffApplication) host.app).getCityLon()));
        expected.put("status", "all");
        assertEquals(expected, nearby().presenter.getFilters());
    }

    /**
     * Logged out, the My requests section is hidden. At least one status switch stays on, and Done
     * refuses a start date after the end date.
     */
    @Test
    public void filterKeepsOneStatusOnRefusesAStartAfterTheEndAndOffersMyRequestsOnlyWhenLoggedIn() {
        launch(null);
        openNearby();
        tap("Filter");
        FilterActivityV3 filter = (FilterActivityV3) host.top();
        assertEquals(View.GONE, filter.mMyRequestSection.getVisibility());

        // Turning Closed off leaves only open requests in the filters.
        filter.mFilterCloseSwitch.performClick();
        assertEquals("open", filter.filters.get("status"));
        filter.mFilterOpenSwitch.performClick(); // the last one on stays on
        assertTrue(filter.mFilterOpenSwitch.isChecked());
        assertEquals("You are required to have at least one status", ShadowToast.getTextOfLatestToast());
        assertEquals("open", filter.filters.get("status"));

        // a search handed to a fresh type screen shows the list to search in
        host.start(new Intent(host.app, FilterRequestActivity.class).setAction(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, "tree"));
        // The search is started directly on the type screen as an ACTION_SEARCH intent with the
        // query "tree".
        assertTrue(host.visibleText(), host.find("Parks & Trees") != null);
        host.top().onBackPressed();
        host.settle();

        // The end is set to ten days ago and the start to five days ago, so the start falls after
        // the end. Done then shows the message and the filter screen stays on top.
        pickDate(filter.mEndDateText, 10);
        pickDate(filter.mStartDateText, 5);
        shadowOf(filter).clickMenuItem(R.id.action_done);
        host.settle();
        assertTrue(host.visibleText(), host.visibleText().contains("The end date must come after the start date."));
        assertEquals(filter, host.top());
    }

    /**
     * RequestListActivityV3 shows the same three tabs and filter, keeps filters across a rotation,
     * and stores a filter result even when offline.
     */
    @Test
    public void requestListActivityShowsTheSameTabsAndFilter() {
        launch(null);
        RequestListActivityV3 activity = (RequestListActivityV3) host.start(new Intent(host.app, RequestListActivityV3.class));
        // Logged out, all 7 public requests load, and the progress dialog has closed.
        until(() -> activity.proximityFragment.requestsAdapter.getItemCount() == 7 && !activity.progressDialog.isShowing());
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertTrue(host.visibleText().contains("Pothole\n1213 Newell Rd"));
        assertEquals(7, ShadowGoogleMap.markers(activity.mapFragment.googleMap).size());

        tap("Filter");
        FilterActivityV3 filter = (FilterActivityV3) host.top();
        until(() -> filter.requestTypeIds != null);
        filter.mSearchBarInput.setText("oak");
        shadowOf(filter).clickMenuItem(R.id.action_done);
        until(() -> activity.proximityFragment.requestsAdapter.getItemCount() == 1);
        assertEquals("Fallen Tree", activity.proximityFragment.requestsAdapter.getItem(0).getTitle());
        assertEquals("oak", activity.filters.get("search_key"));

        // turned: the restored tabs, which have no empty views, take the reload that the new screen starts
        host.task.get(host.task.size() - 1).recreate();
        RequestListActivityV3 turned = (RequestListActivityV3) host.top();
        until(() -> !turned.progressDialog.isShowing());
        // instantiateItem with position 2 returns the existing gallery fragment, whose 5 items
        // come from the reload run under the filters.
        Object gallery = turned.mViewPager.getAdapter().instantiateItem(turned.mViewPager, 2); // the tab shown
        assertEquals(5, ((FragmentNearbyRequestsGallery) gallery).adapter.getItemCount());

        // back offline, the screen gets the filter screen's result before its tabs exist
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline, so the new screen has no tabs built when
        // the result comes.
        shadowOf(cm).setActiveNetworkInfo(null);
        RequestListActivityV3 offline = (RequestListActivityV3) host.start(new Intent(host.app, RequestListActivityV3.class));
        HashMap<String, String> filters = new HashMap<>(Collections.singletonMap("search_key", "oak"));
        // The result hands back a filters map; the activity must take it as its filters even
        // without tabs to reload.
        shadowOf(offline).receiveResult(new Intent(offline, FilterActivityV3.class), Activity.RESULT_OK, new Intent().putExtra("filters", filters));
        host.settle();
        assertEquals(filters, offline.filters);
    }
}
