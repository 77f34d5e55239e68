package bundle.android.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bundle.android.model.vo.Model;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.WebViewNavigationActivityV3;

import com.publicstuff.palo_alto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.AndroidHost;
import server.CityServer;

/** Home widgets that open a web page in the in-app browser, or another app's link. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private CityServer server;
    private AndroidHost host;

    @Before
    public void appOnItsHome() {
        server = AndroidHost.server();
        host = new AndroidHost();
        Model.widgets.clear(); // a new process
        host.launch();
        host.click("Accept");
        until(() -> host.top() instanceof BaseFragmentActivity && host.find("Park & Pay") != null);
    }

    @After
    public void closeApp() {
        if (!host.task.isEmpty()) host.task.get(host.task.size() - 1).pause().stop(); // off the EventBus
    }

    /** Settles until the condition holds (the server answers on worker threads), at most 30 s. */
    private void until(BooleanSupplier condition) {
        host.until(30000, condition);
    }

    /** A finger on the view: the tap goes to it or to the first clickable view around it, a second after the last. */
    private void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void webWidgetOpensInTheInAppBrowserWithBackForwardRefreshProgressAndDownloads() {
        tap(host.find("City News"));
        host.settle();
        WebViewNavigationActivityV3 browser = (WebViewNavigationActivityV3) host.top();
        WebViewNavigationActivityV3.ViewHolder v = browser.viewHolder;
        WebView web = v.mWeb;
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals("City News", browser.getSupportActionBar().getTitle());
        assertEquals(server.baseUrl() + "pages/news", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, v.mNavigationBar.getVisibility()); // the widget enables navigation

        String news = server.baseUrl() + "pages/news"; // the web view loads it as the web view does:
        shadowOf(web).pushEntryToHistory(news);
        client.onPageStarted(web, news, null);
        assertEquals(View.VISIBLE, v.mProgressBar.getVisibility());
        client.onPageFinished(web, news);
        assertEquals(View.GONE, v.mProgressBar.getVisibility());
        assertFalse(v.mBackButton.isEnabled());

        String events = server.baseUrl() + "pages/events"; // a link on the page stays in the browser
        assertFalse(client.shouldOverrideUrlLoading(web, events));
        shadowOf(web).pushEntryToHistory(events);
        client.onPageStarted(web, events, null);
        client.onPageFinished(web, events);
        assertTrue(v.mBackButton.isEnabled());
        assertFalse(v.mForwardButton.isEnabled());
        tap(v.mBackButton);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        client.onPageFinished(web, news);
        assertTrue(v.mForwardButton.isEnabled());
        tap(v.mForwardButton);
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        tap(v.mRefreshButton);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        shadowOf(web).getDownloadListener().onDownloadStart(server.baseUrl() + "files/agenda.pdf", "", "", "application/pdf", 10);
        DownloadManager dm = (DownloadManager) host.app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void appLinkWidgetOpensTheAppOrItsStorePageOrSaysItCannot() {
        tap(host.find("Park & Pay")); // neither the app nor a store here
        assertEquals(host.app.getString(R.string.an_error_occured), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.app).getNextStartedActivity());

        install("market");
        tap(host.find("Park & Pay"));
        assertEquals(Uri.parse("market://details?id=org.example.parkpay"), shadowOf(host.app).getNextStartedActivity().getData());

        install("parkpay");
        tap(host.find("Park & Pay"));
        assertEquals(Uri.parse("parkpay://zones"), shadowOf(host.app).getNextStartedActivity().getData());
    }

    @Test
    public void reportWidgetOpensTheCategoryItNamesWithSpacesAround() {
        server.store().widgets.get(1).fields.put("category_id", " 2 "); // Parks & Trees, as typed in the city's settings
        Model.widgets.clear(); // back on the home screen, which fetches the widgets again
        host.task.get(host.task.size() - 1).pause().resume();
        until(() -> !Model.widgets.isEmpty() && host.find("REPORT A PROBLEM") != null);
        tap(host.find("REPORT A PROBLEM"));
        host.settle();
        assertTrue(host.visibleText(), host.find("Park Maintenance") != null && host.find("Streets & Sidewalks") == null);
    }

    /** Another app on the device whose manifest opens links of that scheme. */
    private void install(String scheme) {
        ComponentName other = new ComponentName("org.example." + scheme, "org.example." + scheme + ".Open");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(other, filter);
    }
}
