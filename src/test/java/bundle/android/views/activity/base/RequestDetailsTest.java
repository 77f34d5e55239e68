/*
 * Exercises the request details screen (RequestDetailsActivityV4) in Robolectric against the
 * in-process CityServer. It covers the request's text, the attachment slider and the full-screen
 * viewers it opens, follow and unfollow behind a login, the overflow menu actions, sharing, the
 * activity feed that merges comments with status updates, and adding a comment with an attachment.
 * Every test begins in @Before, which launches the app and accepts the terms; open() then starts
 * the screen for a request id and settles until its loading dialog closes. Tests change the
 * server's store inside synchronized(store) blocks and check results both in the store (its
 * recorded calls, followers, comments and files) and on screen. The helpers pick, menu, tapSlide,
 * pickFile and logIn replay a user's taps, each followed by settle.
 */
package bundle.android.views.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.share.model.ShareLinkContent;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.maps.model.LatLng;
import com.publicstuff.palo_alto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;

import host.AndroidHost;
import host.ShadowGoogleMap;
import host.ShadowShareDialog;
import server.CityServer;
import server.Store;

/**
 * A request's details and its activity feed and comments, after the start, against the
 * replacement server. The details screen is entered with the extra that the lists put (request_id).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDetailsTest {
    /**
     * The in-process server; the tests read its base URL to build the file and request URLs they
     * expect.
     */
    private CityServer server;
    /**
     * A shortcut to the server's store, which tests change under its lock and read to check
     * results.
     */
    private Store store;
    private AndroidHost host;

    @Before
    public void start() {
        // The server is obtained before the host is built, as the other tests do.
        server = AndroidHost.server();
        store = server.store();
        host = new AndroidHost();
        host.launch();
        host.click(string(R.string.accept));
        // tasks() is the failure message: it lists the activity stack and the visible text.
        assertTrue(tasks(), host.top() instanceof BaseFragmentActivity);
    }

    @Test
    public void detailsShowTheRequestAndAFailedLoadCloses() {
        Activity details = open(101);
        String text = host.visibleText();
        // Visible text puts line breaks between the pieces, so each expected snippet also pins
        // which pieces sit next to each other.
        for (String shown : new String[]{"Pothole\nReceived\n#101\n", "1 of 2\n250 Hamilton Ave\n",
                "The pothole is deep and growing after the rain.\n", "Size\nLarge\nIs it a hazard to traffic?\nYes\n",
                "I hit this one on my bike too.\n"})
            assertTrue(shown + " in\n" + text, text.contains(shown));
        // The slider of request 101 holds two slides, matching the "1 of 2" counter in the visible
        // text.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.image_slider)).getAdapter().getCount());

        // Request 999 is not in the store, so loading it fails: the screen shows the error toast
        // and closes itself.
        host.start(new Intent(host.app, RequestDetailsActivityV4.class).putExtra("request_id", 999));
        assertEquals(string(R.string.an_error_occured), ShadowToast.getTextOfLatestToast());
        assertSame(tasks(), details, host.top()); // the screen of the missing request closed
        synchronized (store) {
            // Emptying request 103's status updates checks that the screen still loads a request
            // with no history.
            store.requests.get(103).updates.clear(); // no status history yet
        }
        open(103);
        assertTrue(host.visibleText(), host.visibleText().contains("#103\n"));
    }

    @Test
    public void attachmentsOpenFullScreenAndTheMapShowsThePlace() throws Exception {
        // Bob's comment with four files is added before request 102 is opened, so the files are
        // part of its slider.
        int[] files = commentWithFiles();
        open(102); // slides: request image, comment's image, video, PDF, text file, static map

        // Slide 0 is the request's own image, which opens the full-screen image viewer.
        tapSlide(0);
        RequestDetailsFullScreenImgActivity image = (RequestDetailsFullScreenImgActivity) host.top();
        // The viewer's list holds only the images, the request's first file and the comment's PNG,
        // and it uses their "large_" file names.
        assertEquals(Arrays.asList(fileUrl(store.requests.get(102).fileIds.get(0), "large_request_102.png"),
                fileUrl(files[0], "large_swing.png")), image.imageUrls);
        // The viewer is moved to the second image, so Save downloads the comment's swing.png under
        // its plain name rather than its "large_" name.
        image.imagePager.setCurrentItem(1); // swipe
        host.click(string(R.string.save));
        assertEquals(Uri.parse(fileUrl(files[0], "swing.png")), lastDownload());
        back();

        tapSlide(2);
        PlayerView video = host.top().findViewById(R.id.fullScreenVideo);
        assertEquals(Uri.parse(fileUrl(files[1], "walkthrough.mp4")),
                video.getPlayer().getCurrentMediaItem().playbackProperties.uri);
        // The player fetches the video from the server off the main thread, so awaitCall polls the
        // store's call log instead of asserting at once.
        awaitCall("GET /files/" + files[1] + "/walkthrough.mp4");
        back();

        tapSlide(3);
        WebView pdf = host.top().findViewById(R.id.webview);
        // The PDF is shown through Google's embedded document viewer, with the file URL passed
        // URL-encoded as its url parameter.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url="
                + Uri.encode(fileUrl(files[2], "report.pdf")), shadowOf(pdf).getLastLoadedUrl());
        back();

        tapSlide(4);
        // The text file is not shown in a viewer; tapping it hands its URL to the download
        // manager.
        assertEquals(Uri.parse(fileUrl(files[3], "notes.txt")), lastDownload());

        tapSlide(5);
        RequestDetailsLocationActivityV3 location = (RequestDetailsLocationActivityV3) host.top();
        // ShadowGoogleMap records the markers placed on the map; the first sits at the request's
        // coordinates.
        assertEquals(new LatLng(37.4432, -122.1590), ShadowGoogleMap.markers(location.map).get(0).getPosition());
    }

    @Test
    public void followNeedsALoginThenFollowsAndUnfollows() {
        RequestDetailsActivityV4 details = open(105); // Bob's
        String more = string(R.string.more);
        // Logged out, tapping Follow leads to the login screen instead of following.
        host.click(string(R.string.accelicons_follow_hollow));
        assertTrue(tasks(), host.top() instanceof RegistrationLauncherV3);
        host.click(string(R.string.skip)); // back on the request, not followed
        assertEquals(tasks(), details, host.top());
        // Skipping the login must return to the request without calling the follow endpoint.
        assertFalse(store.calls.toString(), store.calls.toString().contains("request_follow"));
        assertNotNull(host.find(string(R.string.accelicons_follow_hollow)));

        host.click(string(R.string.accelicons_follow_hollow));
        assertTrue(tasks(), host.top() instanceof RegistrationLauncherV3);
        // After logging in, the follow that was asked for goes through, and the details screen is
        // back on top.
        logIn("jane@example.com", "password1");

        assertEquals(details, host.top());
        assertTrue(store.requests.get(105).followers.contains(1));
        assertTrue(host.visibleText(), host.visibleText().contains(string(R.string.accelicons_follow_filled) + "\n"));
        // The More button is shown here, after the login and the follow, and is gone again once
        // the request is unfollowed.
        assertNotNull(host.find(more));

        host.click(string(R.string.accelicons_follow_filled));
        assertFalse(store.requests.get(105).followers.contains(1));
        assertNotNull(host.find(string(R.string.accelicons_follow_hollow)));
        assertNull(host.find(more));
    }

    @Test
    public void overflowMenuFlagsCompletesAndMakesPrivate() {
        // The test logs in as Jane before opening the request, so the overflow actions act as her
        // (user 1).
        host.start(new Intent(host.app, RegistrationLauncherV3.class));
        logIn("jane@example.com", "password1");
        RequestDetailsActivityV4 details = open(101);
        Store.Request request = store.requests.get(101);

        menu(R.string.flagInappropriate, R.string.sureFlagRequest);
        assertTrue(request.flaggers.contains(1));
        assertTrue(details.getRequestView().isUserFlagged());

        menu(R.string.markCompleted, R.string.sureMarkCompleted);
        // Marking a request completed also asks for a reason from an action sheet, and that text
        // is stored as the close reason.
        pick(string(R.string.closeRequestResolved));
        host.settle();
        assertEquals("completed", request.status);
        assertEquals(string(R.string.closeRequestResolved), request.closeReason);
        assertEquals(string(R.string.statusCompleted), ((TextView) details.findViewById(R.id.requestDetailStatus)).getText().toString());

        menu(R.string.markPrivate, R.string.sureMarkPrivate);
        assertTrue(request.isPrivate);
        // Once the request is private, the loaded request is no longer marked visible.
        assertFalse(details.getRequestView().isVisible());
    }

    @Test
    public void shareOffersFacebookAndEmail() {
        RequestDetailsActivityV4 details = open(101);
        details.findViewById(R.id.requestDetailShareIcon).performClick();
        host.settle();
        pick(string(R.string.socialFacebook));
        host.settle();
        // ShadowShareDialog records what was handed to the Facebook share dialog instead of
        // showing it.
        ShareLinkContent shared = (ShareLinkContent) ShadowShareDialog.shared.get(0);
        assertEquals(Uri.parse("https://www.civic-requests.example/request/101"), shared.getContentUrl());

        details.findViewById(R.id.requestDetailShareIcon).performClick();
        host.settle();
        pick(string(R.string.socialEmail));
        // The email share starts a chooser; the started intent is taken before settle runs.
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        host.settle();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Pothole at 250 Hamilton Ave", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The email carries the request's server URL as its body and "type at address" as its
        // subject.
        assertEquals(server.baseUrl() + "requests/101", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void activityFeedMergesCommentsAndStatusUpdates() throws Exception {
        commentWithFiles();
        RequestDetailsActivityV4 details = open(102);
        // Rows come in the order of the request's history: the submission, a comment, two status
        // changes, then Bob's comment with files, which is the only row that shows a thumbnail.
        assertEquals(Arrays.asList("bsmith | Submitted", "jdoe | Still dark tonight.",
                "cityworks | Moved from Submitted > Received", "cityworks | Moved from Received > In progress",
                "bsmith | Photos and the report from tonight. | thumbnail"), rows(details));
        // the comment's four files join the slider before the map
        assertEquals(6, ((ViewPager) details.findViewById(R.id.image_slider)).getAdapter().getCount());

        // a status change made by the city itself, with no user, is the city's
        synchronized (store) {
            // A status change made with a null user is shown under the city's app name rather than
            // a user name.
            store.changeStatus(store.requests.get(103), "received", null);
        }
        // Request 103's submission shows as Anonymous, followed by the change just made.
        assertEquals(Arrays.asList("Anonymous | Submitted", "Palo Alto 311 | Moved from Submitted > Received"), rows(open(103)));
    }

    @Test
    public void addCommentWithAnAttachment() throws Exception {
        host.start(new Intent(host.app, RegistrationLauncherV3.class));
        logIn("jane@example.com", "password1");
        RequestDetailsActivityV4 details = open(101);
        // The write-storage permission is granted so that the attachment flow is not stopped by a
        // permission check.
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity"); // the system's
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choosing = new IntentFilter(Intent.ACTION_CHOOSER);
        choosing.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a system chooser activity with a default-category filter for ACTION_CHOOSER,
        // so that the app's chooser intent resolves in Robolectric's package manager.
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(chooser, choosing);

        details.findViewById(R.id.addCommentLinearLayout).performClick();
        host.settle();
        TextView input = details.findViewById(R.id.fragment_add_comment_input);
        View thumbnail = details.findViewById(R.id.fragment_add_comment_thumbnail_group);
        details.findViewById(R.id.fragment_add_comment_post).performClick(); // empty: not sent
        host.settle();
        assertFalse(store.calls.contains("POST /api/2.1/comment_submit"));

        // A 26 MiB file of zeros is over the app's size limit, so it is rejected with a dialog and
        // no thumbnail appears.
        pickFile(details, file("huge.png", new byte[26 * 1024 * 1024]));
        assertTrue(host.visibleText(), host.visibleText().contains(string(R.string.fileTooLarge)));
        AndroidHost.dialog().dismiss();
        assertEquals(View.GONE, thumbnail.getVisibility());

        pickFile(details, file("crack.png", png()));
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        details.findViewById(R.id.fragment_add_comment_image).performClick(); // offers to remove it
        host.settle();
        host.click(string(R.string.deleteButton));
        assertEquals(View.GONE, thumbnail.getVisibility());

        // A second small PNG is attached and then posted with text, so that the comment carries
        // exactly one file.
        pickFile(details, file("crack2.png", png()));
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        input.setText("Still there this morning.");
        details.findViewById(R.id.fragment_add_comment_post).performClick();
        host.settle();

        List<Store.Comment> comments = store.requests.get(101).comments;
        // Comments are appended, so the newest one is last.
        Store.Comment posted = comments.get(comments.size() - 1);
        assertEquals("Still there this morning.", posted.text);
        assertEquals(1, posted.fileIds.size());
        assertEquals("crack2.png", store.files.get(posted.fileIds.get(0)).name);
        assertNull(details.findViewById(R.id.fragment_add_comment_input)); // the composer is closed
        List<String> rows = rows(details);
        assertEquals("jdoe | Still there this morning. | thumbnail", rows.get(rows.size() - 1));
        // After posting, the screen scrolls down toward the new row.
        assertTrue(details.scrollview.getScrollY() > 0);

        // a touch outside the composer cancels it
        details.findViewById(R.id.addCommentLinearLayout).performClick();
        host.settle();
        assertNotNull(details.findViewById(R.id.fragment_add_comment_input));
        // An ACTION_DOWN at (2, 2), the top-left corner, lands outside the composer and closes it.
        details.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        host.settle();
        assertNull(details.findViewById(R.id.fragment_add_comment_input));

        // cancelled at once, before its scroll to the bottom runs
        List<Throwable> crashes = new ArrayList<>();
        // Rx errors that have nowhere to go are collected here: closing the composer before its
        // delayed scroll runs must not raise any. reset() restores the default handler afterwards.
        RxJavaPlugins.setErrorHandler(crashes::add);
        details.findViewById(R.id.addCommentLinearLayout).performClick();
        details.getSupportFragmentManager().executePendingTransactions();
        details.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        host.settle();
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), crashes);
    }

    // ------------------------------------------------------------------------------------------ helpers

    private String string(int id) {
        // Resource strings are looked up through the app, so the expected text matches the app's
        // own strings.
        return host.app.getString(id);
    }

    private RequestDetailsActivityV4 open(int requestId) {
        Activity top = host.start(new Intent(host.app, RequestDetailsActivityV4.class).putExtra("request_id", requestId));
        assertTrue(host.visibleText(), top instanceof RequestDetailsActivityV4);
        // Settles at most 20 times while the loading dialog shows, so a load that never finishes
        // cannot hang the test.
        for (int i = 0; i < 20 && ((RequestDetailsActivityV4) top).loadingDialog.isShowing(); i++) host.settle();
        return (RequestDetailsActivityV4) top;
    }

    private String tasks() {
        StringBuilder sb = new StringBuilder();
        // Each activity in the host's task is listed, marked when it is finishing, to show the
        // stack in failure messages.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : host.task)
            sb.append(c.get()).append(c.get().isFinishing() ? " (finishing) " : " ");
        return sb.append("\n").append(host.visibleText()).toString();
    }

    private void back() {
        host.top().onBackPressed();
        host.settle();
    }

    /** On the login screen in front: "I have an account", the credentials, the terms box, Log in. */
    private void logIn(String email, String password) {
        // The screen is captured once, so all the lookups below go to the login activity even as
        // taps change what is on top.
        Activity login = host.top();
        login.findViewById(R.id.my_view_textaccountexists).performClick();
        host.settle();
        ((TextView) login.findViewById(R.id.my_view_editusername)).setText(email);
        ((TextView) login.findViewById(R.id.my_view_editpassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.my_view_checkbox)).setChecked(true);
        login.findViewById(R.id.my_view_linearlogin).performClick();
        host.settle();
    }

    /** Taps the row of the action sheet in front that shows the text (the dialog's list handles row taps). */
    private void pick(String text) {
        assertNotNull("no dialog", AndroidHost.dialog());
        // The action sheet's rows belong to the dialog's ListView, so the tap is sent through the
        // list, which runs the dialog's row handler.
        ListView list = ((AlertDialog) AndroidHost.dialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                // getChildAt works on on-screen children, so the adapter position is shifted by
                // the first visible position; when no row matches, the loop ends and the test
                // fails.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        fail("no row \"" + text + "\" in\n" + host.visibleText());
    }

    /** More → the row → the confirmation (its question) → Yes. */
    private void menu(int row, int question) {
        host.click(string(R.string.more));
        pick(string(row));
        host.settle();
        assertTrue(host.visibleText(), host.visibleText().contains(string(question)));
        // Confirms with Yes only after checking that the question asked matches the chosen action.
        host.click(string(R.string.yes));
    }

    /** Swipes the slider to the slide and taps it. */
    private void tapSlide(int index) {
        ViewPager pager = host.top().findViewById(R.id.image_slider);
        assertNotNull(tasks(), pager);
        // Moving the pager without animation first makes sure the slide's view is among the
        // pager's children before the search.
        pager.setCurrentItem(index, false);
        host.settle();
        // Slides are labelled from 1, so index 2 is looked for as the attachment label followed by
        // " 3".
        String label = string(R.string.requestAttachment) + " " + (index + 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (label.contentEquals(pager.getChildAt(i).getContentDescription())) {
                pager.getChildAt(i).performClick();
                host.settle();
                return;
            }
        }
        fail("no slide " + label);
    }

    /** Camera icon → "Choose a file" → the chooser answers with the file. */
    private void pickFile(Activity details, File file) {
        details.findViewById(R.id.fragment_add_comment_camera).performClick();
        host.settle();
        pick(string(R.string.attachFile));
        host.settle();
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent getContent = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        shadowOf(details).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.settle();
    }

    /** Each row of the feed: user | text [| thumbnail]. */
    private List<String> rows(Activity details) {
        ViewGroup feed = details.findViewById(R.id.activityFeedListView);
        assertNotNull(details + " " + ShadowToast.getTextOfLatestToast(), feed);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i);
            // Each row becomes "user | text", with " | thumbnail" added when the row's image is
            // visible, which gives tests one string per row to compare.
            rows.add(((TextView) row.findViewById(R.id.userName)).getText() + " | " + ((TextView) row.findViewById(R.id.comment)).getText()
                    + (row.findViewById(R.id.commentImage).getVisibility() == View.VISIBLE ? " | thumbnail" : ""));
        }
        return rows;
    }

    /** Bob comments on 102 with a picture, a video, a PDF and a text file; their ids. */
    private int[] commentWithFiles() throws IOException {
        // The files and the comment are added under the store's lock, in one step, before the
        // screen loads.
        synchronized (store) {
            Store.User bob = store.userByEmail("bob@example.com");
            int[] ids = {store.addFile("swing.png", "image/png", png(), bob.id).id,
                    store.addFile("walkthrough.mp4", "video/mp4", new byte[2048], bob.id).id,
                    store.addFile("report.pdf", "application/pdf", "%PDF-1.4\n".getBytes(), bob.id).id,
                    store.addFile("notes.txt", "text/plain", "Swing chain is broken.".getBytes(), bob.id).id};
            // The returned ids keep the order image, video, PDF, text, which the attachment test
            // relies on as files[0] to files[3].
            store.comment(bob, store.requests.get(102), "Photos and the report from tonight.",
                    Arrays.asList(ids[0], ids[1], ids[2], ids[3]));
            return ids;
        }
    }

    private String fileUrl(int id, String name) {
        // Builds the URL the server serves a file from, as in base + "files/7/report.pdf" for id
        // 7.
        return server.baseUrl() + "files/" + id + "/" + name;
    }

    private Uri lastDownload() {
        ShadowDownloadManager downloads = Shadow.extract(host.app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request last = null;
        // The shadow download manager's ids are scanned from 0 up to the request count, keeping
        // the last non-null request, which is the one with the highest id.
        for (long id = 0; id <= downloads.getRequestCount(); id++)
            if (downloads.getRequest(id) != null) last = downloads.getRequest(id);
        assertNotNull("nothing downloaded", last);
        return ((ShadowDownloadManager.ShadowRequest) Shadow.extract(last)).getUri();
    }

    private void awaitCall(String call) throws InterruptedException {
        // Waits up to 100 × 50 ms, or 5 seconds, for the server to record the call.
        for (int i = 0; i < 100 && !store.calls.contains(call); i++) Thread.sleep(50);
        assertTrue(call + " in " + store.calls, store.calls.contains(call));
    }

    private File file(String name, byte[] bytes) throws IOException {
        // Files go to the app's cache directory so that the app can read them back through a file
        // URI.
        File file = new File(host.app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static byte[] png() throws IOException {
        // A 64×48 RGB image is encoded with ImageIO, which gives a small, valid PNG under the size
        // limit.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
