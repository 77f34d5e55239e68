/*
 * Runs the app in a simulated host against a local CityServer with a stored API key, so launch
 * goes through terms, an optional city choice and a postponed interests prompt to the main screen.
 * Each test opens Profile from the drawer, drives views by resource id, then checks both the
 * screen and the server's Store. The tests cover profile fields and notification switches, a time
 * zone found by search, password checks before any server call, switching city, and logging out.
 * The until helper settles the host up to 100 times and fails with the visible text.
 */
package bundle.android.views.activities.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.Model;
import bundle.android.network.mobileapi.models.Client;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.CitiesListActivity;
import bundle.android.views.activity.base.IONActivity;
import bundle.android.views.activity.base.PasswordActivity;
import bundle.android.views.activity.base.TimezoneActivity;
import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import com.publicstuff.palo_alto.R;

import host.AndroidHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.CityServer;
import server.Store;

/** Profile and settings from the drawer's Profile item, logged in as Jane (the seed's jane@example.com). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private AndroidHost host;

    /**
     * Walks the task from top to bottom, so activities are paused, stopped and destroyed in
     * reverse of their start order.
     */
    @After
    public void closeActivities() {
        // the app's activities and fragments stay on the shared EventBus until they are destroyed
        if (host != null) for (int i = host.task.size() - 1; i >= 0; i--) host.task.get(i).pause().stop().destroy();
    }

    /** Runs the app until the condition holds (the server answers on other threads). */
    public static void until(AndroidHost host, BooleanSupplier condition) {
        // Each pass calls host.settle() once; after 100 passes the assertion reports the screen's
        // text instead of waiting longer.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) host.settle();
        assertTrue("not reached; the screen shows:\n" + host.visibleText(), condition.getAsBoolean());
    }

    /** Jane logged in earlier on this device: launch, accept the terms, pick the city if asked, put off interests. */
    static AndroidHost janeOnMainScreen(String city) {
        AndroidHost host = new AndroidHost();
        ((PublicStuffApplication) host.app).setUserApiKey("apikey-jane");
        // The API key set just above makes the launch treat the seeded user as already logged in.
        host.launch();
        host.click("Accept");
        // Passing null skips the city list, for launches where it is not shown.
        if (city != null) pickCity(host, city);
        until(host, () -> host.find("Later") != null);
        host.click("Later");
        host.click("OK"); // the notice that nothing was saved
        return host;
    }

    static void pickCity(AndroidHost host, String name) {
        until(host, () -> host.top() instanceof CitiesListActivity && host.find(name) != null);
        ListView list = ((CitiesListActivity) host.top()).cityListView;
        for (int i = 0; i < list.getCount(); i++)
            if (name.equals(((Client) list.getItemAtPosition(i)).getName())) list.performItemClick(null, i, i);
        host.settle();
    }

    static void openProfile(AndroidHost host) {
        ListView drawer = ((BaseFragmentActivity) host.top()).mDrawerListView;
        drawer.performItemClick(null, 5, drawer.getAdapter().getItemId(5)); // Profile, below the header
        // Waits for the text jdoe and for the host's dialog to close, so the fields are filled
        // from the server before they are read.
        until(host, () -> host.find("jdoe") != null && AndroidHost.dialog() == null);
    }

    static <T extends android.view.View> T view(AndroidHost host, int id) {
        // Looks only in the current top activity, so after navigation to another screen the same
        // id can give null; the cast to T is unchecked.
        return host.top().findViewById(id);
    }

    static void tap(AndroidHost host, int id) {
        // Clicks, then settles, so work posted by the click runs before the caller's next line.
        view(host, id).performClick();
        host.settle();
    }

    static Store.User jane(CityServer server) {
        // User 1 in the store is the record these tests expect the profile screen to edit.
        return server.store().users.get(1);
    }

    @Test
    public void profileShowsTheUserAndKeepsAnEdit() {
        CityServer server = AndroidHost.server();
        host = janeOnMainScreen(null);
        openProfile(host);
        assertEquals("Jane Doe", ((TextView) view(host, R.id.profile_display_name)).getText().toString());
        assertEquals("Jane", ((EditText) view(host, R.id.profile_et_firstname)).getText().toString());
        assertEquals("Doe", ((EditText) view(host, R.id.profile_et_lastname)).getText().toString());
        assertEquals("jane@example.com", ((EditText) view(host, R.id.profile_et_email)).getText().toString());
        assertEquals("650-555-0101", ((EditText) view(host, R.id.profile_et_phone)).getText().toString());
        assertEquals("Palo Alto", ((TextView) view(host, R.id.profile_municipal_label)).getText().toString());
        assertTrue(((SwitchCompat) view(host, R.id.profile_mobile_status_changes_switch)).isChecked());
        assertTrue(((SwitchCompat) view(host, R.id.profile_email_closure_changes_switch)).isChecked());
        assertFalse(((SwitchCompat) view(host, R.id.profile_email_new_comment_switch)).isChecked());

        ((EditText) view(host, R.id.profile_et_phone)).setText("650-555-0199");
        // The comment-mail switch starts off, so one tap turns it on; the store is expected to
        // hold requests_comments as 1.
        tap(host, R.id.profile_email_new_comment_switch);
        shadowOf(host.top()).clickMenuItem(R.id.action_done);
        // The save runs off the main thread, so this waits for the dialog to close and the new
        // phone to reach the store.
        until(host, () -> AndroidHost.dialog() == null && "650-555-0199".equals(jane(server).phone));
        assertEquals("650-555-0199", jane(server).phone);
        assertEquals(Integer.valueOf(1), jane(server).mail.get("requests_comments"));

        // A reload: Home, then Profile again, filled from user_view.
        ((BaseFragmentActivity) host.top()).selectDrawerItem(0);
        // Clearing the cached phone makes the next Profile fill depend on the server's user_view
        // reply, not on the model.
        Model.userInfo.setPhone(null);
        openProfile(host);
        assertEquals("650-555-0199", ((EditText) view(host, R.id.profile_et_phone)).getText().toString());
        assertTrue(((SwitchCompat) view(host, R.id.profile_email_new_comment_switch)).isChecked());

        // The interests row leads to IONActivity, which lists the server's interest categories.
        tap(host, R.id.profile_interest_layout);
        until(host, () -> host.top() instanceof IONActivity && host.find("Parks & Recreation") != null);
    }

    @Test
    public void aTimeZoneChosenFromTheSearchIsSavedWithTheProfile() {
        CityServer server = AndroidHost.server();
        host = janeOnMainScreen(null);
        openProfile(host);
        tap(host, R.id.profile_timezone_layout);
        assertTrue(host.top() instanceof TimezoneActivity);
        ((EditText) view(host, R.id.editCity)).setText("tokyo");
        ListView list = view(host, R.id.cityListView);
        // The list filters as the search text changes; exactly one match is expected for tokyo.
        until(host, () -> list.getCount() == 1);
        // A row view built by the adapter outside the ListView is clicked directly, standing in
        // for a tap on that row.
        list.getAdapter().getView(0, null, list).performClick();
        host.settle();
        // Picking a zone closes the search screen and returns to the profile, where Done saves it.
        assertTrue(host.top() instanceof BaseFragmentActivity);
        shadowOf(host.top()).clickMenuItem(R.id.action_done);
        until(host, () -> AndroidHost.dialog() == null && "Asia/Tokyo".equals(jane(server).timezone));
        assertEquals("Asia/Tokyo", jane(server).timezone);
    }

    @Test
    public void passwordChangeChecksBeforeSendingAndReportsTheServer() {
        CityServer server = AndroidHost.server();
        host = janeOnMainScreen(null);
        openProfile(host);
        tap(host, R.id.profile_password_layout);
        PasswordActivity screen = (PasswordActivity) host.top();
        // Counts the server calls before the attempts, so the locally refused ones can be shown to
        // send nothing.
        int calls = server.store().calls.size();

        // each refusal is told by the fields it marks, which stay marked (the snackbar passes)
        enter(screen, "password1", "secret22", "secret23");
        // The confirmation differs from the new password, so only the confirmation field is
        // marked.
        shadowOf(screen).clickMenuItem(R.id.action_done);
        until(host, () -> screen.mNewPasswordConfirmation.getErrorText() != null);
        assertNull(screen.mOldPassword.getErrorText());
        // A five-letter new password is refused locally and marks only the new-password field.
        enter(screen, "password1", "short", "short");
        shadowOf(screen).clickMenuItem(R.id.action_done);
        until(host, () -> screen.mNewPassword.getErrorText() != null);
        assertNull(screen.mNewPasswordConfirmation.getErrorText());
        assertNull(screen.mOldPassword.getErrorText());
        // Neither refusal reached the server.
        assertEquals(calls, server.store().calls.size());

        // A wrong old password passes the local checks and is sent; the server's refusal marks the
        // old-password field and leaves the stored password unchanged.
        enter(screen, "password9", "secret22", "secret22");
        shadowOf(screen).clickMenuItem(R.id.action_done);
        until(host, () -> screen.mOldPassword.getErrorText() != null);
        assertEquals("password1", jane(server).password);

        // A correct old password with matching new ones changes the store's password once the
        // dialog closes.
        enter(screen, "password1", "secret22", "secret22");
        shadowOf(screen).clickMenuItem(R.id.action_done);
        until(host, () -> AndroidHost.dialog() == null && "secret22".equals(jane(server).password));
        assertEquals("secret22", jane(server).password);
    }

    /** Types the three passwords into fields with no mark left from an earlier try. */
    static void enter(PasswordActivity screen, String old, String neu, String confirm) {
        // Clears every mark first, so any error text seen afterwards can only come from the next
        // attempt.
        for (AccelaInputView field : new AccelaInputView[]{screen.mOldPassword, screen.mNewPassword, screen.mNewPasswordConfirmation})
            field.setError(null);
        screen.mOldPassword.setText(old);
        screen.mNewPassword.setText(neu);
        screen.mNewPasswordConfirmation.setText(confirm);
    }

    @Test
    public void anotherCityFromTheMunicipalityRowReloadsTheApp() {
        CityServer server = AndroidHost.server();
        // Adds a second city with client id 2, so the launch shows the city list and the profile
        // can switch to it.
        server.addClient(2, "Mountain View");
        host = janeOnMainScreen("Palo Alto");
        openProfile(host);
        tap(host, R.id.profile_municipal_layout);
        pickCity(host, "Mountain View");
        until(host, () -> host.find("Nearby Requests in Mountain View") != null);
        assertEquals("Mountain View 311", ((BaseFragmentActivity) host.top()).getSupportActionBar().getTitle());
        // One activity is left in the task, so the stack was rebuilt for the new city rather than
        // a screen being pushed on top.
        assertEquals(1, host.task.size());
        // The application now keeps the picked city's client id.
        assertEquals(2, ((PublicStuffApplication) host.app).getClientId());
    }

    @Test
    public void logOutClearsTheUserAndRegistersTheDeviceAnew() {
        CityServer server = AndroidHost.server();
        host = janeOnMainScreen(null);
        // Delivering a push token makes the app register the device, linked to user 1 while logged
        // in.
        host.newToken("device-1");
        until(host, () -> server.store().devices.containsKey("device-1"));
        assertEquals(1, server.store().devices.get("device-1").userId);
        openProfile(host);
        // Calls recorded after this mark belong to the log-out.
        int calls = server.store().calls.size();

        tap(host, R.id.profile_logout_button_layout);
        // Waits for a city_view request made after log-out, a sign that the app has moved on to
        // reloading the city.
        until(host, () -> server.store().calls.subList(calls, server.store().calls.size()).contains("GET /api/2.1/city_view"));
        assertEquals("", ((PublicStuffApplication) host.app).getUserApiKey());
        assertEquals(null, Model.userInfo.getUserName());
        assertTrue(Model.userRequestsList.isEmpty());
        // The device record stays but now carries user id 0.
        assertEquals(0, server.store().devices.get("device-1").userId);
        assertEquals("FragmentHomeV3", ((BaseFragmentActivity) host.top()).currentFragmentTag);
        ListView drawer = ((BaseFragmentActivity) host.top()).mDrawerListView;
        // With no user logged in, the same drawer row leads to the login screen instead of
        // Profile.
        drawer.performItemClick(null, 5, drawer.getAdapter().getItemId(5));
        host.settle();
        assertEquals("FragmentRegistrationAndLogin", ((BaseFragmentActivity) host.top()).currentFragmentTag);
    }
}
