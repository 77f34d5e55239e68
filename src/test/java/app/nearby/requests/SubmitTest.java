package app.nearby.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.publicstuff.palo_alto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import bundle.android.PublicStuffApplication;
import bundle.android.adapters.RequestTypeListAdapterV3;
import bundle.android.model.vo.RequestDraftVO;
import bundle.android.network.legacy.models.request_type.RequestTypeNode;
import bundle.android.views.activities.fragments.FragmentAlerts;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.NewRequestMapActivityV3;
import bundle.android.views.activity.base.RegistrationLauncherV3;
import bundle.android.views.activity.base.RequestDetailsActivityV4;
import bundle.android.views.activity.base.RequestDraftActivity;
import bundle.android.views.activity.base.RequestTypeListActivityV3;
import host.AndroidHost;
import host.ShadowGeocoder;
import server.CityServer;
import server.Store;

/** Submitting a new request: type, location, review, submit. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {
    static CityServer server;

    /** The start as a device on which apiKey's user signed in earlier ("" for none), up to the main screen. */
    static AndroidHost start(String apiKey) {
        server = AndroidHost.server();
        AndroidHost host = new AndroidHost();
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((PublicStuffApplication) host.app).setUserApiKey(apiKey);
        host.launch();
        host.click("Accept");
        waitFor(host, () -> host.top() instanceof BaseFragmentActivity);
        if (host.find("Later") != null) { // the interests prompt
            host.click("Later");
            host.click("OK");
        }
        return host;
    }

    interface Check {
        boolean ok();
    }

    /** Runs the app until the check holds (the server answers on other threads). */
    static void waitFor(AndroidHost host, Check check) {
        for (int i = 0; i < 30 && !check.ok(); i++) host.settle();
        assertTrue(host.visibleText(), check.ok());
    }

    /** Taps what shows the text as a user would: its list row, or the view (or the nearest one around it) that takes taps. */
    static void tap(AndroidHost host, String text) {
        View v = host.find(text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\" in:\n" + host.visibleText());
        tap(host, v);
    }

    /** Taps the view showing the text inside the given part of the screen (a tab's page). */
    static void tap(AndroidHost host, View part, String text) {
        List<android.widget.TextView> texts = new ArrayList<>();
        collect(part, android.widget.TextView.class, texts);
        for (android.widget.TextView t : texts)
            if (text.contentEquals(t.getText())) {
                tap(host, t);
                return;
            }
        throw new AssertionError("nothing shows \"" + text + "\"");
    }

    static void tap(AndroidHost host, View v) {
        for (View row = v; ; row = (View) row.getParent()) {
            ViewParent p = row.getParent();
            if (row.hasOnClickListeners() || !(p instanceof View)) {
                row.performClick();
                break;
            }
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(row);
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                break;
            }
        }
        host.settle();
    }

    /** Opens the side drawer and taps its item. */
    static void drawer(AndroidHost host, String item) {
        BaseFragmentActivity main = (BaseFragmentActivity) host.top();
        main.mDrawerLayout.openDrawer(main.mDrawerListView, false);
        host.settle();
        tap(host, item);
    }

    /** The names of the request-type list shown (all rows, also those scrolled out of view). */
    static List<String> typeList(AndroidHost host) {
        List<String> names = new ArrayList<>();
        List<ListView> lists = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), ListView.class, lists);
        for (ListView l : lists) {
            if (!(l.getAdapter() instanceof RequestTypeListAdapterV3)) continue;
            for (RequestTypeNode n : ((RequestTypeListAdapterV3) l.getAdapter()).requestTypeNodes)
                names.add(n.getRequestType().getName());
        }
        return names;
    }

    static <T> void collect(View v, Class<T> cls, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                collect(((android.view.ViewGroup) v).getChildAt(i), cls, out);
    }

    static CharSequence title(AndroidHost host) {
        return ((AppCompatActivity) host.top()).getSupportActionBar().getTitle();
    }

    /** The page of the Notifications screen's tab at that position (1 Submitted, 4 Drafts). */
    static View page(AndroidHost host, int tab) {
        FragmentAlerts alerts = (FragmentAlerts) ((BaseFragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("FragmentAlerts");
        return alerts.pagerAdapter.getItem(tab).getView();
    }

    /** Scrolls the request-type list to the row of that name, as a user would. */
    static void scrollTo(AndroidHost host, String name) {
        List<ListView> lists = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), ListView.class, lists);
        for (ListView l : lists) {
            if (!(l.getAdapter() instanceof RequestTypeListAdapterV3)) continue;
            List<RequestTypeNode> nodes = ((RequestTypeListAdapterV3) l.getAdapter()).requestTypeNodes;
            for (int i = 0; i < nodes.size(); i++) if (name.equals(nodes.get(i).getRequestType().getName())) l.setSelection(i);
        }
        host.settle();
    }

    /** The review screen of the draft (over the type list of the main screen or of the draft screen). */
    static RequestDraftSummaryFragment review(AndroidHost host) {
        return (RequestDraftSummaryFragment) ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("RequestDraftSummaryFragment");
    }

    /** The device has a camera app and a gallery app; returns the file the camera writes to. */
    static void cameraAndGallery(AndroidHost host) {
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(host.app.getPackageManager());
        pm.setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        for (Intent i : new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)}) {
            android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = "com.example.camera";
            info.activityInfo.name = "com.example.camera.Main";
            pm.addResolveInfoForIntent(i, info);
        }
    }

    /** The intent of another app that the screen started for a result last. */
    static Intent startedForResult(AndroidHost host) {
        return shadowOf(host.top()).getNextStartedActivityForResult().intent; // the most recent
    }

    /** A small PNG, as a camera or gallery would give. */
    static File png(File file) throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.GRAY);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The edit text shown with that hint. */
    static EditText edit(AndroidHost host, String hint) {
        List<EditText> edits = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), EditText.class, edits);
        for (EditText e : edits) if (e.getHint() != null && hint.contentEquals(e.getHint())) return e;
        throw new AssertionError("no field \"" + hint + "\"");
    }

    /** The id of the request submitted last. */
    static int lastId() {
        int id = 0;
        for (int k : server.store().requests.keySet()) id = Math.max(id, k);
        return id;
    }

    /** The map screen once its reverse geocoding has filled the search box. */
    static NewRequestMapActivityV3 mapScreen(AndroidHost host) {
        waitFor(host, () -> host.top() instanceof NewRequestMapActivityV3
                && ((NewRequestMapActivityV3) host.top()).enterLocation.length() > 0);
        return (NewRequestMapActivityV3) host.top();
    }

    /** The user types in the address search, waits for suggestions and taps the first; returns its title. */
    static String searchAndTapFirst(AndroidHost host, NewRequestMapActivityV3 map, String typed) {
        map.enterLocation.requestFocus();
        map.enterLocation.setText(typed);
        waitFor(host, () -> map.enterLocation.getAdapter().getCount() > 0);
        String first = ((app.autocomplete.Suggestion) map.enterLocation.getAdapter().getItem(0)).title;
        if (!map.enterLocation.isPopupShowing()) map.enterLocation.showDropDown();
        ListView dropDown = ((android.widget.ListPopupWindow) ReflectionHelpers.getField(map.enterLocation, "mPopup")).getListView();
        dropDown.performItemClick(dropDown.getAdapter().getView(0, null, dropDown), 0, 0);
        host.settle();
        return first;
    }

    /** The user pans the map to a place; the map comes to rest there. */
    static void pan(AndroidHost host, NewRequestMapActivityV3 map, double lat, double lon) {
        map.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
        host.settle();
    }

    @Test
    public void chooseType() {
        AndroidHost host = start("");
        drawer(host, "SUBMIT A REQUEST");
        waitFor(host, () -> !typeList(host).isEmpty());
        // the tree in its order; the category without types is left out
        assertEquals(List.of("Streets & Sidewalks", "Parks & Trees", "Graffiti", "Noise Complaint", "Other"), typeList(host));
        tap(host, "Parks & Trees");
        assertEquals(List.of("Trees", "Park Maintenance"), typeList(host));
        tap(host, "Trees");
        assertEquals(List.of("Fallen Tree"), typeList(host));
        assertEquals("Trees", title(host));
        drawer(host, "HOME");
        drawer(host, "SUBMIT A REQUEST");
        waitFor(host, () -> typeList(host).size() == 5);

        // search by name, then by description
        shadowOf(host.top()).clickMenuItem(R.id.search);
        View input = host.top().findViewById(R.id.searchbar_search_input);
        ((android.widget.TextView) input).setText("maint");
        host.settle();
        assertEquals(List.of("Park Maintenance"), typeList(host));
        ((android.widget.TextView) input).setText("report a p");
        host.settle();
        assertEquals(List.of("Pothole", "Park Maintenance"), typeList(host));

        tap(host, "Pothole");
        NewRequestMapActivityV3 map = mapScreen(host);
        assertEquals("Pothole", map.requestDraft.getRequestType().getName());
    }

    @Test
    public void chooseLocation() {
        AndroidHost host = start("");
        drawer(host, "SUBMIT A REQUEST");
        tap(host, "Streets & Sidewalks");
        tap(host, "Pothole");
        // the map rests on the device's place; its address is looked up
        NewRequestMapActivityV3 map = mapScreen(host);
        assertEquals("1305 Middlefield Rd, Palo Alto, CA 94301", map.enterLocation.getText().toString());
        assertNotNull("the geofence is loaded", map.geoFenceBounds);
        assertTrue(new java.io.File(host.app.getExternalFilesDir(null), "geo_fence_7").exists());

        // typed search with suggestions; the user taps the first
        assertEquals("250 Hamilton Ave, Palo Alto, CA 94301", searchAndTapFirst(host, map, "250 Ham"));
        waitFor(host, () -> map.address != null && map.address.getLatitude() == 37.4443);
        assertEquals("250 Hamilton Ave, Palo Alto, CA 94301", map.enterLocation.getText().toString());
        assertEquals(37.4443, map.map.getCameraPosition().target.latitude, 1e-6);

        // an intersection "A and B"
        map.enterLocation.requestFocus();
        map.enterLocation.setText("University Ave and Emerson St", false);
        map.enterLocation.clearFocus();
        waitFor(host, () -> map.address != null && map.address.getLatitude() == 37.4457);

        assertEquals("University Ave & Emerson St, Palo Alto, CA 94301", map.enterLocation.getText().toString());

        // a place far from any address: a required address is missing
        pan(host, map, 37.0, -123.0);
        assertNull(map.address);
        tap(host, "✓");
        assertTrue(host.visibleText(), host.visibleText().contains(host.app.getString(R.string.addressBlankError)));
        host.click("OK");

        // an address outside the city's boundary is refused
        pan(host, map, 37.3954, -122.0995);
        tap(host, "✓");
        assertTrue(host.visibleText(), host.visibleText().contains("This location is outside Palo Alto 311."));
        host.click("Change location");

        // the map comes to rest on an address: it is returned with its zip code and place
        pan(host, map, 37.4443, -122.1607);
        assertEquals("250 Hamilton Ave, Palo Alto, CA 94301", map.enterLocation.getText().toString());
        tap(host, "✓");
        RequestDraftVO draft = ((RequestDraftSummaryFragment) ((BaseFragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("RequestDraftSummaryFragment")).getViewModel().getDraft();
        assertEquals("250 Hamilton Ave, Palo Alto, CA 94301", draft.getAddress());
        assertEquals("94301", draft.getZipcode());
        assertEquals(37.4443, draft.getLatitude(), 1e-6);
        assertEquals(-122.1607, draft.getLongitude(), 1e-6);

        // back to the types and the same type again: the map opens on the place chosen
        host.top().onBackPressed();
        host.settle();
        tap(host, "Pothole");
        waitFor(host, () -> host.top() instanceof NewRequestMapActivityV3);
        assertEquals("250 Hamilton Ave, Palo Alto, CA 94301", ((NewRequestMapActivityV3) host.top()).requestDraft.getAddress());
    }

    @Test
    public void chooseLocationWithTheServerStopped() {
        AndroidHost host = start("");
        drawer(host, "SUBMIT A REQUEST");
        tap(host, "Streets & Sidewalks");
        tap(host, "Pothole");
        NewRequestMapActivityV3 map = mapScreen(host);
        server.stop();
        // the address lookup fails: the field is cleared and ✓ takes taps again
        pan(host, map, 37.4443, -122.1607);
        waitFor(host, () -> map.submitButton.isClickable());
        assertEquals("", map.enterLocation.getText().toString());
        // a typed address that can't be looked up is kept as typed
        map.enterLocation.requestFocus();
        map.enterLocation.setText("University Ave and Emerson St", false);
        map.enterLocation.clearFocus();
        waitFor(host, () -> map.address != null);
        assertEquals("University Ave & Emerson St", map.address.getAddressLine(0));
    }

    @Test
    public void chooseLocationWithTheDevicesGeocoder() {
        AndroidHost host = start("");
        server.store().types.get(11).geocoder = null; // the city names no geocoder for potholes
        drawer(host, "SUBMIT A REQUEST");
        tap(host, "Streets & Sidewalks");
        tap(host, "Pothole");
        waitFor(host, () -> host.top() instanceof NewRequestMapActivityV3);
        NewRequestMapActivityV3 map = (NewRequestMapActivityV3) host.top();
        Address place = new Address(java.util.Locale.US); // what the device's geocoder knows of 250 Hamilton Ave
        place.setAddressLine(0, "250 Hamilton Ave, Palo Alto, CA 94301");
        place.setPostalCode("94301");
        place.setLatitude(37.4443);
        place.setLongitude(-122.1607);
        ShadowGeocoder.setFromLocation(List.of(place));

        // typed search: the suggestions come from Places
        assertEquals("250 Hamilton Ave, Palo Alto, CA, USA", searchAndTapFirst(host, map, "250 Ham"));
        waitFor(host, () -> map.address != null && map.address.getLatitude() == 37.4443);
        assertEquals(-122.1607, map.map.getCameraPosition().target.longitude, 1e-6);

        // the map comes to rest: the device's geocoder names the place under the pin
        pan(host, map, 37.4444, -122.1608);
        assertEquals("250 Hamilton Ave, Palo Alto, CA 94301", map.enterLocation.getText().toString());
        tap(host, "✓");
        waitFor(host, () -> review(host) != null);
        assertEquals(37.4444, review(host).getViewModel().getDraft().getLatitude(), 1e-6);
    }

    @Test
    public void review() throws Exception {
        AndroidHost host = start("apikey-jane");
        cameraAndGallery(host);
        drawer(host, "SUBMIT A REQUEST");
        tap(host, "Streets & Sidewalks");
        tap(host, "Pothole");
        mapScreen(host);
        tap(host, "✓");
        waitFor(host, () -> review(host) != null);
        String shown = host.visibleText();
        assertTrue(shown, shown.contains("Request type\nPothole\nLocation\n1305 Middlefield Rd, Palo Alto, CA 94301"));

        // the camera gives nothing: the upload fails, is retried, then cancelled
        tap(host, "Add a photo or video");
        tap(host, "Take a photo");
        Intent camera = startedForResult(host);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(new File(host.app.getCacheDir(), "images"), "tmp_img.jpg");
        new FileOutputStream(shot).close();
        shadowOf(host.top()).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(host, () -> host.find("The attachment could not be added.") != null && AndroidHost.dialog() != null);
        tap(host, "Retry");
        waitFor(host, () -> host.find("Retry") != null);
        tap(host, "Cancel");
        assertEquals(0, review(host).getViewModel().getDraft().getAttachments().size());

        // a photo from the gallery is uploaded
        tap(host, "Add a photo or video");
        tap(host, "Choose a photo or video");
        Intent gallery = startedForResult(host);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.fromFile(png(new File(host.app.getExternalFilesDir(null), "pothole.png")));
        shadowOf(host.top()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(host, () -> review(host).getViewModel().getDraft().getAttachments().size() == 1);

        // the custom fields: single select, checkbox, text; the description; the privacy switch
        tap(host, "Size");
        tap(host, "Large");
        tap(host, "Is it a hazard to traffic?");
        tap(host, "Is it a hazard to traffic?"); // the switch's row in the dialog
        tap(host, "OK");
        edit(host, "Tell us: nearest landmark").setText("By the bike rack");
        host.top().getWindow().getDecorView().<EditText>findViewWithTag("descriptionView").setText("Deep pothole");
        shown = host.visibleText();
        assertTrue(shown, shown.contains("Size\n*\nLarge"));
        assertTrue(shown, shown.contains("Is it a hazard to traffic?\nOptional\nYes"));
        review(host).getViewModel().getFragmentCustomFields().privacySwitch.performClick();
        host.settle();
        assertTrue(host.visibleText().contains("Private: only you and the staff of Palo Alto 311 can see this request."));

        // submitted as a private request: back Home
        tap(host, "Submit request");
        waitFor(host, () -> host.find("REPORT A PROBLEM") != null);
        Store.Request r = server.store().requests.get(lastId());
        assertEquals(11, r.typeId);
        assertTrue(r.isPrivate);
        assertEquals("Deep pothole", r.description);
        assertEquals("1305 Middlefield Rd, Palo Alto, CA 94301", r.address);
        assertEquals("{101=Large, 102=true, 103=By the bike rack}", r.custom.toString());
        assertEquals(1, r.fileIds.size());
        assertEquals(0, ((PublicStuffApplication) host.app).getUserDrafts().size()); // a sent draft is not kept
    }

    /** Submit → a type by its path of rows → the map's place → the review screen. */
    static RequestDraftSummaryFragment draft(AndroidHost host, String... path) {
        drawer(host, "SUBMIT A REQUEST");
        for (String row : path) {
            scrollTo(host, row);
            tap(host, row);
        }
        mapScreen(host);
        tap(host, "✓");
        waitFor(host, () -> review(host) != null);
        return review(host);
    }

    @Test
    public void submit() {
        AndroidHost host = start("apikey-jane");
        draft(host, "Streets & Sidewalks", "Streetlight Out");
        assertTrue(host.visibleText().contains("Streetlights are repaired within 5 business days.")); // a display field
        drawer(host, "HOME");
        draft(host, "Parks & Trees", "Trees", "Fallen Tree");
        // a required field left empty is named
        tap(host, "Submit request");
        assertTrue(host.visibleText(), host.visibleText().contains("Request incomplete\nWhat is blocked? is required."));
        host.click("OK");
        // a multi select: the last option is kept
        tap(host, "What is blocked?");
        tap(host, "Sidewalk");
        tap(host, "Driveway");
        tap(host, "Done");
        assertTrue(host.visibleText(), host.visibleText().contains("What is blocked?\n*\nSidewalk\nDriveway"));
        // Driveway unchecked: the answer is Sidewalk alone, with no blank line; then checked again
        tap(host, "What is blocked?");
        tap(host, "Driveway");
        tap(host, "Done");
        assertNotNull(host.visibleText(), host.find("Sidewalk"));
        tap(host, "What is blocked?");
        tap(host, "Driveway");
        tap(host, "Done");
        tap(host, "Submit request");
        // the new public request opens with the type's confirmation
        waitFor(host, () -> host.top() instanceof RequestDetailsActivityV4 && AndroidHost.dialog() != null);
        int id = lastId();
        assertTrue(host.visibleText(), host.visibleText().contains("Thank you! Your request #" + id + " has been submitted.\n\n"
                + "Thank you! Your fallen tree report has been sent to Parks and Trees."));
        Store.Request r = server.store().requests.get(id);
        assertEquals(1, r.userId);
        assertEquals(false, r.isPrivate);
        assertEquals("{106=Sidewalk, Driveway}", r.custom.toString());
        List<RequestDraftVO> kept = ((PublicStuffApplication) host.app).getUserDrafts(); // the sent one is not among them
        assertEquals(1, kept.size());
        assertEquals("Streetlight Out", kept.get(0).getRequestType().getName());
    }

    @Test
    public void submitLoggedOut() {
        AndroidHost host = start("");
        // a type that needs an account: the login, without Skip
        draft(host, "Other");
        host.top().getWindow().getDecorView().<EditText>findViewWithTag("descriptionView").setText("A broken bench");
        tap(host, "Submit request");
        assertTrue(host.top() instanceof RegistrationLauncherV3);
        assertNull(host.find("Skip"));
        host.top().onBackPressed();
        host.settle();
        assertEquals(0, server.store().requests.values().stream().filter(r -> r.userId == 0 && r.typeId == 16).count());

        // a type that allows it: sent anonymously after Skip
        drawer(host, "HOME");
        draft(host, "Graffiti");
        tap(host, "Submit request");
        assertTrue(host.top() instanceof RegistrationLauncherV3);
        tap(host, "Skip");
        waitFor(host, () -> host.top() instanceof RequestDetailsActivityV4);
        Store.Request r = server.store().requests.get(lastId());
        assertEquals(15, r.typeId);
        assertEquals(0, r.userId);
    }

    @Test
    public void submitRefused() {
        AndroidHost host = start("");
        draft(host, "Graffiti");
        server.store().clients.get(1).allowAnonymous = false; // the city no longer takes anonymous reports
        int before = server.store().requests.size();
        tap(host, "Submit request");
        tap(host, "Skip");
        waitFor(host, () -> host.find("REPORT A PROBLEM") != null);
        assertEquals("Please log in to submit this request.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().requests.size());
    }

    @Test
    public void chooseTypeFromSubmittedTab() {
        AndroidHost host = start("apikey-staff"); // a user who has submitted nothing
        drawer(host, "NOTIFICATIONS");
        tap(host, "SUBMITTED");
        waitFor(host, () -> host.find("You have no requests here yet.") != null);
        tap(host, page(host, 1), "REPORT AN ISSUE");
        assertTrue(host.top() instanceof RequestTypeListActivityV3);
        tap(host, "Parks & Trees");
        tap(host, "Trees");
        assertEquals("Trees", title(host));
        host.top().onBackPressed();
        host.settle();
        assertEquals("Parks & Trees", title(host));
        assertEquals(List.of("Trees", "Park Maintenance"), typeList(host));
        tap(host, "Park Maintenance");
        // an optional address may be skipped; the place comes back to the draft screen
        mapScreen(host);
        shadowOf(host.top()).clickMenuItem(R.id.action_skip);
        waitFor(host, () -> host.top() instanceof RequestDraftActivity && review(host) != null);
        assertNull(review(host).getViewModel().getDraft().getAddress());
        assertEquals("Park Maintenance", review(host).getViewModel().getDraft().getRequestType().getName());
        // submitted from the draft screen: the request opens and the draft screen is gone
        tap(host, "Submit request");
        waitFor(host, () -> host.top() instanceof RequestDetailsActivityV4);
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : host.task)
            assertTrue(!(c.get() instanceof RequestDraftActivity));
        assertEquals(14, server.store().requests.get(lastId()).typeId);
    }
}
