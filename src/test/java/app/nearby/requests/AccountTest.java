/*
 * Robolectric tests that drive the app as a user would, through an AndroidHost that finds views by
 * their shown text, and then check both the screen and what the server's Store recorded. Before
 * each test, launch sets fresh store, host and app fields without starting the app, so a test can
 * first seed a key or a preference and then call start. The tap and drawer helpers end by letting
 * the host settle, so the next assertion sees the outcome of the action; type only sets text and
 * does not settle.
 */
package app.nearby.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.core.view.GravityCompat;

import bundle.android.PublicStuffApplication;
import bundle.android.views.activities.fragments.FragmentProfile;
import bundle.android.views.activities.fragments.FragmentRegistrationAndLogin;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.RegistrationLauncherV3;

import com.publicstuff.palo_alto.R;

import host.AndroidHost;
import host.ShadowGraphResponse;
import host.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CityServer;
import server.Store;

import java.time.Duration;

/** The account from the drawer's Profile/Notifications items and RegistrationLauncherV3, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Store store;
    private AndroidHost host;
    private PublicStuffApplication app;

    /**
     * Runs before each test. The app is not launched here, which lets
     * anExpiredSessionClearsTheKeyAndAsksForALogin store a key and an email before start.
     */
    @Before
    public void launch() {
        CityServer server = AndroidHost.server();
        store = server.store();
        host = new AndroidHost();
        app = (PublicStuffApplication) host.app;
    }

    /** Launches the app, accepts the terms and puts off choosing interests, as a user does on a first run. */
    private void start() {
        host.launch();
        tap(app.getString(R.string.accept));
        tap(app.getString(R.string.ionLaterBtn));
        if (AndroidHost.dialog() != null) tap(app.getString(R.string.OkButton)); // the notice that interests stay unset
    }

    /**
     * After a second's pause, taps the shown view with that text (waiting a while for it on a slow machine): the
     * clickable view under the finger, or its list row.
     */
    private void tap(String text) {
        // Idling the main looper for a second lets delayed posts, such as a dialog that opens
        // after a pause, run before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View v = host.find(text);
        // Up to five more settle-and-find rounds, so a view is looked for at most six times before
        // the test fails.
        for (int i = 0; v == null && i < 5; i++) {
            host.settle();
            v = host.find(text);
        }
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\" in:\n" + host.visibleText());
        // Walks up from the matched view. At each level a list parent is checked before
        // clickability, so a clickable row inside an AdapterView gets an item click. If no
        // ancestor qualifies, nothing is tapped and no error is raised.
        for (; v != null; v = parentView(v)) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // The position and its item id give the list's item-click listener the same
                // arguments that a real tap would.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.isClickable()) {
                v.performClick();
                break;
            }
        }
        host.settle();
    }

    /**
     * Returns null at the top of the hierarchy, whose parent is not a View, and that ends the loop
     * in tap.
     */
    private static View parentView(View v) {
        ViewParent p = v.getParent();
        return p instanceof View ? (View) p : null;
    }

    /**
     * The drawer opens without animation, so its items are on screen at once. The label is then
     * looked up in capitals; for example, a "Profile" item is searched for as "PROFILE".
     */
    private void drawer(String item) {
        ((BaseFragmentActivity) host.top()).mDrawerLayout.openDrawer(GravityCompat.START, false);
        host.settle();
        tap(item.toUpperCase());
    }

    private void type(int id, String text) {
        // An open dialog that holds the id wins; otherwise the field is looked up in the top
        // activity's window.
        View root = AndroidHost.dialog() != null && AndroidHost.dialog().findViewById(id) != null
                ? AndroidHost.dialog().getWindow().getDecorView() : host.top().getWindow().getDecorView();
        ((EditText) root.findViewById(id)).setText(text);
    }

    private boolean called(String call) {
        // The read holds the store's monitor, so it does not overlap any code that locks the same
        // object.
        synchronized (store) {
            return store.calls.contains(call);
        }
    }

    private boolean shown(int stringId) {
        // Any occurrence of the string anywhere in the visible text counts.
        return host.visibleText().contains(app.getString(stringId));
    }

    private Object shownFragment() {
        return ((BaseFragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.mainContentLayout);
    }

    @Test
    public void registerChecksTheFormThenCreatesTheAccount() {
        start();
        host.newToken("device-1");
        drawer(app.getString(R.string.navDrawerProfile));
        assertTrue(shownFragment() instanceof FragmentRegistrationAndLogin);

        type(R.id.my_view_editusername, "newbie");
        type(R.id.my_view_editemail, "newbie-at-example.com");
        type(R.id.my_view_editpassword, "abc");
        tap(app.getString(R.string.register));
        // The address without "@", the three-letter password and the unticked terms each raise
        // their own message in a single tap.
        assertTrue(shown(R.string.emailErrorMessage) && shown(R.string.passwordErrorMessage) && shown(R.string.agreeErrorMessage));
        // The form is rejected in the app, so no register request reaches the server.
        assertFalse(called("POST /api/2.1/user_register"));
        tap(app.getString(R.string.OkButton));

        type(R.id.my_view_editemail, "newbie@example.com");
        type(R.id.my_view_editpassword, "secret1");
        tap(app.getString(R.string.agreeTerms));
        tap(app.getString(R.string.register));
        Store.User user = store.userByEmail("newbie@example.com");
        assertNotNull(user);
        assertEquals(user.apiKey, app.getUserApiKey());
        assertEquals(user.id, store.devices.get("device-1").userId);
        assertTrue(called("GET /api/2.1/city_view"));
        assertTrue(shownFragment() instanceof FragmentProfile);
    }

    @Test
    public void logInShowsTheServersMessageThenStoresEmailAndKey() {
        start();
        drawer(app.getString(R.string.navDrawerProfile));
        tap(app.getString(R.string.accountExists));
        type(R.id.my_view_editusername, "jane@example.com");
        type(R.id.my_view_editpassword, "wrongpass");
        tap(app.getString(R.string.agreeTerms));
        tap(app.getString(R.string.login));
        assertTrue(host.visibleText().contains("Invalid email or password."));
        // A failed login leaves the key as the empty string, not null.
        assertEquals("", app.getUserApiKey());
        tap(app.getString(R.string.OkButton));

        type(R.id.my_view_editpassword, "password1");
        tap(app.getString(R.string.login));
        assertEquals("apikey-jane", app.getUserApiKey());
        // Besides the key, a successful login keeps the email in preferences under "USER_EMAIL";
        // the expired-session test reads it back from there.
        assertEquals("jane@example.com", app.cache.preferences.getString("USER_EMAIL", ""));
        assertTrue(shownFragment() instanceof FragmentProfile);
    }

    @Test
    public void forgotPasswordSendsTheResetAndShowsTheOutcome() {
        start();
        drawer(app.getString(R.string.navDrawerProfile));
        tap(app.getString(R.string.accountExists));
        tap(app.getString(R.string.forgotPassword));
        type(R.id.email, "jane@example.com");
        tap(app.getString(R.string.done));
        assertEquals("jane@example.com", store.passwordResets.get(0));
        assertTrue(shown(R.string.resetPasswordSuccess));
        tap(app.getString(R.string.OkButton));

        tap(app.getString(R.string.forgotPassword));
        type(R.id.email, "nobody@example.com");
        tap(app.getString(R.string.done));
        // The reset for an unknown address is not recorded, so the list still holds only Jane's
        // request.
        assertEquals(1, store.passwordResets.size());
        assertTrue(shown(R.string.an_error_occured));
    }

    @Test
    public void facebookLoginExchangesTheTokenForASession() {
        start();
        drawer(app.getString(R.string.navDrawerProfile));
        drawer(app.getString(R.string.navDrawerHome)); // the login screen, left and opened again
        drawer(app.getString(R.string.navDrawerProfile));
        // The shadowed login manager hands out this token, and the Graph "me" fields become the
        // new user's data on the server.
        ShadowLoginManager.nextToken = "fb-token-ann";
        ShadowGraphResponse.me.put("id", "1001");
        ShadowGraphResponse.me.put("first_name", "Ann");
        ShadowGraphResponse.me.put("last_name", "Lee");
        ShadowGraphResponse.me.put("email", "ann@example.com");
        tap(app.getString(R.string.signupFacebook));
        Store.User ann = store.userByEmail("ann@example.com");
        assertNotNull(ann);
        assertEquals("fb-token-ann", ann.facebookToken);
        assertEquals("Ann", ann.firstname);
        assertEquals(ann.apiKey, app.getUserApiKey());
        assertTrue(shownFragment() instanceof FragmentProfile);
        synchronized (store) {
            // The login screen was opened twice, yet exactly one Facebook session request must
            // reach the server.
            assertEquals(1, store.calls.stream().filter("POST /api/mobile/sessions/facebook"::equals).count());
        }
    }

    @Test
    public void skipReturnsOkWithoutAKeyWhereAnonymousIsAllowed() {
        start();
        Activity main = host.top(); // asks for a login as the draft summary does before a submit
        main.startActivityForResult(new Intent(main, RegistrationLauncherV3.class).putExtra("allowAnonymous", true), 10303);
        host.settle();
        Activity launcher = host.top();
        assertTrue(launcher instanceof RegistrationLauncherV3);
        // Clicked directly rather than through tap, so the assertions below run before the host
        // settles and the launcher is still on top.
        host.find(app.getString(R.string.skip)).performClick();
        assertTrue(launcher.isFinishing());
        // Skipping where anonymous use is allowed still reports RESULT_OK, with the key left
        // empty.
        assertEquals(Activity.RESULT_OK, shadowOf(launcher).getResultCode());
        assertEquals("", app.getUserApiKey());
        host.settle();
        assertEquals(main, host.top());

        main.startActivityForResult(new Intent(main, RegistrationLauncherV3.class).putExtra("allowAnonymous", false), 10303);
        host.settle();
        // With allowAnonymous false the skip button is not shown at all.
        assertNull(host.find(app.getString(R.string.skip)));
    }

    @Test
    public void anExpiredSessionClearsTheKeyAndAsksForALogin() {
        // The stored key counts as expired on the server, which lets the notifications sync below
        // fail with it.
        app.setUserApiKey("expired-key");
        app.cache.preferences.edit().putString("USER_EMAIL", "jane@example.com").apply();
        start();
        drawer(app.getString(R.string.navDrawerNotifications));
        assertTrue(called("GET /api/2.1/user_sync_notifications"));
        // The sync request was made, and the app cleared the key after it.
        assertEquals("", app.getUserApiKey());

        drawer(app.getString(R.string.navDrawerProfile));
        assertTrue(shownFragment() instanceof FragmentRegistrationAndLogin);
        tap(app.getString(R.string.accountExists));
        // The login form is filled in with the email kept in preferences, although the key is
        // gone.
        assertEquals("jane@example.com",
                ((EditText) host.top().findViewById(R.id.my_view_editusername)).getText().toString());
    }
}
