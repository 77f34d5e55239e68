/*
 * Picks one request-list load from the intent extras and hands it to
 * RequestService.getRequestsList with a filter map, a shared Model list and an event type. Keys
 * are checked in a fixed order: LOAD_PAGE_KEY, then the submitted, commented and supported page
 * keys, then LOAD_ALL_USER_REQUESTS_KEY, and only the first match runs. Nearby loads pass true as
 * the final argument, while user-list loads made through loadRequests pass false.
 */
package bundle.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.Model;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.network.legacy.services.RequestService;

import app.event.UserEvent.Type;

import java.util.HashMap;
import java.util.List;

public class RequestListService extends IntentService {

    public PublicStuffApplication application;

    public RequestListService() {
        super(RequestListService.class.getSimpleName());
    }

    /**
     * Builds a two-entry filter map from the type name, so type user_requests gives
     * {user_requests=1, nearby=0}, and loads into the given list with the given event type.
     */
    public final void loadRequests(int page, boolean reset, String type, List<RequestsListItem> requestsList, Type eventType) {
        final HashMap<String, String> filters = new HashMap<>();
        filters.put(type, "1");
        filters.put("nearby", "0");
        RequestService.getRequestsList(application, filters, requestsList, eventType, page, reset, false);
    }

    @Override
    public void onHandleIntent(Intent intent) {

        final Type eventTypeSubmittedRequests = Type.USER_SUBMITTED_REQUESTS;
        final Type eventTypeLoadingCommentsRequests = Type.USER_COMMENTED_REQUESTS;
        final Type eventTypeLoadingNearbyRequests = Type.USER_NEARBY_REQUESTS;
        final Type eventTypeLoadingVotesRequests = Type.USER_FOLLOWED_REQUESTS;

        // Set before the extras check because loadRequests reads this field instead of taking the
        // application as an argument.
        application = (PublicStuffApplication) getApplication();

        if ((intent != null) && (intent.getExtras() != null)) {

            Bundle extras = intent.getExtras();

            if (extras.containsKey("LOAD_PAGE_KEY")) {

                int page = extras.getInt("LOAD_PAGE_KEY");
                // Bundle.getBoolean returns false when LOAD_RESET is absent, so a page request
                // without that key passes reset as false.
                boolean reset = extras.getBoolean("LOAD_RESET");

                if (extras.containsKey("LOAD_FILTERED_KEY")) {

                    // This is an unchecked cast of a caller-supplied map. Filtered results reuse
                    // the nearby event type, and a null map means nothing is loaded.
                    HashMap<String, String> filters = (HashMap<String, String>) extras.getSerializable("LOAD_FILTERED_KEY");
                    if (filters != null) {
                        RequestService.getRequestsList(application, filters, Model.requestsList,
                                eventTypeLoadingNearbyRequests, page, reset, true);
                    }

                } else {

                    // Without caller filters, the application's city coordinates are sent as
                    // decimal strings under lat and lon, with nearby set to 1.
                    final HashMap<String, String> filters = new HashMap<>();
                    filters.put("nearby", "1");
                    filters.put("lat", String.valueOf(application.getCityLat()));
                    filters.put("lon", String.valueOf(application.getCityLon()));
                    RequestService.getRequestsList(application, filters, Model.requestsList,
                            eventTypeLoadingNearbyRequests, page, reset, true);

                }

            } else if (extras.containsKey("LOAD_PAGE_SUBMITTED_KEY")) {

                // A next page of a single list is added to it, as the nearby pages are (no reset).
                loadRequests(extras.getInt("LOAD_PAGE_SUBMITTED_KEY"), false,
                        "user_requests", Model.userRequestsList, eventTypeSubmittedRequests);

            } else if (extras.containsKey("LOAD_PAGE_COMMENTED_KEY")) {

                loadRequests(extras.getInt("LOAD_PAGE_COMMENTED_KEY"), false,
                        "commented_requests", Model.commentedRequestsList, eventTypeLoadingCommentsRequests);

            } else if (extras.containsKey("LOAD_PAGE_SUPPORTED_KEY")) {

                loadRequests(extras.getInt("LOAD_PAGE_SUPPORTED_KEY"), false,
                        "voted_requests", Model.followedRequestsList, eventTypeLoadingVotesRequests);

            } else if (extras.containsKey("LOAD_ALL_USER_REQUESTS_KEY")) {

                // Runs only when the flag is true and a non-empty user API key exists; each of the
                // three user lists is then loaded from page 0 with reset true.
                if (extras.getBoolean("LOAD_ALL_USER_REQUESTS_KEY") &&
                        (application != null) && !TextUtils.isEmpty(application.getUserApiKey())) {
                    loadRequests(0, true, "user_requests", Model.userRequestsList, eventTypeSubmittedRequests);
                    loadRequests(0, true, "commented_requests", Model.commentedRequestsList, eventTypeLoadingCommentsRequests);
                    loadRequests(0, true, "voted_requests", Model.followedRequestsList, eventTypeLoadingVotesRequests);
                }
            }
        }
    }
}
