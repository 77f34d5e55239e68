/*
 * Fills a request's activity feed list, one row per ActivityFeedItem, reusing inflated rows
 * through a holder in the view tag. getView reads fields by the item's runtime type: a comment
 * gives user name, text and attachments, a status update gives user name and a text built from
 * localized labels via getStatusLabel. Empty user names fall back to the city app name, the text
 * is passed to UiUtils.linkifyRequestIds, the first attachment becomes an image or a type
 * placeholder, and the date goes through UiUtils.formatDate.
 */
package bundle.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.util.FileUtils;
import app.ui.util.UiUtils;
import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.ActivityFeedComment;
import bundle.android.model.vo.ActivityFeedItem;
import bundle.android.model.vo.ActivityFeedStatusUpdate;
import bundle.android.network.legacy.models.FileRefWrapper;
import bundle.android.network.mobileapi.models.FileRef;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.publicstuff.palo_alto.R;

import java.util.List;

public class RequestDetailsActivityFeedAdapter extends BaseAdapter {

    /**
     * Tag for the debug logs written for each bound item.
     */
    public static final String TAG = RequestDetailsActivityFeedAdapter.class.getSimpleName();
    public final Context context;
    public final PublicStuffApplication app;
    public final List<ActivityFeedItem> items;
    public final LayoutInflater inflater;

    public RequestDetailsActivityFeedAdapter(Context context, List<ActivityFeedItem> items) {
        this.context = context;
        this.app = (PublicStuffApplication) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Stay null for item types other than comments and status updates, which then show the
        // city app name, an empty comment and no image.
        String username = null;
        String comment = null;
        List<FileRefWrapper> attachments = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_request_details_activity_feed_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityFeedItem item = items.get(position);

        if (item != null) {

            // Comments supply the user name, the comment text and the attachment list.
            if (item instanceof ActivityFeedComment) {
                Log.d(TAG, "comment = " + item.toString());

                ActivityFeedComment feedComment = (ActivityFeedComment) item;
                username = feedComment.getUsername();
                comment = feedComment.getComment_text();
                context.getResources().getDrawable(R.drawable.requestdetails_comment);

                attachments = feedComment.getAttachments();

            } else if (item instanceof ActivityFeedStatusUpdate) {
                Log.d(TAG, "status update = " + item.toString());

                // Status updates have no attachments; their text is the localized label of the new
                // status.
                ActivityFeedStatusUpdate statusUpdate = (ActivityFeedStatusUpdate) item;
                username = statusUpdate.getUsername();
                String status_from = statusUpdate.getStatus_from();
                String status_to = statusUpdate.getStatus_to();
                UiUtils.getStatusIcon(context, status_to);
                comment = getStatusLabel(status_to);

                // A previous status that is empty or the literal text "null" in any case adds no
                // prefix. Example: from "received" to "completed" gives movedFrom, the received
                // label, " > ", then the completed label.
                if (!TextUtils.isEmpty(status_from) && !status_from.equalsIgnoreCase("null")) {
                    comment = context.getString(R.string.movedFrom) + " " + getStatusLabel(status_from) + " > " + comment;
                }
            }

            // Null or empty user names show the city app name from the application instead.
            if (username == null || username.isEmpty()) {
                holder.mUserName.setText(app.getCityAppName());
            } else {
                holder.mUserName.setText(username);
            }

            // Linkify runs after setText because it works on the text already in the view.
            if (comment != null && !comment.isEmpty()) {
                holder.mComment.setText(comment);

                UiUtils.linkifyRequestIds(holder.mComment);
            } else {
                holder.mComment.setText("");
            }

            // Only the first attachment is used, and the image view is made visible only when that
            // attachment has a non-empty url.
            if (attachments != null &&
                    !attachments.isEmpty() &&
                    attachments.get(0) != null) {
                // Image MIME types load through Glide, preferring the small url when it is
                // non-empty; other or empty content types show FileUtils' placeholder icon for
                // that type.
                FileRef fileRef = attachments.get(0).attachment;

                if (fileRef != null) {
                    final String fileRefUrl = fileRef.getUrl();
                    if (!TextUtils.isEmpty(fileRefUrl)) {
                        final String fileRefContentType = fileRef.getContentType();
                        final String fileRefUrlSmall = fileRef.getUrlSmall();
                        if (!TextUtils.isEmpty(fileRefContentType) && FileUtils.isImageMimeType(fileRefContentType)) {
                            // prefer the small version of the image when there is one
                            if (fileRefUrlSmall != null && !TextUtils.isEmpty(fileRefUrlSmall)) {
                                Glide.with(context).load(fileRefUrlSmall).into(holder.mCommentImage);
                            } else {
                                Glide.with(context).load(fileRefUrl).into(holder.mCommentImage);
                            }
                        } else {
                            holder.mCommentImage.setImageResource(FileUtils.getPlaceholderIcon(fileRefContentType, true));
                        }
                        holder.mCommentImage.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.mCommentImage.setVisibility(View.GONE);
            }

            // Set for every non-null item, whatever its type.
            holder.mDate.setText(UiUtils.formatDate(item.getDate()));
        }

        return convertView;
    }


    /**
     * Matches exactly and case-sensitively: "in progress" gives statusInProgress, but "In
     * Progress" gives statusOther. A null status makes the String switch throw
     * NullPointerException.
     */
    public final String getStatusLabel(String status) {
        switch (status) {
            case ("submitted"):
                return context.getString(R.string.statusSubmitted);
            case ("received"):
                return context.getString(R.string.statusReceived);
            case ("in progress"):
                return context.getString(R.string.statusInProgress);
            case ("completed"):
                return context.getString(R.string.statusCompleted);
            default:
                return context.getString(R.string.statusOther);
        }
    }


    /**
     * Fields are filled by ButterKnife.bind and must exist in
     * fragment_request_details_activity_feed_item.
     */
    public static class ViewHolder {
        @BindView(R.id.userName)
        public TextView mUserName;
        @BindView(R.id.date)
        public TextView mDate;
        @BindView(R.id.comment)
        public TextView mComment;
        @BindView(R.id.commentImage)
        public ImageView mCommentImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
