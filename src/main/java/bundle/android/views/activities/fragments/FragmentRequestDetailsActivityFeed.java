/*
 * Shows the activity feed of one request: status updates passed in through the fragment arguments,
 * merged with comments fetched from the server. onViewCreated reads the arguments and asks
 * CommentService for the comment list of requestId. The answer comes back as a CommentEvent, whose
 * handler merges both lists, sorts them, fills the list view and sends comment attachments to the
 * host's image slider. The host must be a RequestDetailsActivityV4, since it is cast to that type
 * without a check. An unauthorized AuthEvent sends the user to the registration screen.
 */
package bundle.android.views.activities.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;
import bundle.android.adapters.RequestDetailsActivityFeedAdapter;
import bundle.android.model.vo.ActivityFeedComment;
import bundle.android.model.vo.ActivityFeedStatusUpdate;
import bundle.android.network.legacy.models.CommentWrapper;
import bundle.android.network.legacy.models.CommentsList;
import bundle.android.network.legacy.models.FileRefWrapper;
import bundle.android.network.legacy.models.request_view.RequestView;
import bundle.android.network.legacy.services.CommentService;
import bundle.android.network.mobileapi.models.FileRef;
import bundle.android.views.activity.base.RegistrationLauncherV3;
import bundle.android.views.activity.base.RequestDetailsActivityV4;
import bundle.android.views.elements.extendedviews.AccelaIcon;
import bundle.android.views.elements.extendedviews.AdapterLinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.event.AuthEvent;
import app.event.CommentEvent;
import app.ui.util.FileUtils;
import app.ui.util.UiUtils;
import app.nearby.requests.ActivityFeedItemDateComparator;
import app.nearby.requests.BaseFragment;

import com.publicstuff.palo_alto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentRequestDetailsActivityFeed extends BaseFragment {

    @BindView(R.id.activityFeedListView)
    public AdapterLinearLayout mActivityFeedListView;
    @BindView(R.id.progress)
    public ImageView mProgress;

    public FragmentAddComment addCommentFragment;
    @BindView(R.id.addComment_add_icon)
    public AccelaIcon addCommentIcon;
    @BindView(R.id.addComment_add_icon_text)
    public TextView addCommentText;
    /**
     * Set from the STATUS_UPDATE_KEY argument and stays null without it. The CommentEvent handler
     * may fill in usernames on these objects.
     */
    public List<ActivityFeedStatusUpdate> statusUpdates;
    /**
     * This name is put on status updates that have no status_from value.
     */
    public String submittedBy;

    public PublicStuffApplication application;
    public List<ActivityFeedComment> comments;
    /**
     * 0 means no request. Comments are fetched only for positive ids.
     */
    public int requestId = 0;
    /**
     * Starts as an empty RequestView, so the add-comment screen gets one even without a
     * request_view argument.
     */
    public RequestView requestView = new RequestView();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The application context must be a PublicStuffApplication.
        application = (PublicStuffApplication) getActivity().getApplicationContext();

        // getCityBaseColor must return a string that Color.parseColor accepts, such as "#RRGGBB",
        // or parseColor throws.
        addCommentIcon.setTextColor(Color.parseColor(application.getCityBaseColor()));
        addCommentText.setTextColor(Color.parseColor(application.getCityBaseColor()));

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("STATUS_UPDATE_KEY")) {
                statusUpdates = (List<ActivityFeedStatusUpdate>) bundle.getSerializable("STATUS_UPDATE_KEY");
            }

            if (bundle.containsKey("SUBMITTED_BY_KEY")) {
                submittedBy = bundle.getString("SUBMITTED_BY_KEY");
                Log.d(tag, "submittedBy = " + submittedBy);
            }

            // A missing request_id leaves requestId at 0. The fetch below is then skipped and only
            // an error is logged.
            if (bundle.containsKey("request_id")) {
                requestId = bundle.getInt("request_id");
            }
            Log.d(tag, "requestId = " + requestId);


            if (bundle.containsKey("request_view")) {
                requestView = bundle.getParcelable("request_view");
            }

            if (requestId > 0) {
                CommentService.getCommentsList(application, requestId);
            } else {
                Log.e(tag, "requestId <= 0");
            }
        } else {
            Log.e(tag, "bundle == null");
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        if (event.type == AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED) {
            // Unregistering first stops this fragment from handling further bus events while the
            // registration screen takes over.
            EventBus.getDefault().unregister(this);
            startActivity(new Intent(getContext(), RegistrationLauncherV3.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here runs the matching _ViewBinding class. It fills the @BindView fields and the
        // add-comment click handler before onViewCreated uses them.
        View view = inflater.inflate(R.layout.fragment_request_details_activity_feed, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(CommentEvent event) {
        // Results that arrive while the fragment is not resumed are dropped. The feed is then not
        // filled in, and the progress image stays visible.
        if (getActivity() != null && !getActivity().isFinishing() && isResumed()) {
            if (event.type == CommentEvent.Type.COMMENT_LIST_SUCCESS) {
                CommentsList commentsList = event.comments;
                int nbComments = 0;
                // A null list leaves the feed untouched, with the progress image still showing.
                if (commentsList != null) {
                    comments = new ArrayList<>();
                    for (CommentWrapper commentWrapper : commentsList.comments) {
                        // Wrappers that are null or carry no comment are skipped.
                        if (commentWrapper != null && commentWrapper.comment != null) {
                            comments.add(commentWrapper.comment);
                        }
                    }

                    // The list is raw because it holds both ActivityFeedComment and
                    // ActivityFeedStatusUpdate items.
                    List activityFeedItems = new ArrayList<>();
                    if (comments != null && !comments.isEmpty()) {
                        nbComments = comments.size();
                        Log.d(tag, "nb comments = " + nbComments);
                        Log.d(tag, "comments = " + comments);
                        activityFeedItems.addAll(comments);
                    }

                    int nbStatusUpdates = 0;
                    if (statusUpdates != null && !statusUpdates.isEmpty()) {
                        nbStatusUpdates = statusUpdates.size();
                        Log.d(tag, "nb status updates = " + nbStatusUpdates);
                        Log.d(tag, "status updates = " + statusUpdates);
                        for (ActivityFeedStatusUpdate statusUpdate : statusUpdates) {
                            // Status updates with no status_from get submittedBy as their
                            // username. This changes the objects in statusUpdates itself, so the
                            // change carries over to later comment loads.
                            if (statusUpdate.getStatus_from() == null) {
                                if (submittedBy != null && !submittedBy.isEmpty()) {
                                    statusUpdate.setUsername(submittedBy);
                                }
                            }
                        }
                        activityFeedItems.addAll(statusUpdates);
                    }

                    // sort the feed items
                    Collections.sort(activityFeedItems, new ActivityFeedItemDateComparator(this));

                    // A new adapter is built on each successful load and replaces any earlier one.
                    RequestDetailsActivityFeedAdapter activityFeedAdapter = new RequestDetailsActivityFeedAdapter(getActivity(), activityFeedItems);
                    mActivityFeedListView.setAdapter(activityFeedAdapter);
                    mProgress.setVisibility(View.GONE);

                    if (comments != null && !comments.isEmpty()) {
                        // Collects one slider entry per attachment across all comments, in comment
                        // order.
                        List<FragmentRequestDetailsImageSlider.SliderImage> imageUrls = new ArrayList<>();
                        for (ActivityFeedComment comment : comments) {
                            if (comment.getAttachments() != null && !comment.getAttachments().isEmpty()) {
                                for (FileRefWrapper fileRefWrapper : comment.getAttachments()) {
                                    if (fileRefWrapper != null && fileRefWrapper.attachment != null) {
                                        String url = null;
                                        FileRef fileRef = fileRefWrapper.attachment;
                                        String urlPreview = fileRef.getUrl();
                                        String urlLarge = fileRef.getUrlLarge();
                                        int placeholderId = 0;
                                        // Non-image attachments keep the preview URL and get a
                                        // placeholder icon chosen from the content type. Images
                                        // prefer the large URL. For example, an image whose
                                        // getUrlLarge is "" uses getUrl, and its placeholderId
                                        // stays 0.
                                        if (!FileUtils.isImageMimeType(fileRef.getContentType())) {
                                            url = urlPreview;
                                            placeholderId = FileUtils.getPlaceholderIcon(fileRef.getContentType(), false);
                                        } else {
                                            url = urlLarge != null && !TextUtils.isEmpty(urlLarge) ? urlLarge : urlPreview;
                                        }
                                        FragmentRequestDetailsImageSlider.SliderImage sliderImage = new FragmentRequestDetailsImageSlider.SliderImage(url, fileRef.getContentType(), placeholderId);

                                        imageUrls.add(sliderImage);
                                    }
                                }
                            }
                        }

                        // The slider is updated only when at least one attachment was found.
                        // Comments without attachments leave it as it was.
                        if (!imageUrls.isEmpty()) {
                            ((RequestDetailsActivityV4) getActivity()).updateImageSlider(imageUrls);
                        }
                    }

                    // scroll to bottom
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        RequestDetailsActivityV4 requestDetailsActivityV4 = (RequestDetailsActivityV4) getActivity();
                        // Scrolling happens only when the arguments set SCROLL_BOTTOM_KEY to true.
                        // post queues the scroll on the scroll view, so it runs on a later turn of
                        // the main loop, after the feed has just been filled in.
                        if (getArguments() != null && getArguments().getBoolean("SCROLL_BOTTOM_KEY", false)) {
                            requestDetailsActivityV4.scrollview.post(() -> RequestDetailsActivityV4.Companion.scrollToBottom(requestDetailsActivityV4));
                        }
                    }
                }
            } else if (event.type == CommentEvent.Type.COMMENT_LIST_FAILED) {
                // A failure to load comments shows the same sign-up error dialog that registration
                // uses.
                UiUtils.showSignUpError(getActivity());
            }
        }
    }
}
