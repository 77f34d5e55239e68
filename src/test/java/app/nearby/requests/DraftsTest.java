package app.nearby.requests;

import static app.nearby.requests.SubmitTest.draft;
import static app.nearby.requests.SubmitTest.drawer;
import static app.nearby.requests.SubmitTest.mapScreen;
import static app.nearby.requests.SubmitTest.page;
import static app.nearby.requests.SubmitTest.review;
import static app.nearby.requests.SubmitTest.start;
import static app.nearby.requests.SubmitTest.tap;
import static app.nearby.requests.SubmitTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.RequestDraftVO;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.RequestDraftActivity;
import host.AndroidHost;

/** Drafts: keep, list, reopen, delete, send when the network returns. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {

    static List<RequestDraftVO> drafts(AndroidHost host) {
        return ((PublicStuffApplication) host.app).getUserDrafts();
    }

    /** The device loses or regains its network (the server can't be reached while it is off). */
    static void network(AndroidHost host, boolean on) {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        if (on) SubmitTest.server = AndroidHost.server();
        else SubmitTest.server.stop();
    }

    /** The system tells the app's receivers that connectivity changed. */
    static void connectivityChanged(AndroidHost host) {
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The draft is submitted while the device is offline: it is kept, flagged to be sent later. */
    static void submitOffline(AndroidHost host) {
        network(host, false);
        connectivityChanged(host);
        tap(host, "Submit request");
        waitFor(host, () -> host.find("REPORT A PROBLEM") != null);
        assertEquals(host.app.getString(com.publicstuff.palo_alto.R.string.tryAgain),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Notifications → Drafts tab. */
    static View draftsTab(AndroidHost host) {
        drawer(host, "NOTIFICATIONS");
        tap(host, "DRAFTS");
        return page(host, 4);
    }

    @Test
    public void keep() {
        AndroidHost host = start("apikey-jane");
        drawer(host, "SUBMIT A REQUEST");
        tap(host, "Streets & Sidewalks");
        tap(host, "Pothole");
        mapScreen(host);
        // the type screen stopped: the typed draft is kept
        assertEquals(1, drafts(host).size());
        assertEquals("Pothole", drafts(host).get(0).getRequestType().getName());
        assertNull(drafts(host).get(0).getAddress());
        tap(host, "✓");
        waitFor(host, () -> review(host) != null);
        assertNull(drafts(host).get(0).getAddress());
        // the user leaves: the review screen pauses and keeps the draft with its place
        host.task.get(host.task.size() - 1).pause();
        host.settle();
        assertEquals(1, drafts(host).size());
        assertEquals("1305 Middlefield Rd, Palo Alto, CA 94301", drafts(host).get(0).getAddress());
    }

    @Test
    public void list() {
        AndroidHost host = start("apikey-jane");
        View drafts = draftsTab(host);
        waitFor(host, () -> host.find("You have no drafts.") != null);
        tap(host, drafts, "REPORT AN ISSUE"); // the empty view leads to Submit
        waitFor(host, () -> SubmitTest.typeList(host).contains("Graffiti"));
        tap(host, "Graffiti");
        mapScreen(host);
        tap(host, "✓");
        waitFor(host, () -> review(host) != null);
        host.top().onBackPressed(); // back from the review screen to the types
        host.settle();
        draftsTab(host);
        String shown = host.visibleText();
        assertTrue(shown, shown.contains("Graffiti\n1305 Middlefield Rd, Palo Alto, CA 94301"));
    }

    @Test
    public void reopen() throws Exception {
        AndroidHost host = start("apikey-jane");
        // a new process: FileProvider keeps no roots of an earlier test's directories (else the camera's file is refused)
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new java.util.HashMap<>());
        SubmitTest.cameraAndGallery(host);
        draft(host, "Streets & Sidewalks", "Pothole");
        tap(host, "Add a photo or video");
        tap(host, "Choose a photo or video");
        Intent gallery = SubmitTest.startedForResult(host);
        android.net.Uri picked = android.net.Uri.fromFile(SubmitTest.png(new java.io.File(host.app.getExternalFilesDir(null), "p.png")));
        shadowOf(host.top()).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(host, () -> review(host).getViewModel().getDraft().getAttachments().size() == 1);
        tap(host, "Size");
        tap(host, "Large");
        SubmitTest.edit(host, "Tell us: nearest landmark").setText("Near the school");
        submitOffline(host);

        // a tap on the draft opens it on the review screen with its type, place, photo and fields
        View drafts = draftsTab(host);
        tap(host, drafts, "Pothole");
        waitFor(host, () -> host.top() instanceof RequestDraftActivity && review(host) != null);
        RequestDraftVO draft = review(host).getViewModel().getDraft();
        assertEquals("Pothole", draft.getRequestType().getName());
        assertEquals(1, draft.getAttachments().size());
        String shown = host.visibleText();
        assertTrue(shown, shown.contains("Location\n1305 Middlefield Rd, Palo Alto, CA 94301"));
        assertTrue(shown, shown.contains("Size\n*\nLarge"));
        assertEquals("Near the school", SubmitTest.edit(host, "Tell us: nearest landmark").getText().toString());
        assertTrue(shown, shown.contains("Delete draft"));

        // "take photo" there opens the camera
        review(host).getViewModel().getFragmentAddPhoto().mLayoutCameraSelected.performClick();
        host.settle();
        tap(host, "Take a photo");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, SubmitTest.startedForResult(host).getAction());
    }

    @Test
    public void delete() {
        AndroidHost host = start("apikey-jane");
        draft(host, "Graffiti");
        host.top().onBackPressed();
        host.settle();
        drawer(host, "HOME");
        draft(host, "Noise Complaint");
        host.top().onBackPressed();
        host.settle();
        assertEquals(2, drafts(host).size());

        // a long press asks, removes the draft and refreshes the list
        View list = draftsTab(host);
        View row = host.find("Graffiti");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        host.settle();
        tap(host, "Delete draft");
        assertEquals(1, drafts(host).size());
        assertFalse(host.visibleText().contains("Graffiti"));

        // the review screen's delete button asks, removes the draft and closes
        tap(host, list, "Noise Complaint");
        waitFor(host, () -> host.top() instanceof RequestDraftActivity && review(host) != null);
        tap(host, "Delete draft");
        tap(host, "Confirm");
        waitFor(host, () -> host.top() instanceof BaseFragmentActivity);
        assertEquals(0, drafts(host).size());
        assertTrue(host.visibleText(), host.visibleText().contains("You have no drafts."));
    }

    @Test
    public void sendLater() {
        AndroidHost host = start("apikey-jane");
        draft(host, "Graffiti");
        submitOffline(host);
        assertEquals(1, drafts(host).size());
        assertTrue(drafts(host).get(0).isToSendOnConnectivity());
        draftsTab(host);
        assertTrue(host.visibleText(), host.visibleText().contains("Graffiti"));

        // the network returns (the system tells it twice): the draft is sent once and leaves the open list
        network(host, true);
        connectivityChanged(host);
        connectivityChanged(host);
        host.settle();
        waitFor(host, () -> drafts(host).isEmpty() && host.find("You have no drafts.") != null);
        long sent = SubmitTest.server.store().requests.values().stream().filter(r -> r.typeId == 15 && r.userId == 1).count();
        assertEquals(1, sent);
    }
}
