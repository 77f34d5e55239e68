/*
 * Shows requests as RecyclerView rows. Each row gets a title, an address, follower and comment
 * counts, a localized status with its creation date, and a picture. onBindViewHolder picks the
 * picture in this order: the item's thumbnail, a static map built from its coordinates, its
 * primary attachment, then a placeholder. URLs go to Glide through loadImage. Taps and long taps
 * on a row reach the optional listeners with the adapter position, while the follow and comment
 * icons get their own listeners that hold this adapter and the item.
 */
package bundle.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.FileUtils;
import app.ui.util.UiUtils;
import app.map.requests.StaticMapUrls;
import app.ui.widgets.FollowRequestClickListener;
import app.ui.widgets.OpenCommentClickListener;

import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.views.elements.extendedviews.AccelaRoundImage;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.publicstuff.palo_alto.R;

import java.util.List;

public class RequestsListFragmentListViewAdapterV3
        extends RecyclerView.Adapter<RequestsListFragmentListViewAdapterV3.ViewHolder> {

    public final Context context;
    public boolean loading = false;
    /**
     * onBindViewHolder reads this to show or hide each row's footer. After a change, rows must be
     * rebound, for example with notifyDataSetChanged, before the footers follow it.
     */
    public boolean footerVisible = true;

    public int nextPage = 2;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    public List<RequestsListItem> requestItems;

    // data is passed into the constructor
    public RequestsListFragmentListViewAdapterV3(Context context, List<RequestsListItem> requestItems) {
        this.context = context;

        this.requestItems = requestItems;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v3requestlist_cell, parent, false);
        return new ViewHolder(view);
    }

    // get the title, status and img url for corresponding position
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RequestsListItem item = requestItems.get(position);

        if (item != null) {
            // A missing title is written as empty text rather than skipped, so a recycled row does
            // not keep the previous item's title.
            if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                holder.mTextTitle.setText(item.getTitle());
            } else {
                holder.mTextTitle.setText("");
            }

            if (!TextUtils.isEmpty(item.getFormattedAddress())) {
                holder.mTextAddress.setText(item.getFormattedAddress());
                // An address equal to the localized no-location string is shown in italics. The
                // one-argument setTextAppearance needs API level 23 or later.
                if (item.getFormattedAddress().equals(context.getString(R.string.noLocationProvided))) {
                    holder.mTextAddress.setTextAppearance(R.style.textAppearence_italic);
                } else {
                    holder.mTextAddress.setTextAppearance(R.style.textAppearence_regular);
                }
            } else {
                holder.mTextAddress.setText("");
            }

            holder.mTextNumThumbs.setText(String.valueOf(item.getCountFollowers()));

            // New listeners are set on every bind, so a recycled row acts on the item it now shows
            // and not the one it showed before.
            holder.mImageThumbs.setOnClickListener(new FollowRequestClickListener(this, item));

            holder.mTextNumComments.setText(String.valueOf(item.getCountComments()));
            holder.mImageComments.setOnClickListener(new OpenCommentClickListener(this, item));

            // status
            int status = R.string.statusSubmitted;
            if (item.getStatus() != null && !item.getStatus().isEmpty()) {
                switch (item.getStatus()) {
                    case "submitted":
                        status = R.string.statusSubmitted;
                        break;
                    case "received":
                        status = R.string.statusReceived;
                        break;
                    case "in progress":
                        status = R.string.statusInProgress;
                        break;
                    case "completed":
                        status = R.string.statusCompleted;
                        break;
                    default:
                        status = R.string.statusOther;
                        break;
                }
            }

            // For example, "received" yields the statusReceived text, then " - ", then
            // UiUtils.formatDate of the creation date.
            holder.mTextStatus.setText(context.getResources().getString(status) + " - " + UiUtils.formatDate(item.getDateCreated()));

            if (!TextUtils.isEmpty(item.getImageThumbnail())) {
                loadImage(holder.mRequestImage, item.getImageThumbnail());
            } else if (item.getLat() != 0.0 && item.getLon() != 0.0) {

                int width = holder.mRequestImage.getWidth();
                int height = holder.mRequestImage.getHeight();
                // Before its first layout the view reports a size of 0, so a 200 by 200 map is
                // requested instead.
                if (width == 0 || height == 0) {
                    width = 200;
                    height = 200;
                }
                String url = StaticMapUrls.buildStaticMapUrl(width, height, item.getLat(), item.getLon(), item.getStatus(), context.getString(R.string.placeskey));

                loadImage(holder.mRequestImage, url);
            } else if (item.getPrimaryAttachment() != null) {
                String mime = item.getPrimaryAttachment().getContentType();
                String thumbUrl = item.getPrimaryAttachment().getUrlSmall();
                // An attachment is loaded only when it is an image and has a small-size URL. Any
                // other attachment gets an icon that FileUtils chooses from the MIME type, which
                // may be null here.
                if (!TextUtils.isEmpty(mime) && FileUtils.isImageMimeType(mime) && !TextUtils.isEmpty(thumbUrl)) {
                    loadImage(holder.mRequestImage, thumbUrl);
                } else {
                    holder.mRequestImage.setImageResource(FileUtils.getPlaceholderIcon(mime, true));
                }
            } else {
                holder.mRequestImage.setImageResource(R.drawable.list_place_holder);
            }
        }
        // This runs even when the item is null, so every row's footer follows footerVisible.
        holder.mFooterLayout.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return requestItems.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.textTitle)
        public TextView mTextTitle;

        @BindView(R.id.textAddress)
        public TextView mTextAddress;

        @BindView(R.id.textStatus)
        public TextView mTextStatus;

        @BindView(R.id.imageThumbs)
        public TextView mImageThumbs;

        @BindView(R.id.textNumThumbs)
        public TextView mTextNumThumbs;

        @BindView(R.id.imageComments)
        public TextView mImageComments;

        @BindView(R.id.textNumComments)
        public TextView mTextNumComments;

        @BindView(R.id.requestImage)
        public AccelaRoundImage mRequestImage;

        @BindView(R.id.requestlistCellFooter)
        public LinearLayout mFooterLayout;

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return NO_POSITION (-1) during layout changes. Listeners
            // receive that value unchanged, and getItem returns null for it.
            if (clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) longClickListener.onItemLongClick(v, getAdapterPosition());
            return true;
        }
    }

    // convenience method for getting data at click position
    public RequestsListItem getItem(int id) {
        // Any id below 0, or at or past the size, returns null instead of throwing.
        return id >= 0 && requestItems.size() > id ? requestItems.get(id) : null;
    }

    // Usage of Glide for loading images
    public final void loadImage(final AccelaRoundImage imageView, final String url) {
        // Glide decodes the image as a bitmap. It shows the list placeholder while loading, on
        // failure, and when the url is null.
        Glide.with(context).load(url)
                .asBitmap()
                .placeholder(R.drawable.list_place_holder)
                .error(R.drawable.list_place_holder)
                .fallback(R.drawable.list_place_holder)
                .into(imageView);
    }

    /**
     * Assigned to clickListener and called from ViewHolder.onClick with the row's adapter
     * position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
