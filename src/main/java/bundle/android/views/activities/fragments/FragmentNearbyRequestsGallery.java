/*
 * Shows, as a grid, the nearby requests that have a thumbnail image. onCreateView inflates and
 * binds the layout, adds the factory's empty view to the main layout when a factory is set, and
 * fills the adapter with a filtered copy of Model.requestsList. A USER_NEARBY_REQUESTS event later
 * filters the current list again, swaps the adapter's items and switches between the grid and the
 * empty view. Item taps reach GalleryCallbacks, which holds this fragment.
 */
package bundle.android.views.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import bundle.android.adapters.AdapterNearbyRequestsGallery;
import bundle.android.model.vo.Model;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.views.elements.extendedviews.ProfileEmptyView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.event.UserEvent;
import app.ui.watchers.SpacingItemDecoration;
import app.nearby.requests.BaseFragment;
import app.ui.util.UiUtils;
import app.ui.dialogs.ProfileEmptyContract;

import com.publicstuff.palo_alto.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentNearbyRequestsGallery extends BaseFragment {
    public AdapterNearbyRequestsGallery adapter;

    @BindView(R.id.galleryGridView)
    public RecyclerView mGridView;

    @BindView(R.id.mainLayout)
    public FrameLayout mMainLayout;
    public ProfileEmptyView emptyView;
    /**
     * Must be set before onCreateView for an empty view to exist; when it is null, an empty result
     * just shows a blank grid.
     */
    public ProfileEmptyContract emptyViewFactory;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the container's context and no parent root, so container must not be null here.
        View view = View.inflate(container.getContext(), R.layout.fragment_nearby_requests_gallery, null);
        // Kept in unbinder, a field inherited from BaseFragment, so the bindings can be cleared
        // later.
        this.unbinder = ButterKnife.bind(this, view);
        if (this.emptyViewFactory != null) {
            this.emptyView = this.emptyViewFactory.getEmptyView();
            // Starts hidden, and the grid starts visible even when the first filtered list is
            // empty; only an event switches between the two.
            this.emptyView.setVisibility(View.GONE);
            this.mMainLayout.addView(this.emptyView);
        }
        this.mGridView.setHasFixedSize(true);
        // Like the event handler, filters a copy of the shared list, so the adapter never holds
        // Model.requestsList itself.
        this.adapter = new AdapterNearbyRequestsGallery(getActivity(), filterItemsWithThumbnails(new ArrayList<>(Model.requestsList)));
        this.mGridView.setAdapter(this.adapter);
        this.adapter.listener = new GalleryCallbacks(this);
        // Spaces the grid cells by 4 dp, converted to pixels for this screen by UiUtils.dpToPx.
        this.mGridView.addItemDecoration(new SpacingItemDecoration(UiUtils.dpToPx(getActivity(), 4)));
        return view;
    }

    /**
     * Keeps only the items that have a thumbnail image.
     */
    public final List<RequestsListItem> filterItemsWithThumbnails(List<RequestsListItem> list) {
        // An empty input comes back as the same instance. Otherwise the result is a new list in
        // the same order, with null items and items whose thumbnail is null or empty dropped: [A
        // with a thumbnail, null, B with ""] gives [A].
        if (!list.isEmpty()) {
            ArrayList<RequestsListItem> requestsListItems = new ArrayList<>();
            for (RequestsListItem requestsListItem : list) {
                if (requestsListItem != null && !TextUtils.isEmpty(requestsListItem.getImageThumbnail())) {
                    requestsListItems.add(requestsListItem);
                }
            }
            list = requestsListItems;
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEvent event) {
        // Rebuilds from a fresh copy of Model.requestsList and replaces the adapter's whole list.
        // Either the grid or the empty view (when there is one) is shown, never both. Without a
        // view the event is dropped: onCreateView builds the grid from the list as it is then.
        if (event.type == UserEvent.Type.USER_NEARBY_REQUESTS && this.mGridView != null) {
            List<RequestsListItem> filteredList = filterItemsWithThumbnails(new ArrayList<>(Model.requestsList));
            if (!filteredList.isEmpty()) {
                if (this.emptyView != null) this.emptyView.setVisibility(View.GONE);
                this.mGridView.setVisibility(View.VISIBLE);
            } else {
                if (this.emptyView != null) this.emptyView.setVisibility(View.VISIBLE);
                this.mGridView.setVisibility(View.GONE);
            }
            // Writes the adapter's items field directly; notifyDataSetChanged then redraws the
            // whole grid.
            this.adapter.items = filteredList;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The gallery's click listener. The adapter opens the tapped request through the fragment held
     * here.
     */
    public static class GalleryCallbacks implements AdapterNearbyRequestsGallery.OnItemClickListener {
        public final FragmentNearbyRequestsGallery fragment;

        public GalleryCallbacks(FragmentNearbyRequestsGallery fragment) {
            this.fragment = fragment;
        }
    }
}
