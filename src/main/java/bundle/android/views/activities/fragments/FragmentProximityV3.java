/*
 * Shows nearby requests in an endless RecyclerView, loads further pages through
 * RequestListService, and shows an empty view when there are none. The list starts from a copy of
 * Model.requestsList. Each USER_NEARBY_REQUESTS UserEvent, received on the main thread through
 * EventBus, copies that shared list into the adapter again and ends a pending load. As the list's
 * Pager, the fragment gates paging in shouldLoad on isLoadingNextPage and the adapter's loading
 * flag, and loadNextPage sets the first before starting the service. Scroll position also feeds
 * scrollSubject, which posts ShadowEvents only when the at-top state changes.
 */
package bundle.android.views.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bundle.android.adapters.RequestsListFragmentListViewAdapterV3;
import bundle.android.model.vo.Model;
import bundle.android.network.internalobserver.ShadowEvent;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.service.RequestListService;
import bundle.android.views.activity.base.RequestDetailsActivityV4;
import bundle.android.views.elements.extendedviews.ProfileEmptyView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.yasevich.endlessrecyclerview.EndlessRecyclerView;
import com.publicstuff.palo_alto.R;

import app.event.UserEvent;
import app.ui.dialogs.ProfileEmptyContract;
import app.nearby.requests.BaseFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentProximityV3 extends BaseFragment implements EndlessRecyclerView.Pager
{

	@BindView(R.id.mainLayout)
	public FrameLayout mMainLayout;

	@BindView(R.id.requestsListView)
	public EndlessRecyclerView mRequestsListView;

	public RequestsListFragmentListViewAdapterV3 requestsAdapter;
	/**
	 * Set by the owner before onCreateView if an empty view is wanted; its view is then added,
	 * hidden, to mMainLayout.
	 */
	public ProfileEmptyContract emptyViewProvider;
	public ProfileEmptyView emptyView;
	/**
	 * Optional filters, sent with a page request only when non-null and non-empty.
	 */
	public HashMap<String, String> filters;
	public PublishSubject<Boolean> scrollSubject = PublishSubject.create();
	/**
	 * True from loadNextPage until the next USER_NEARBY_REQUESTS event, so a second page is not
	 * requested in between.
	 */
	public boolean isLoadingNextPage = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = View.inflate(container.getContext(), R.layout.v3requestlist, null);
		unbinder = ButterKnife.bind(this, rootView);
		if(emptyViewProvider != null)
		{
			emptyView = emptyViewProvider.getEmptyView();
			emptyView.setVisibility(View.GONE);
			mMainLayout.addView(emptyView);
		}

		mRequestsListView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRequestsListView.setLayoutManager(layoutManager);
		mRequestsListView.setProgressView(R.layout.progress);
		mRequestsListView.setPager(this);
		requestsAdapter = new RequestsListFragmentListViewAdapterV3(getActivity(), new ArrayList<>(Model.requestsList));
		mRequestsListView.setAdapter(requestsAdapter);
		mRequestsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// canScrollVertically(-1) is false only when the list is at its top, so the
				// subject reports whether content lies above.
				boolean canScroll = recyclerView.canScrollVertically(-1);
				scrollSubject.onNext(canScroll);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}
		});
		requestsAdapter.clickListener = new RequestsListFragmentListViewAdapterV3.ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A null item makes the tap do nothing. Otherwise its id opens
				// RequestDetailsActivityV4 under "request_id".
				RequestsListItem requestsListItem = requestsAdapter.getItem(position);
				if (requestsListItem != null) {
					Intent intent = new Intent(getActivity(), RequestDetailsActivityV4.class);
					intent.putExtra("request_id", requestsListItem.getId());
					startActivity(intent);
				}
			}
		};
		// distinctUntilChanged yields one ShadowEvent per change. Scrolling down from the top
		// emits true once and posts SHOW, and returning to the top posts HIDE.
		scrollSubject.subscribeOn(Schedulers.io()).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer(){

			@Override
			public void accept(Object data) throws Exception {
				if(!(Boolean)data) {
					EventBus.getDefault().post(new ShadowEvent(ShadowEvent.TYPE.HIDE, true));
				} else {
					EventBus.getDefault().post(new ShadowEvent(ShadowEvent.TYPE.SHOW, true));
				}
			}
		});

		return rootView;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UserEvent event) {
		// With items, the adapter's loading flag follows the event. An empty list shows the empty
		// view and keeps loading set, so shouldLoad() stays false.
		if(event.type == UserEvent.Type.USER_NEARBY_REQUESTS) {
			if(!Model.requestsList.isEmpty()) {
				requestsAdapter.loading = event.flag;
				emptyView.setVisibility(View.GONE);
				mRequestsListView.setVisibility(View.VISIBLE);
			} else {
				requestsAdapter.loading = true;
				emptyView.setVisibility(View.VISIBLE);
				mRequestsListView.setVisibility(View.GONE);
			}
			requestsAdapter.requestItems = new ArrayList<>(Model.requestsList); // Making copy
			requestsAdapter.notifyDataSetChanged();
			mRequestsListView.setRefreshing(false);
			isLoadingNextPage = false;
		}
	}

	@Override
	public boolean shouldLoad() {
		// Both flags must be clear. An empty result leaves the adapter's loading flag set, which
		// stops paging until an event with items arrives.
		return !isLoadingNextPage && !requestsAdapter.loading;
	}

	@Override
	public void loadNextPage() {
		Log.d(tag + " - loadNextPage()", "page = " + requestsAdapter.nextPage);
		isLoadingNextPage = true;
		Intent intent = new Intent(getActivity(), RequestListService.class);
		Bundle bundle = new Bundle();
		// The page is sent first and only then advanced: with nextPage 2, this call asks for page
		// 2 and leaves 3 for the next one.
		bundle.putInt("LOAD_PAGE_KEY",requestsAdapter.nextPage);
		bundle.putBoolean("LOAD_RESET", false);
		if(filters != null && !filters.isEmpty()) {
			bundle.putSerializable("LOAD_FILTERED_KEY", filters);
		}
		intent.putExtras(bundle);
		getActivity().startService(intent);
		requestsAdapter.nextPage += 1;
	}
}
