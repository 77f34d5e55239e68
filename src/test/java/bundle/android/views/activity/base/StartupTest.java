/*
 * Checks the app's start from the launcher against the in-process CityServer. It covers the terms
 * prompt, the city settings kept in default shared preferences, the home screen's colours, drawer
 * items driven by widgets and auth settings, the multi-city list, and the retry dialogs for failed
 * lookups and no network. @Before builds a new host and clears the static Model.widgets list,
 * since that list would otherwise carry over from earlier tests in the same JVM. Each test sets
 * its preconditions by editing the server's store or the prefs before host.launch(), and @After
 * pauses and stops the top activity so that it leaves the EventBus.
 */
package bundle.android.views.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.Model;
import bundle.android.model.vo.WidgetVO;
import bundle.android.network.legacy.services.WidgetsListService;

import com.publicstuff.palo_alto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.ui.util.UiUtils;
import host.AndroidHost;
import server.CityServer;

/** The start of the app, from the launcher, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private CityServer server;
    private AndroidHost host;
    /**
     * The app's default shared preferences; tests read the city settings that the start stores
     * there.
     */
    private SharedPreferences prefs;

    @Before
    public void newDevice() {
        server = AndroidHost.server();
        host = new AndroidHost();
        prefs = PreferenceManager.getDefaultSharedPreferences(host.app);
        Model.widgets.clear(); // a new process
    }

    @After
    public void closeApp() {
        // Only the top activity is paused and stopped, and only when the task is not empty, as it
        // is after a decline.
        if (!host.task.isEmpty()) host.task.get(host.task.size() - 1).pause().stop(); // off the EventBus
    }

    private void returningUser() {
        // commit writes synchronously, so the launch that follows already sees the terms as
        // accepted and skips the prompt.
        prefs.edit().putBoolean("userAcceptedTerms", true).commit();
    }

    private void openDrawer() {
        // as the drawer toggle does, without the slide (nothing draws the frames that would run it)
        ((BaseFragmentActivity) host.top()).mDrawerLayout.openDrawer(GravityCompat.START, false);
        host.settle();
    }

    /** Taps the row of the city list that shows the name. */
    private void pick(String name) {
        ListView list = host.top().findViewById(R.id.cityListView);
        View cell = host.find(name);
        while (cell.getParent() != list) cell = (View) cell.getParent();
        int position = list.getPositionForView(cell);
        // performItemClick runs the list's item-click handler as a tap would, passing the row's id
        // from the adapter.
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        host.settle();
    }

    private String text() {
        return host.visibleText();
    }

    private static List<String> names(List<WidgetVO> widgets) {
        List<String> names = new ArrayList<>();
        for (WidgetVO w : widgets) names.add(w.getTitle());
        return names;
    }

    @Test
    public void firstRunAcceptsTermsAndOpensTheCityHome() {
        host.launch();
        assertTrue(text(), text().contains("Terms and conditions"));
        assertFalse(prefs.getBoolean("userAcceptedTerms", false));

        host.click("Accept");

        assertTrue(prefs.getBoolean("userAcceptedTerms", false));
        // With one client on the server, that client (id 1) is picked and the app is marked
        // single-city.
        assertEquals(1, prefs.getInt("CLIENT_ID", 0));
        assertFalse(prefs.getBoolean("IS_MULTI_CLIENT_APP", true));
        assertEquals("Palo Alto", prefs.getString("CITY_NAME", null));
        assertEquals("#FF1B5E8C", prefs.getString("CITY_BASE_COLOR", null));
        assertEquals(37.4419f, prefs.getFloat("CITY_LAT", 0), 1e-4);
        assertEquals(Arrays.asList("Report a Problem", "Nearby Requests", "City News", "Park & Pay"), names(Model.widgets)); // the inactive kiosk left out
        AppCompatActivity home = (AppCompatActivity) host.top();
        assertTrue(home instanceof BaseFragmentActivity);
        assertEquals("Palo Alto 311", home.getSupportActionBar().getTitle());
        // The status bar takes a darker shade of the city's base colour, while the button below
        // uses the colour unchanged.
        assertEquals(UiUtils.darkenColor("#FF1B5E8C"), home.getWindow().getStatusBarColor());
        assertEquals(0xFF1B5E8C, ((ColorDrawable) home.findViewById(R.id.newRequestButtonLinearLayout).getBackground()).getColor());
        assertTrue(text(), text().contains("REPORT A PROBLEM") && text().contains("Nearby Requests in Palo Alto")
                && text().contains("City News in Palo Alto") && !text().contains("Old Kiosk"));

        openDrawer();
        for (String item : new String[]{"HOME", "NEARBY REQUESTS", "SUBMIT A REQUEST", "NOTIFICATIONS", "PROFILE"})
            assertTrue(text(), text().contains(item));
    }

    @Test
    public void drawerItemsFollowTheWidgetsAndAuth() {
        // Turning auth off removes Notifications and Profile from the drawer, and turning
        // interests off removes the interests prompt.
        server.store().clients.get(1).authEnabled = false;
        server.store().clients.get(1).ionActive = false;
        server.store().widgets.get(2).active = 0; // no Nearby Requests widget
        returningUser();
        host.launch();
        assertFalse(text(), text().contains("Your interests"));

        openDrawer();
        assertTrue(text(), text().contains("HOME") && text().contains("SUBMIT A REQUEST"));
        assertFalse(text(), text().contains("NEARBY REQUESTS") || text().contains("NOTIFICATIONS") || text().contains("PROFILE"));
    }

    @Test
    public void drawerFollowsWidgetsThatLandBeforeTheScreenStarts() {
        prefs.edit().putInt("CLIENT_ID", 1).commit();
        PublicStuffApplication app = (PublicStuffApplication) host.app;
        // The screen is created but not started, so it is not yet listening when the widgets
        // arrive.
        ActivityController<BaseFragmentActivity> main = Robolectric.buildActivity(BaseFragmentActivity.class).create();
        WidgetsListService.getWidgetsList(app, app.getClientId()); // lands before the screen hears the bus
        // Waits up to 10 seconds for the four active widgets to land in the static list.
        host.until(10000, () -> Model.widgets.size() == 4);
        host.settle(); // the WIDGETS_LIST post made, to no one
        // The controller is started by hand and added to the host's task, so host.top() sees it;
        // the drawer must then build from Model.widgets, because the bus post has already passed.
        host.task.add(main.start().postCreate(null).resume().visible());

        openDrawer();
        assertTrue(text(), text().contains("NEARBY REQUESTS") && text().contains("SUBMIT A REQUEST"));
    }

    @Test
    public void severalCitiesAreListedFilteredAndPicked() {
        // A second client turns the start into the city list instead of the home screen.
        server.addClient(2, "Mountain View");
        returningUser();
        host.launch();
        assertTrue(String.valueOf(host.top()), host.top() instanceof CitiesListActivity);
        assertTrue(prefs.getBoolean("IS_MULTI_CLIENT_APP", false));
        assertTrue(text(), text().contains("Mountain View\nPalo Alto"));

        ((CitiesListActivity) host.top()).editCity.setText("moun");
        host.settle();
        assertFalse(text(), text().contains("Palo Alto"));

        pick("Mountain View");
        // Picking a city replaces the list with the home screen, leaving one activity marked with
        // new_city_refresh.
        assertEquals(1, host.task.size());
        assertTrue(host.top() instanceof BaseFragmentActivity);
        assertTrue(host.top().getIntent().getBooleanExtra("new_city_refresh", false));
        assertEquals(2, prefs.getInt("CLIENT_ID", 0));
        assertEquals("Mountain View", prefs.getString("CITY_NAME", null));
        assertTrue(text(), text().contains("Mountain View 311") && text().contains("Nearby Requests in Mountain View"));
    }

    @Test
    public void failedClientLookupOffersRetry() {
        // No client matches this app's package name, so the client lookup fails and a retry is
        // offered.
        server.store().clients.get(1).bundleId = "another.app"; // no city for this app
        returningUser();
        host.launch();
        assertTrue(text(), text().contains("Could not sign in") && text().contains("Retry"));

        // Restoring the bundle id lets the retry succeed.
        server.store().clients.get(1).bundleId = host.app.getPackageName();
        host.click("Retry");
        assertTrue(String.valueOf(host.top()), host.top() instanceof BaseFragmentActivity);
    }

    @Test
    public void failedCityViewOffersRetryAndCancelCloses() {
        // Client 9 is not on the server; the stored id skips the client lookup, so only the city
        // view and widget calls are made.
        prefs.edit().putInt("CLIENT_ID", 9).commit(); // a city the server doesn't know
        returningUser();
        host.launch();
        assertEquals(new HashSet<>(Arrays.asList("GET /api/2.1/city_view", "GET /api/2.1/widgets_list")), new HashSet<>(server.store().calls));
        assertTrue(text(), text().contains("Could not sign in") && text().contains("Retry"));

        host.click("Cancel");
        // Cancel closes the app, leaving no activity on top.
        assertNull(host.top());
    }

    @Test
    public void declineClosesTheApp() {
        host.launch();
        host.click("Decline");
        assertNull(host.top());
        assertFalse(prefs.getBoolean("userAcceptedTerms", false));
        // Declining stores nothing and makes no server call.
        assertTrue(server.store().calls.isEmpty());
    }

    @Test
    public void noNetworkShowsRetryUntilConnected() {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app report no connection; Retry keeps failing until the
        // saved network is restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch();
        assertTrue(text(), text().contains("No internet connection."));

        host.click("Retry");
        assertTrue(text(), text().contains("No internet connection."));

        shadowOf(cm).setActiveNetworkInfo(network);
        host.click("Retry");
        assertTrue(text(), text().contains("Terms and conditions"));
    }
}
