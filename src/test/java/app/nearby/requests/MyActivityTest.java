/*
 * Drives the app under Robolectric through an AndroidHost, against a CityServer whose Store each
 * test seeds and then inspects, to check the notifications screen: its Activity tab and the
 * Submitted, Commented and Followed request tabs. Each test first calls start, which logs in with
 * an api key and clears the first-run prompts. It then opens the screen from the drawer and acts
 * through tap, tapRow and tapIn, each of which settles the host after its click. Server answers
 * arrive on worker threads, so checks that depend on them go through await. The host field is
 * shared by the helpers and by closeActivities.
 */
package app.nearby.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import bundle.android.PublicStuffApplication;
import bundle.android.adapters.ActivityListAdapter;
import bundle.android.adapters.RequestsListFragmentListViewAdapterV3;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.views.activities.fragments.FragmentAlerts;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.IONActivity;
import bundle.android.views.activity.base.RequestDetailsActivityV4;
import bundle.android.views.activity.base.RequestTypeListActivityV3;
import bundle.android.views.activity.base.WebViewNavigationActivityV3;
import bundle.android.views.elements.extendedviews.ProfileEmptyView;

import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;

import com.publicstuff.palo_alto.R;

import host.AndroidHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.CityServer;
import server.Store;

/** My activity (drawer Notifications while logged in): the Activity tab and the Submitted, Commented, Followed tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * Set by start; it stays null when a test fails before start runs, which closeActivities
     * checks.
     */
    private AndroidHost host;

    /**
     * Destroys the task's activities from the top down, so each fragment leaves the EventBus
     * before the next test builds a new host.
     */
    @After
    public void closeActivities() {
        // the app's fragments stay on the shared EventBus until their activities are destroyed
        if (host != null) for (int i = host.task.size() - 1; i >= 0; i--) host.task.get(i).pause().stop().destroy();
    }

    /**
     * A new comment on request 101 gives the logged-in user an unread notification at the top of
     * the Activity tab, and tapping it opens the request and marks it read in the app and on the
     * server.
     */
    @Test
    public void activityTabLoadsOpensARequestAndIsMarkedRead() throws Exception {
        CityServer server = AndroidHost.server();
        Store s = server.store();
        // The comment is by another user, so the notification goes to the logged-in user,
        // users.get(1), whose list is read back at the check for the server's read flag.
        s.comment(s.users.get(2), s.requests.get(101), "Fresh paint marks it now.", Collections.<Integer>emptyList());
        start("apikey-jane");
        notifications();
        assertTrue(s.calls.contains("GET /api/2.1/user_sync_notifications"));
        assertTrue(dotShows());

        View activity = tabView(0);
        String shown = text(activity);
        // Because text joins visible texts with newlines, the row reads as lines: its badge, its
        // type, its message, the request title, then its group.
        assertTrue(shown, shown.startsWith("New\nNew comment\n"));
        assertTrue(shown, shown.contains("bsmith commented on \"Pothole\": Fresh paint marks it now.\nPothole\nRecent\n"));

        // The adapter is taken before the tap, so the later check reads the same items that were
        // tapped.
        ActivityListAdapter adapter = ((NotificationsFragment) alerts().pagerAdapter.getItem(0)).adapter;
        tapRow((RecyclerView) list(activity), "Fresh paint marks it now.");
        assertEquals(RequestDetailsActivityV4.class, host.top().getClass());
        assertEquals(101, host.top().getIntent().getIntExtra("request_id", 0));
        assertTrue(adapter.getNotifications().get(0).notification.isRead());
        host.top().onBackPressed();
        host.settle();
        host.until(20000, () -> s.notificationsOf(s.users.get(1)).get(0).read); // read on the server too
        NotificationsFragment tab = (NotificationsFragment) alerts().pagerAdapter.getItem(0);
        Object tapped = tab.adapter.getNotifications().get(0);
        // A refresh replaces the items with fresh objects from the server, and await polls until
        // the first one differs from the tapped one. So the read flag that follows comes from the
        // server, not from the local change.
        tab.onRefresh();
        await(() -> tab.adapter.getNotifications().get(0) != tapped);
        assertTrue(tab.adapter.getNotifications().get(0).notification.isRead());

        // Leaving the Activity tab stores NOTIFICATION_LIST_READ and hides the drawer's dot; a
        // push of a request comment clears the flag and shows the dot again.
        tap("SUBMITTED");
        assertTrue(((PublicStuffApplication) host.app).cache.sharedPreferences.getBoolean("NOTIFICATION_LIST_READ", false));
        assertFalse(dotShows());

        Map<String, String> push = new HashMap<>();
        push.put("route_url", server.baseUrl() + "requests/101");
        push.put("type", "request_comment");
        push.put("title", "New comment");
        host.push(push);
        assertFalse(((PublicStuffApplication) host.app).cache.sharedPreferences.getBoolean("NOTIFICATION_LIST_READ", true));
        assertTrue(dotShows());
    }

    /**
     * Each kind of route on an Activity row opens its own screen: a page route opens the web view,
     * interests/22 opens the interests screen with id 22, and widgets/2 switches the main screen
     * to Nearby.
     */
    @Test
    public void activityRowsOpenAWebPageTheInterestsOrAWidget() throws Exception {
        CityServer server = AndroidHost.server();
        Store s = server.store();
        s.notify(1, 5, "Your interests", "Tell us what you care about.", "interests/22");
        s.notify(1, 7, "Nearby", "See what your neighbours report.", "widgets/2");
        start("apikey-jane");
        notifications();
        RecyclerView list = (RecyclerView) list(tabView(0));

        // The announcement row is not seeded by this test, so it comes with the store's own data.
        tapRow(list, "Street sweeping starts again on Monday.");
        assertEquals(WebViewNavigationActivityV3.class, host.top().getClass());
        assertEquals(server.baseUrl() + "pages/announcement", host.top().getIntent().getStringExtra("url"));
        host.top().onBackPressed();
        host.settle();

        tapRow(list, "Tell us what you care about.");
        assertEquals(IONActivity.class, host.top().getClass());
        assertEquals(22, host.top().getIntent().getIntExtra("INTEREST_ID_EXTRA", 0));
        host.top().finish();
        host.settle();

        tapRow(list, "See what your neighbours report.");
        // The widget route stays in the main activity, so the check reads which fragment it now
        // shows.
        assertEquals(NearbyRequestFragment.class.getSimpleName(), ((BaseFragmentActivity) host.top()).currentFragmentTag);
    }

    /**
     * Each request tab lists its own requests in the server's order, and a tap on a row opens that
     * request's details.
     */
    @Test
    public void requestTabsLoadTheirListsAndOpenARequest() throws Exception {
        Store s = AndroidHost.server().store();
        start("apikey-jane");
        notifications();
        // Each entry holds a tab's label, a title in its list and that request's id; tab i sits at
        // pager position i + 1, since position 0 is Activity.
        String[][] tabs = {{"SUBMITTED", "Fallen Tree", "104"}, {"COMMENTED", "Streetlight Out", "102"}, {"FOLLOWED", "Noise Complaint", "106"}};
        String[] shown = {"Noise Complaint\nPothole\nFallen Tree", "Streetlight Out", "Noise Complaint\nPothole\nStreetlight Out\nFallen Tree"};
        for (int i = 0; i < 3; i++) {
            tap(tabs[i][0]);
            RecyclerView list = (RecyclerView) list(tabView(i + 1));
            assertEquals(shown[i], titles(list));
            tapRow(list, tabs[i][1]);
            assertEquals(RequestDetailsActivityV4.class, host.top().getClass());
            assertEquals(Integer.parseInt(tabs[i][2]), host.top().getIntent().getIntExtra("request_id", 0));
            host.top().onBackPressed();
            // Back from the details settles asynchronously; the loop waits for the main screen
            // before it taps the next tab.
            await(() -> host.top() instanceof BaseFragmentActivity);
        }
        assertTrue(s.calls.contains("GET /api/2.1/requests_list"));
    }

    /**
     * Ann submits and comments on 35 requests, so every request tab must page past its first 30
     * rows and stop after an empty page.
     */
    @Test
    public void requestTabsPageUntilTheLastPage() throws Exception {
        Store s = AndroidHost.server().store();
        Store.User ann = s.addUser(4, "alee", "ann@example.com", "password4", "Ann", "Lee", "apikey-ann");
        for (int i = 1; i <= 35; i++) {
            Store.Request r = s.submit(ann, 15, "250 Hamilton Ave", "94301", 37.4443, -122.1607, "Graffiti " + i, null, false,
                    Collections.<Integer>emptyList(), Collections.<Integer, String>emptyMap());
            s.comment(ann, r, "Still there.", Collections.<Integer>emptyList());
        }
        start("apikey-ann");
        openNotifications();
        for (int tab = 1; tab <= 3; tab++) {
            EndlessRecyclerView list = (EndlessRecyclerView) list(tabView(tab));
            // The first page holds 30 rows, so 5 of the 35 arrive with page 2.
            await(() -> list.getAdapter().getItemCount() == 30 && !list.isRefreshing());
            for (int k = 0; k < 3; k++) { // to the end, as a user scrolls down: page 2, then page 3 (empty: the last)
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                await(() -> !list.isRefreshing());
            }
            assertEquals(35, list.getAdapter().getItemCount());
            // Newest first: the last one submitted heads the list and the first ends it.
            assertTrue(titles(list).startsWith("Graffiti 35\n") && titles(list).endsWith("\nGraffiti 1"));
        }
    }

    /**
     * A user with no requests sees an empty view in every request tab, and each view's link leads
     * to the type list or to Nearby.
     */
    @Test
    public void emptyTabsShowTheirTextAndLeadOn() throws Exception {
        Store s = AndroidHost.server().store();
        Store.User ann = s.addUser(4, "alee", "ann@example.com", "password4", "Ann", "Lee", "apikey-ann");
        start("apikey-ann");
        BaseFragmentActivity main = (BaseFragmentActivity) host.top();
        openNotifications();
        await(() -> list(tabView(1)) instanceof ProfileEmptyView && list(tabView(3)) instanceof ProfileEmptyView);
        // substring(2) drops the empty view's first two characters, so only its message and link
        // text are compared.
        assertEquals("You have no requests here yet.\nREPORT AN ISSUE\n", text(list(tabView(1))).substring(2));
        assertEquals("You have not commented on any request yet.\nBROWSE REQUESTS\n", text(list(tabView(2))).substring(2));
        assertEquals("You have no requests here yet.\nREPORT AN ISSUE\n", text(list(tabView(3))).substring(2));

        tap("SUBMITTED");
        tapIn(tabView(1), "REPORT AN ISSUE");
        assertEquals(RequestTypeListActivityV3.class, host.top().getClass());
        host.top().finish();
        await(() -> host.top() == main);

        tap("COMMENTED");
        tapIn(tabView(2), "BROWSE REQUESTS");
        assertEquals(NearbyRequestFragment.class.getSimpleName(), main.currentFragmentTag);

        // Following the link replaced the notifications screen, so it is opened again, and
        // Followed is checked once its empty view is back.
        openNotifications();
        await(() -> list(tabView(3)) instanceof ProfileEmptyView);
        tap("FOLLOWED");
        tapIn(tabView(3), "REPORT AN ISSUE");
        assertEquals(NearbyRequestFragment.class.getSimpleName(), main.currentFragmentTag);

        // a tab shown empty shows its list once the user has a request (the lists load again on return)
        openNotifications();
        await(() -> list(tabView(1)) instanceof ProfileEmptyView);
        tap("SUBMITTED");
        tapIn(tabView(1), "REPORT AN ISSUE");
        // The request is added under the store's monitor while the app is live, and the app's
        // server calls come in on other threads.
        synchronized (s) {
            s.submit(ann, 15, "250 Hamilton Ave", "94301", 37.4443, -122.1607, "Graffiti", null, false,
                    Collections.<Integer>emptyList(), Collections.<Integer, String>emptyMap());
        }
        // Finishing the type list returns to the notifications, whose lists load again, so
        // Submitted swaps its empty view for a list of one.
        host.top().finish();
        await(() -> list(tabView(1)) instanceof RecyclerView);
        assertEquals("Graffiti", titles((RecyclerView) list(tabView(1))));
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** Starts the app with a stored login (the api key user_login hands over), accepts the terms, leaves interests for later. */
    private void start(String apiKey) {
        // Each test gets a new host. The key is stored before launch so the app starts logged in,
        // and Accept is clicked only when the terms show.
        host = new AndroidHost();
        ((PublicStuffApplication) host.app).setUserApiKey(apiKey);
        host.launch();
        if (host.find("Accept") != null) host.click("Accept");
        await(() -> host.top() instanceof BaseFragmentActivity && host.find("Later") != null);
        host.click("Later");
    }

    /** Opens the drawer, taps Notifications and waits for the Activity tab's list. */
    private void notifications() {
        openNotifications();
        // Polls until the alerts fragment exists, its first tab has a view, and that tab shows a
        // list with at least one row.
        await(() -> alerts() != null && tabView(0) != null && list(tabView(0)) instanceof RecyclerView
                && ((RecyclerView) list(tabView(0))).getAdapter().getItemCount() > 0);
    }

    private void openNotifications() {
        // Opening the drawer and settling lays out its rows. The click goes through
        // performItemClick with the row's position and id, as the ListView would route a touch.
        BaseFragmentActivity main = (BaseFragmentActivity) host.top();
        main.mDrawerLayout.openDrawer(GravityCompat.START);
        host.settle();
        View row = drawerRow();
        int pos = main.mDrawerListView.getPositionForView(row);
        main.mDrawerListView.performItemClick(row, pos, main.mDrawerListView.getAdapter().getItemId(pos));
        host.settle();
    }

    /**
     * Matches "NOTIFICATIONS\n", since text ends each piece with a newline; it fails with the
     * drawer's text when no row matches.
     */
    private View drawerRow() {
        ListView list = ((BaseFragmentActivity) host.top()).mDrawerListView;
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i)).contains("NOTIFICATIONS\n")) return list.getChildAt(i);
        throw new AssertionError("no Notifications row in:\n" + text(list));
    }

    private boolean dotShows() {
        // Settles first, so pending updates reach the dot before its visibility is read.
        host.settle();
        return drawerRow().findViewById(R.id.notification_dot).getVisibility() == View.VISIBLE;
    }

    private FragmentAlerts alerts() {
        // Null while another activity is on top, such as the details screen, so await conditions
        // keep polling instead of failing.
        Activity top = host.top();
        return top instanceof BaseFragmentActivity ? (FragmentAlerts) ((BaseFragmentActivity) top).getSupportFragmentManager()
                .findFragmentByTag(FragmentAlerts.class.getSimpleName()) : null;
    }

    private View tabView(int position) {
        // getItem gives the tab's fragment; its view exists only once the pager has created that
        // page.
        return alerts().pagerAdapter.getItem(position).getView();
    }

    /** The list or the empty view that a tab shows. */
    private static View list(View tab) {
        // The container's first child is either the tab's RecyclerView or its ProfileEmptyView.
        return ((ViewGroup) tab.findViewById(R.id.fragmentAlertContent)).getChildAt(0);
    }

    /** Taps the shown view with that text, or the nearest clickable view around it (a tab, a row). */
    private void tap(String text) {
        View v = host.find(text);
        if (v == null) throw new AssertionError("nothing shows \"" + text + "\" in:\n" + host.visibleText());
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    /** Taps the view with that text inside the given view (an empty view's link). */
    private void tapIn(View root, String text) {
        // Matching the text with its trailing newline finds a whole shown text, not part of a
        // longer one. The first view found with that text gets the click.
        if (!text(root).contains(text + "\n")) throw new AssertionError("nothing shows \"" + text + "\" in:\n" + text(root));
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        host.settle();
    }

    /** The titles of the request rows a list holds, one a line (as the user reads them scrolling down). */
    private static String titles(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        // Reads the adapter's items rather than its views, so rows not yet laid out are included.
        for (RequestsListItem item : ((RequestsListFragmentListViewAdapterV3) list.getAdapter()).requestItems)
            sb.append(sb.length() > 0 ? "\n" : "").append(item.getTitle());
        return sb.toString();
    }

    /** Scrolls the list to the row that shows the text and taps it. */
    private void tapRow(RecyclerView list, String text) {
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            // A null holder means the row is off screen; scrolling to it and settling binds it.
            // When no row holds the text, an AssertionError names it.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            if (holder == null) {
                list.scrollToPosition(pos);
                host.settle();
                holder = list.findViewHolderForAdapterPosition(pos);
            }
            if (holder != null && text(holder.itemView).contains(text)) {
                holder.itemView.performClick();
                host.settle();
                return;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** Runs the app until the condition holds (answers of the server arrive on worker threads). */
    private void await(BooleanSupplier condition) {
        // Settles before polling so actions already queued run, then polls for up to 20000 ms.
        host.settle();
        host.until(20000, condition);
    }

    /**
     * Depth first over visible views only; a hidden group skips its whole subtree and empty
     * TextViews add nothing. A row showing "Pothole" and "Recent" yields "Pothole\nRecent\n".
     */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }
}
