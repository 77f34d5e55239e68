/*
 * Drives the app in a simulated host against a local CityServer. It renumbers a seeded request to
 * a five-digit id and posts a comment on request 101 that mentions both ids. It then launches past
 * the terms screen and opens request 101's details. In the comment's TextView it expects exactly
 * one URLSpan, clicks it, and follows the started intent through package-manager resolution to a
 * second details screen for the renumbered request. The host field is assigned inside the test and
 * read by the @After method.
 */
package app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bundle.android.model.vo.Model;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.RequestDetailsActivityV4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import host.AndroidHost;
import server.CityServer;
import server.Store;

/** "#12345" in a comment is a link that opens that request's details through the app's deep link. */
@RunWith(RobolectricTestRunner.class)
public class RequestLinkTest {
    private AndroidHost host;

    /**
     * Stops only the topmost activity in the task, the one the test left running.
     */
    @After
    public void closeApp() {
        if (!host.task.isEmpty()) host.task.get(host.task.size() - 1).pause().stop(); // off the EventBus
    }

    /** Settles until the condition holds (the server answers on worker threads), at most 30 s. */
    private void until(BooleanSupplier condition) {
        host.until(30000, condition);
    }

    /**
     * Depth-first search from v for the first TextView whose text contains the substring; children
     * are visited in index order, and null comes back when nothing matches.
     */
    private static TextView containing(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = containing(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void requestIdInACommentOpensThatRequestsDetails() {
        CityServer server = AndroidHost.server();
        Store s = server.store();
        // The request is taken out and put back under its new key so that the map key and tree.id
        // stay equal.
        Store.Request tree = s.requests.remove(104); // a request with a five-digit id
        tree.id = 10400;
        s.requests.put(tree.id, tree);
        s.comment(s.users.get(3), s.requests.get(101), "Same crew as for #10400, not #101.", Collections.emptyList());
        host = new AndroidHost();
        Model.widgets.clear(); // a new process
        host.launch();
        host.click("Accept");
        until(() -> host.top() instanceof BaseFragmentActivity);

        host.start(new Intent(host.app, RequestDetailsActivityV4.class).putExtra("request_id", 101));
        until(() -> containing(host.top().getWindow().getDecorView(), "Same crew") != null);
        TextView comment = containing(host.top().getWindow().getDecorView(), "Same crew");
        URLSpan[] links = ((Spanned) comment.getText()).getSpans(0, comment.length(), URLSpan.class);
        assertEquals(1, links.length); // "#101" is too short to be a request link

        links[0].onClick(comment); // the tap on the link
        Intent link = shadowOf(host.app).getNextStartedActivity();
        assertEquals("publicstuff://com.publicstuff.palo_alto/requests/show/10400", link.getDataString());
        // Sets the component to whatever activity the package manager resolves for the link's
        // data, so the manifest's intent filter, not the test, picks the screen.
        link.setClassName(host.app, host.app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertTrue(host.start(link) instanceof RequestDetailsActivityV4); // as the system resolves it
        // The details for 10400 load asynchronously, so the description is checked only after that
        // id is visible.
        until(() -> host.visibleText().contains("#10400"));
        assertTrue(host.visibleText(), host.visibleText().contains("A large oak fell in the storm."));
    }
}
