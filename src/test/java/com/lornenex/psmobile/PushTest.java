package com.lornenex.psmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import bundle.android.model.vo.Model;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.IONActivity;
import bundle.android.views.activity.base.RequestDetailsActivityV4;
import bundle.android.views.activity.base.WebViewNavigationActivityV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import host.AndroidHost;
import server.CityServer;

/** Device registration with a Firebase token, and pushes shown as notifications whose tap opens what they name. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private CityServer server;
    private AndroidHost host;
    private SharedPreferences prefs;

    @Before
    public void appOnItsHome() {
        server = AndroidHost.server();
        host = new AndroidHost();
        prefs = PreferenceManager.getDefaultSharedPreferences(host.app);
        Model.widgets.clear(); // a new process
        host.launch();
        host.click("Accept");
        until(() -> host.top() instanceof BaseFragmentActivity && host.find("City News") != null);
    }

    @After
    public void closeApp() {
        if (!host.task.isEmpty()) host.task.get(host.task.size() - 1).pause().stop(); // off the EventBus
    }

    /** Settles until the condition holds (the server answers on worker threads), at most 30 s. */
    private void until(BooleanSupplier condition) {
        host.until(30000, condition);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification push(String type, String route, String title) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("route_url", server.baseUrl() + route);
        if (title != null) data.put("title", title);
        List<Notification> before = notifications();
        host.push(data);
        List<Notification> shown = notifications();
        shown.removeAll(before);
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** Taps the notification: the system starts the intent that its PendingIntent holds. */
    private Activity tap(Notification n) {
        return host.start(shadowOf(n.contentIntent).getSavedIntent());
    }

    @Test
    public void newTokenIsRegisteredAndKeptThenReplacedByTheNext() {
        host.newToken("token-1");
        until(() -> "token-1".equals(prefs.getString("GCM_KEY", "")));
        assertEquals("android", server.store().devices.get("token-1").system);

        host.newToken("token-2"); // sent with the old one, which the server drops
        until(() -> "token-2".equals(prefs.getString("GCM_KEY", "")));
        assertTrue(server.store().devices.containsKey("token-2"));
        assertFalse(server.store().devices.containsKey("token-1"));
    }

    @Test
    public void commentPushShowsANotificationInTheCityColourWhoseTapOpensTheRequest() throws Exception {
        prefs.edit().putBoolean("NOTIFICATION_LIST_READ", true).commit();
        Notification n = push("request_comment", "requests/101", "Jane commented on your pothole");

        assertEquals(Color.parseColor("#1B5E8C"), n.color);
        assertEquals("Jane commented on your pothole", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(prefs.getBoolean("NOTIFICATION_LIST_READ", true));

        Activity details = tap(n);
        assertTrue(details instanceof RequestDetailsActivityV4);
        until(() -> host.visibleText().contains("#101"));
        assertTrue(host.visibleText(), host.visibleText().contains("A crew is scheduled for Thursday."));
    }

    @Test
    public void eachTypeOpensItsScreenAndAnIncompletePushIsDropped() throws Exception {
        Activity web = tap(push("announcement", "pages/announcement", "Street sweeping"));
        assertTrue(web instanceof WebViewNavigationActivityV3);
        assertEquals(server.baseUrl() + "pages/announcement", web.getIntent().getStringExtra("url"));
        assertEquals("Street sweeping", web.getIntent().getStringExtra("title"));

        Activity ion = tap(push("interest", "interests/25", null));
        assertTrue(ion instanceof IONActivity);
        assertEquals(25, ion.getIntent().getIntExtra("INTEREST_ID_EXTRA", 0));

        Activity widget = tap(push("widget", "widgets/3", "News"));
        assertTrue(widget instanceof WebViewNavigationActivityV3);
        assertEquals("City News", widget.getIntent().getStringExtra("title"));

        prefs.edit().putBoolean("NOTIFICATION_LIST_READ", true).commit();
        Map<String, String> noType = new HashMap<>();
        noType.put("route_url", server.baseUrl() + "requests/101");
        host.push(noType);
        assertNull(push("", "requests/101", "x"));
        assertTrue(prefs.getBoolean("NOTIFICATION_LIST_READ", false));
        assertNull(push("survey", "pages/survey", "x")); // an unknown type marks unread, shows nothing
        assertFalse(prefs.getBoolean("NOTIFICATION_LIST_READ", true));
    }
}
