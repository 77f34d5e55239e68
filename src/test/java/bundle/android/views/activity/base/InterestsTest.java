/*
 * Drives the interests screen (IONActivity) in Robolectric through an AndroidHost against the
 * in-process CityServer, then checks what the server's store holds after saving. The static
 * helpers launch the app, wait for the list, and tap category headers, interest chips and the
 * Subscribe chip. Each tap helper ends with host.settle(), so the next assertion sees the screen
 * after the tap's events have run. A save is detected through the ION_CONFIGURED flag in the app's
 * cached prefs, and the saved set is read from the store's user entry 1. The @After hook destroys
 * every activity in the task so that none stays on the shared event bus into the next test.
 */
package bundle.android.views.activity.base;

import static bundle.android.views.activities.fragments.ProfileTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import bundle.android.PublicStuffApplication;
import bundle.android.model.ion.IONCategoryVM;
import bundle.android.views.elements.extendedviews.IONCategoryChipView;

import com.publicstuff.palo_alto.R;

import host.AndroidHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import server.CityServer;
import server.Store;

/** Interests (IONActivity): Palo Alto's tree is Parks & Recreation {Dog parks, Playgrounds}, Streets {Street sweeping,
 *  Road closures} and City events alone; Jane (apikey-jane) has chosen Dog parks and Street sweeping. */
@RunWith(RobolectricTestRunner.class)
public class InterestsTest {

    private AndroidHost host;

    @After
    public void closeActivities() {
        // the app's activities and fragments stay on the shared EventBus until they are destroyed
        if (host != null) for (int i = host.task.size() - 1; i >= 0; i--) host.task.get(i).pause().stop().destroy();
    }

    /** Launch (as Jane when a key is given), accept the terms, wait for the "set up interests" prompt. */
    static AndroidHost launch(String apiKey) {
        // A fresh host per launch, so no state carries over from an earlier launch.
        AndroidHost host = new AndroidHost();
        // Setting the key before launch makes the app start as that user; a null key leaves it
        // logged out, as the notification test needs.
        if (apiKey != null) ((PublicStuffApplication) host.app).setUserApiKey(apiKey);
        host.launch();
        host.click("Accept");
        // until polls the host until the condition holds; the "Set up" text appears once the
        // interests prompt is on screen.
        until(host, () -> host.find("Set up") != null);
        return host;
    }

    static void untilListed(AndroidHost host) {
        // All three conditions must hold: the interests screen is on top, the Streets row has
        // rendered (so the tree has loaded), and no dialog, such as a loading one, covers it.
        until(host, () -> host.top() instanceof IONActivity && host.find("Streets") != null && AndroidHost.dialog() == null);
    }

    /** Taps a category's header: it opens (or closes) to show its chips. */
    static void tapCategory(AndroidHost host, String title) {
        IONActivity screen = (IONActivity) host.top();
        ExpandableListView list = screen.expandableListView;
        // Matches the group by title and clicks its header through the list itself so that the
        // list's own expand or collapse runs. getFlatListPosition converts the packed group
        // position into the flat row index that performItemClick needs, because an open group
        // pushes later headers down. If no title matches, nothing is clicked.
        for (int g = 0; g < screen.adapter.getGroupCount(); g++)
            if (title.equals(((IONCategoryVM) screen.adapter.getGroup(g)).getTitle()))
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        host.settle();
    }

    /** Taps the Subscribe chip shown (one category open). */
    static void tapSubscribe(AndroidHost host) {
        // find returns the text view, so the loop climbs its parents to the chip view, which owns
        // the click listener.
        View v = host.find("Subscribe");
        while (!(v instanceof IONCategoryChipView)) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    /** Taps an interest's chip. */
    static void tapChip(AndroidHost host, String interest) {
        // Climbs from the label to the first ancestor that has a click listener, which is the
        // chip.
        View v = host.find(interest);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    static boolean chosen(AndroidHost host, String interest) {
        // A chip's selected state is what marks an interest as chosen on screen.
        return host.find(interest).isSelected();
    }

    static Store.User jane(CityServer server) {
        return server.store().users.get(1);
    }

    static boolean configured(AndroidHost host) {
        // The app sets this flag only after the save succeeds, so it doubles as the signal that
        // the save has finished.
        return ((PublicStuffApplication) host.app).cache.prefs.getBoolean("ION_CONFIGURED", false);
    }

    @Test
    public void thePromptOpensTheTreeWithJanesChoicesAndDoneSavesOnlyTheChange() {
        // The server is taken before launch so that its store can be read afterwards.
        CityServer server = AndroidHost.server();
        host = launch("apikey-jane");
        host.click("Set up");
        untilListed(host);
        assertNotNull(host.find("Parks & Recreation"));
        assertFalse(chosen(host, "City events")); // no category: shown open at the end
        tapChip(host, "City events");
        assertTrue(chosen(host, "City events"));
        tapCategory(host, "Parks & Recreation");
        assertTrue(chosen(host, "Dog parks"));
        assertFalse(chosen(host, "Playgrounds"));
        tapChip(host, "Dog parks");
        assertFalse(chosen(host, "Dog parks"));
        tapCategory(host, "Parks & Recreation");
        // Parks & Recreation is closed first so that only Streets is open, because tapSubscribe
        // finds the single "Subscribe" label on screen.
        tapCategory(host, "Streets");
        assertTrue(chosen(host, "Street sweeping"));
        assertFalse(chosen(host, "Road closures"));

        tapSubscribe(host); // the whole category
        assertTrue(chosen(host, "Road closures"));
        // Robolectric's shadow fires the Done menu item directly, as the toolbar would.
        shadowOf(host.top()).clickMenuItem(R.id.action_done);
        until(host, () -> configured(host));
        assertTrue(configured(host));
        // only what changed is sent: the two chips, and the category, which stands for its interests (Road closures
        // is not sent alone)
        assertEquals(new LinkedHashSet<>(Arrays.asList(25, 24, 27)), jane(server).interests);
        // After a successful save the app leaves the interests screen for the home activity.
        until(host, () -> host.top() instanceof BaseFragmentActivity);
    }

    @Test
    public void fromANotificationLoggedOutTheLoginComesFirstAndTheSaveFollows() throws Exception {
        CityServer server = AndroidHost.server();
        host = launch(null);
        // Logged out, the test declines the set-up prompt and dismisses the dialog that follows,
        // so that the notification becomes the way in.
        host.click("Later");
        host.click("OK");
        Map<String, String> push = new HashMap<>();
        push.put("type", "interest");
        // The route points at an interest on the server, so opening the notification opens the
        // tree with that interest's category open.
        push.put("route_url", server.baseUrl() + "interests/23");
        push.put("title", "New playground on Middlefield");
        host.push(push);
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the notification's content intent stands in for the user tapping it.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        host.settle();
        untilListed(host);
        assertTrue(chosen(host, "Playgrounds")); // its category opened, the interest chosen
        assertFalse(chosen(host, "Dog parks"));

        // With no user logged in, Done leads to the login screen first, and the save runs only
        // after the login.
        shadowOf(host.top()).clickMenuItem(R.id.action_done);
        host.settle();
        assertTrue(host.top() instanceof RegistrationLauncherV3);
        host.top().findViewById(R.id.my_view_textaccountexists).performClick();
        host.settle();
        ((EditText) host.top().findViewById(R.id.my_view_editusername)).setText("jane@example.com");
        ((EditText) host.top().findViewById(R.id.my_view_editpassword)).setText("password1");
        ((CheckBox) host.top().findViewById(R.id.my_view_checkbox)).setChecked(true);
        host.top().findViewById(R.id.my_view_linearlogin).performClick();
        until(host, () -> configured(host));
        assertEquals(new LinkedHashSet<>(Arrays.asList(22, 25, 23)), jane(server).interests);
        assertTrue(configured(host));
    }

    @Test
    public void aFailedSaveShowsTheErrorAndStays() {
        CityServer server = AndroidHost.server();
        host = launch("apikey-jane");
        host.click("Set up");
        untilListed(host);
        // The store is shared with the server's request threads, so the test changes it only while
        // holding its lock.
        synchronized (server.store()) {
            server.store().interests.remove(24); // the city drops "Streets" meanwhile
        }
        tapCategory(host, "Streets");
        tapSubscribe(host);
        shadowOf(host.top()).clickMenuItem(R.id.action_done);
        // Polls until the error text is on screen; the assertions after it then check that the
        // screen stayed and the flag was not set.
        until(host, () -> host.find(host.app.getString(R.string.an_error_occured)) != null);
        assertTrue(host.top() instanceof IONActivity);
        assertFalse(configured(host));
    }
}
