/*
 * Lists the request types under one start category, read from the shared Model.requestTypes map
 * keyed by category id, and searches that tree by text. If the map is empty, it asks
 * RequestTypeService to fetch the types and draws the list when the USER_REQUEST_TYPES UserEvent
 * arrives; an unauthorized failure triggers a refetch without the user key. Taps report back
 * through listener, and filterRequestTypes swaps the adapter's list for the matches collected from
 * the tree.
 */
package app.nearby.requests;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import bundle.android.PublicStuffApplication;
import bundle.android.adapters.RequestTypeListAdapterV3;
import bundle.android.model.vo.Model;
import bundle.android.network.legacy.models.request_type.RequestType;
import bundle.android.network.legacy.models.request_type.RequestTypeNode;
import bundle.android.network.legacy.services.RequestTypeService;
import bundle.android.views.dialogs.CustomProgressDialog;

import com.publicstuff.palo_alto.R;

import request.callbacks.RequestEventListener;

import app.event.AuthEvent;
import app.event.UserEvent;
import app.ui.util.AppPrefs;
import app.ui.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment shows a list of request types allowing a user to select one (or search for a matching one)
 */
public class RequestTypeFragment extends BaseFragment {
    public ListView listView;
    /**
     * Receives the user's choice; it is never set in this class, so the host must assign it before
     * a row can be tapped.
     */
    public RequestEventListener listener;
    public PublicStuffApplication app;
    public CustomProgressDialog progressDialog;

    /**
     * Read from the START_CATEGORY_KEY argument; it is the key into Model.requestTypes both for
     * the list shown and as the root of every search.
     */
    public int startCategoryId;
    /**
     * The unfiltered list on screen, a copy of the Model entry so filtering never changes the
     * shared map.
     */
    public List<RequestTypeNode> categoryNodes;
    /**
     * Whatever the adapter currently shows: either categoryNodes itself or a fresh list built by
     * collectMatches.
     */
    public List<RequestTypeNode> filteredNodes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_types, container, false);
    }


    @Override
    public void onViewCreated(View layout, Bundle savedInstanceState) {
        app = (PublicStuffApplication) getActivity().getApplication();
        progressDialog = new CustomProgressDialog(getActivity(), getString(R.string.requestTypes));

        Bundle arguments = getArguments();
        // Without the start category nothing else is set up, leaving listView null;
        // filterRequestTypes checks for that.
        if (arguments == null || !arguments.containsKey("START_CATEGORY_KEY")) {
            return;
        }

        startCategoryId = arguments.getInt("START_CATEGORY_KEY");

        //bind listview
        listView = layout.findViewById(R.id.requestTypesListView);
        listView.setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent,
                                            View view, int position, long id) {
                        RequestTypeNode node =
                                (RequestTypeNode) listView.getAdapter().getItem(position);
                        RequestType requestType = node.getRequestType();
                        // A tapped category is not opened here; its id and name go back through
                        // onRequestResult with true, and a leaf goes back as the selected type.
                        if (requestType.isCategory()) {
                            listener.onRequestResult(requestType.getId(), true, requestType.getName());
                        } else {
                            listener.onRequestTypeSelected(requestType);
                        }
                    }
                }
        );

        // The shared map is filled by the service; when it is empty the list waits for the
        // USER_REQUEST_TYPES event instead of drawing now.
        if (Model.requestTypes == null || Model.requestTypes.isEmpty()) {
            //get all request types
            progressDialog.show();
            RequestTypeService.getRequestTypeList(app, app.getClientId());
        } else {
            showRequestTypes(startCategoryId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEvent event) {
        // update the UI with user data
        if (event.type == UserEvent.Type.USER_REQUEST_TYPES) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showRequestTypes(startCategoryId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        if (event.type == AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            //try to get anonymous token
            app.setUserApiKey("");
            // After an unauthorized failure the stored user key is cleared before the list is
            // fetched again, so the retry runs without the user's key; its result arrives as
            // another UserEvent.
            RequestTypeService.getRequestTypeList(app, app.getClientId());
        }
    }

    public void filterRequestTypes(String text) {
        if (!isAdded() || listView == null || listView.getAdapter() == null || categoryNodes == null) {
            return;
        }

        // An empty query restores the full category list; any other query rebuilds filteredNodes
        // by searching down from startCategoryId.
        if (TextUtils.isEmpty(text)) {
            filteredNodes = categoryNodes;

        } else {
            filteredNodes = new ArrayList<>();
            collectMatches(startCategoryId, text);
        }
        RequestTypeListAdapterV3 adapter = (RequestTypeListAdapterV3) listView.getAdapter();
        // The adapter's list is replaced directly, so notifyDataSetChanged is needed for the rows
        // to redraw.
        adapter.requestTypeNodes = filteredNodes;
        adapter.notifyDataSetChanged();
    }

    public final void showRequestTypes(int startCategoryId) {
        if (Model.requestTypes != null && !Model.requestTypes.isEmpty() &&
                Model.requestTypes.containsKey(startCategoryId)) {
            // A nonzero AppPrefs.pendingStartCategoryId overrides the requested category for this one call.
            // It is then zeroed, so later calls use startCategoryId.
            if (AppPrefs.pendingStartCategoryId != 0) {
                categoryNodes = new ArrayList<>(Model.requestTypes.get(AppPrefs.pendingStartCategoryId));
                //reset the start id
                AppPrefs.pendingStartCategoryId = 0;
            } else {
                categoryNodes = new ArrayList<>(Model.requestTypes.get(startCategoryId));
            }
            // A new adapter is made on each call, and filterRequestTypes then updates that adapter
            // in place.
            listView.setAdapter(new RequestTypeListAdapterV3(getActivity(), categoryNodes));
        } else if (getActivity() != null) {
            //error
            Toast.makeText(getActivity(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Depth-first search: category rows are never added themselves, their ids are searched in
     * turn, and leaves are checked against the text. For example, if category 5 holds leaf A and
     * category 7, and 7 holds a matching leaf B, a search from 5 yields just [B] when A does not
     * match.
     */
    public final void collectMatches(int nodeId, String text) {
        if (Model.requestTypes == null || Model.requestTypes.isEmpty() ||
                !Model.requestTypes.containsKey(nodeId)) {
            return;
        }

        //find the category and then traverse
        for (RequestTypeNode node : Model.requestTypes.get(nodeId)) {
            RequestType requestType = node.getRequestType();
            if (requestType == null) {
                continue;
            }
            if (requestType.isCategory()) {
                collectMatches(requestType.getId(), text);
            } else {
                boolean name = !TextUtils.isEmpty(requestType.getName()) &&
                        UiUtils.containsIgnoreCase(requestType.getName(), text);
                // The continue keeps a leaf that matches on both name and description from being
                // added twice.
                if (name) {
                    filteredNodes.add(node);
                    continue;
                }

                boolean description = !TextUtils.isEmpty(requestType.getDescription()) &&
                        UiUtils.containsIgnoreCase(requestType.getDescription(), text);
                if (description) {
                    filteredNodes.add(node);
                }
            }
        }
    }
}
