/*
 * RecyclerView adapter that shows a thumbnail for each request item and opens the request's
 * details when a row is tapped. onCreateViewHolder inflates the row, and its ViewHolder binds the
 * image through ButterKnife; onBindViewHolder loads the thumbnail with Glide. Clicks act only
 * while listener is set. The listener must be the gallery fragment's callbacks object, whose
 * fragment supplies the activity, the item list and startActivity.
 */
package bundle.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.views.activities.fragments.FragmentNearbyRequestsGallery;
import bundle.android.views.activity.base.RequestDetailsActivityV4;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterNearbyRequestsGallery extends RecyclerView.Adapter {

    public final Context context;
    public List<RequestsListItem> items;
    public OnItemClickListener listener;


    public AdapterNearbyRequestsGallery(Context context, List<RequestsListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_nearby_requests_gallery_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        RequestsListItem item = items.get(position);
        if (item != null) {
            vh.mRequestImage.setContentDescription(item.getTitle());
            // Glide shows the placeholder while loading, after a failed load and when the
            // thumbnail value is null, and then puts the image into the row's view.
            DrawableRequestBuilder<String> imageRequest = Glide.with(context).load(item.getImageThumbnail());
            imageRequest.placeholder(R.drawable.list_place_holder);
            imageRequest.error(R.drawable.list_place_holder);
            imageRequest.fallback(R.drawable.list_place_holder);
            imageRequest.into(vh.mRequestImage);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.request_image)
        public ImageView mRequestImage;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(ViewHolder.this);

            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            // A null listener turns row clicks into no-ops.
            OnItemClickListener clickListener = AdapterNearbyRequestsGallery.this.listener;
            if (clickListener != null) {
                // The listener is then cast to the fragment's GalleryCallbacks, so any other
                // OnItemClickListener fails with ClassCastException.
                int position = getAdapterPosition();
                // open the details screen of the clicked request
                FragmentNearbyRequestsGallery.GalleryCallbacks callbacks = (FragmentNearbyRequestsGallery.GalleryCallbacks) clickListener;
                Intent intent = new Intent(callbacks.fragment.getActivity(), RequestDetailsActivityV4.class);
                Bundle extras = new Bundle();
                // The details screen receives the request id under the request_id key, taken from
                // the fragment's adapter items at the clicked position.
                extras.putInt("request_id", callbacks.fragment.adapter.items.get(position).getId());
                intent.putExtras(extras);
                callbacks.fragment.startActivity(intent);
            }
        }
    }

    /**
     * Declares no methods: setting any instance only enables clicks, and the work is done through
     * the cast in onClick.
     */
    public interface OnItemClickListener {
    }
}
