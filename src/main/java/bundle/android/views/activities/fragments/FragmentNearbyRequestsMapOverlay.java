package bundle.android.views.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bundle.android.adapters.RequestsListFragmentListViewAdapterV3;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.views.activity.base.RequestDetailsActivityV4;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import app.nearby.requests.BaseFragment;

import java.util.ArrayList;

/**
 * Shows request items as a vertical list over the map. Tapping an item opens its details screen.
 * The adapter starts with an empty list, so nothing shows until items are supplied to it.
 */
public class FragmentNearbyRequestsMapOverlay extends BaseFragment
{
	@BindView(R.id.mapOverlayRecyclerView)
	public RecyclerView mapOverlayRecyclerView;

	public RequestsListFragmentListViewAdapterV3 adapter;

	public FragmentNearbyRequestsMapOverlay()
	{
		// Required empty public constructor.
	}

	/**
	 * Called to have the fragment instantiate its user interface view.
	 *
	 * @param     inflater  The LayoutInflater object that can be used to
	 *                      inflate any views in the fragment.
	 * @param  container  If non-null, this is the parent view that the
	 *                    fragment's UI should be attached to. The fragment
	 *                    should not add the view itself, but this can be
	 *                    used to generate the LayoutParams of the view.
	 * @param  savedInstanceState  If non-null, this fragment is being
	 *                             re-constructed from a previous saved state
	 *                             as given here.
	 *
	 * @return The inflated view.
	 *
	 * @throws android.view.InflateException There is a problem inflating the
	 *                                       requested resource identifier.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_nearby_requests_map_overlay, container, false);

		// Binding must come before the lines below, because mapOverlayRecyclerView stays null
		// until the binding assigns it.
		unbinder = ButterKnife.bind(this, view);

		// Item changes never resize the RecyclerView itself, so it can skip a full relayout when
		// the adapter changes.
		mapOverlayRecyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mapOverlayRecyclerView.setLayoutManager(layoutManager);
		adapter = new RequestsListFragmentListViewAdapterV3(getActivity(), new ArrayList<RequestsListItem>());
		mapOverlayRecyclerView.setAdapter(adapter);

		// The listener reads the adapter when the tap happens, so it sees whatever items the
		// adapter holds then.
		adapter.clickListener = new RequestsListFragmentListViewAdapterV3.ItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
				RequestsListItem requestListItem = adapter.getItem(position);
				// A null item is ignored and the tap does nothing.
				if(requestListItem != null)
				{
					Intent requestDetailsIntent = new Intent(getActivity(), RequestDetailsActivityV4.class);
					// The details screen has to read the id with this same "request_id" key.
					requestDetailsIntent.putExtra("request_id", requestListItem.getId());
					startActivity(requestDetailsIntent);
				}
			}
		};

		return view;
	}
}
