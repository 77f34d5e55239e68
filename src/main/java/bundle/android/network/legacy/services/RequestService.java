/*
 * Wraps a Retrofit interface for the request endpoints and provides static helpers that each build
 * a fresh adapter, subscribe on the io scheduler and report results only by posting to the default
 * EventBus, since every helper returns void. getRequestsList fills a list the caller owns and then
 * posts a UserEvent carrying a last-page flag. getRequestView posts a RequestViewEvent. The four
 * flag-style helpers hand their endpoint's Observable to flag(), which posts a RequestActionEvent.
 * Any response whose status reports failure also posts an AuthEvent before the normal outcome
 * event.
 */
package bundle.android.network.legacy.services;

import android.util.Log;

import app.event.AuthEvent;
import app.event.RequestActionEvent;
import app.event.RequestViewEvent;
import app.event.UserEvent;
import app.ui.util.UiUtils;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.BasicResponse;
import bundle.android.network.legacy.models.RequestSubmitResponse;
import bundle.android.network.legacy.models.RequestsList;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.network.legacy.models.RequestsListItemWrapper;
import bundle.android.network.legacy.models.request_view.RequestView;
import bundle.android.network.legacy.services.utils.RestClient;

import com.publicstuff.palo_alto.R;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class RequestService extends AbstractService {

    /**
     * Log tag used by the error handlers in this class and referenced from inside the anonymous
     * observers.
     */
    public static final String TAG = RequestService.class.getSimpleName();

    /**
     * Query parameter names for the requests_list filter map; of these, only the page and limit
     * keys are written by this class, and the rest are keys a caller may place in the map passed
     * to getRequestsList.
     */
    public static final String NEARBY_FILTER_KEY = "nearby";
    public static final String COMMENTED_FILTER_KEY = "commented_requests";
    public static final String VOTED_FILTER_KEY = "voted_requests";
    public static final String FOLLOWED_FILTER_KEY = "followed_requests";
    public static final String USER_FILTER_KEY = "user_requests";
    public static final String STATUS_FILTER_KEY = "status";
    public static final String AFTER_FILTER_KEY = "after_timestamp";
    public static final String BEFORE_FILTER_KEY = "before_timestamp";
    public static final String REQUEST_TYPE_FILTER_KEY = "request_type_id";
    public static final String LAT_FILTER_KEY = "lat";
    public static final String LON_FILTER_KEY = "lon";
    public static final String PAGE_FILTER_KEY = "page";
    public static final String LIMIT_FILTER_KEY = "limit";

    /**
     * Page size sent on every list call, kept as a String because the query map is String to
     * String.
     */
    public static final String LIMIT_FILTER_VALUE = "30";

    /**
     * Set once by either constructor and returned by getApi(); the static helpers never share an
     * instance.
     */
    public RequestApi mRequestApi;

    /**
     * Sends client_id as the caller chooses. The list call passes its includeClientId
     * through; the other static calls pass false.
     */
    public RequestService(PublicStuffApplication application, boolean includeClientId) {

        mRequestApi = RestClient.getRestAdapter(application,includeClientId)
                .create(RequestApi.class);
    }

    /**
     * Uses the single-argument adapter overload, so client_id is always included.
     */
    public RequestService(PublicStuffApplication application) {

        mRequestApi = RestClient.getRestAdapter(application)
                .create(RequestApi.class);


    }

    /**
     * Retrofit turns each method into an HTTP call whose Observable issues the request when
     * subscribed, so nothing is sent until a helper below subscribes.
     */
    public interface RequestApi {

        // Get a list of requests.
        @GET("requests_list")
        Observable<RequestsList> getRequestsList(@QueryMap Map<String, String> params);

        // Post a new request.
        @FormUrlEncoded
        @POST("request_submit")
        Observable<RequestSubmitResponse> postRequest(
                @Field("request_type_id") int request_type_id,
                @Field("address") String address,
                @Field("zipcode") String zipcode,
                @Field("latitude") Double latitude,
                @Field("longitude") Double longitude,
                @Field("title") String title,
                @Field("description") String description,
                @Field("is_private") int is_private,
                @Field("used_location") int used_location,
                @Field("is_survey") int is_survey,
                @Field("file_ref_ids[]") List<Integer> fileRefIds,
                @FieldMap Map<String, String> attrValues);

        // Get the details for a request.
        @GET("request_view")
        Observable<RequestView> getRequestView(@Query("request_id") int requestId);

        // Endpoints to Flag request as inappropriate, private, resolved, or follow.

        @FormUrlEncoded
        @POST("request_flag")
        Observable<BasicResponse> flagInappropriate(@Field("request_id") int requestId);

        @FormUrlEncoded
        @POST("request_private")
        Observable<BasicResponse> flagPrivate(@Field("request_id") int requestId);

        @FormUrlEncoded
        @POST("request_close")
        Observable<BasicResponse> flagCompleted(
                @Field("request_id") int requestId, @Field("reason") String reason);

        @FormUrlEncoded
        @POST("request_follow")
        Observable<BasicResponse> requestFollow(@Field("request_id") int requestId);
    }

    /**
     * Plain accessor for the adapter-backed interface created in the constructor.
     */
    public RequestApi getApi() {
        return mRequestApi;
    }

    /**
     * Subscribes and observes on Schedulers.io(), so onNext and every EventBus post run on a
     * background thread and not the main thread. The Disposable is ignored, so a call cannot be
     * cancelled once started. The success event type is supplied by the caller, while every
     * failure reports REQUEST_FLAG_FAILED.
     */
    public static void flag(Observable<BasicResponse> observable,
                     final RequestActionEvent.Type type) {

        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BasicResponse>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(BasicResponse response) {

                                   // A failure status posts AuthEvent here and then also falls
                                   // into the else below, so one failed response produces two
                                   // events. A null status skips this check and yields only
                                   // REQUEST_FLAG_FAILED.
                                   if(response.status != null && response.status.isFailure())
                                       EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));

                                   if (response.status != null && response.status.isSuccessful()) {
                                       EventBus.getDefault().post(new RequestActionEvent(type));
                                   } else {
                                       EventBus.getDefault().post(new RequestActionEvent(RequestActionEvent.Type.REQUEST_FLAG_FAILED));
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {

                                   // Concatenating with "" turns a null exception message into the
                                   // text "null" rather than passing null to Log.e.
                                   Log.e(TAG, "" + e.getMessage());
                                   EventBus.getDefault().post(new RequestActionEvent(RequestActionEvent.Type.REQUEST_FLAG_FAILED));
                               }

                               @Override
                               public void onComplete() {


                               }

                           }
                );
    }

    /**
     * Changes both the caller's map (page, limit and timestamp keys are put into it) and the
     * caller's list, and the list is changed on an io thread. Example: page 3 with isRefresh false
     * appends the new items after those already in the list, while isRefresh true with a non-empty
     * result replaces the whole list.
     */
    public static void getRequestsList(PublicStuffApplication application,Map<String, String> map,
                                          final List<RequestsListItem> requestsListItemList,
                                          final UserEvent.Type type,
                                          int page,
                                          boolean isRefresh,
                                          boolean includeClientId) {

        // A new adapter is built on every call. includeClientId decides whether it sends
        // client_id.
        RequestService requestService = new RequestService(application, includeClientId);

        // Page 0 or below sends no page key at all, leaving the page choice to the server.
        if (page > 0) {
            map.put(RequestService.PAGE_FILTER_KEY, String.valueOf(page));
        }

        // Put after the caller's entries, so it overwrites any limit the caller supplied.
        map.put(RequestService.LIMIT_FILTER_KEY, RequestService.LIMIT_FILTER_VALUE);

        // The timestamp differs on each call, so two otherwise identical list queries never share
        // the same URL.
        addRandomKey(map);

        requestService.getApi().getRequestsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<RequestsList>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(RequestsList retrieveRequestsResponse) {

                                   if(retrieveRequestsResponse.status != null && retrieveRequestsResponse.status.isFailure())
                                       EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));

                                   // A null or non-successful status posts no UserEvent at all,
                                   // only the AuthEvent above when the status reports failure.
                                   if (retrieveRequestsResponse.status != null && retrieveRequestsResponse.status.isSuccessful()) {
                                       boolean reachedLastPage = false;
                                       // A null or empty requests array is treated as having
                                       // reached the end of the results.
                                       if (retrieveRequestsResponse.requests != null && !retrieveRequestsResponse.requests.isEmpty()) {
                                           if (isRefresh) {
                                               // The clear happens only after new items have
                                               // arrived, so a refresh that returns nothing keeps
                                               // the old items visible.
                                               requestsListItemList.clear();
                                           }

                                           for (RequestsListItemWrapper wrapper : retrieveRequestsResponse.requests) {
                                               // Null wrappers and wrappers without a request are
                                               // skipped, so the list may grow by fewer items than
                                               // the response holds.
                                               if (wrapper != null && wrapper.request != null) {
                                                   RequestsListItem requestsListItem = wrapper.request;

                                                   String address = requestsListItem.getAddress();
                                                   String location = requestsListItem.getLocation();
                                                   String zipcode = requestsListItem.getZipcode();

                                                   // The display address is computed once here from
                                                   // address, location and zipcode; the
                                                   // noLocationProvided string is handed to joinAddress
                                                   // as the fallback text.
                                                   requestsListItem.setFormattedAddress(
                                                           UiUtils.joinAddress(address, location, zipcode,
                                                                   application.getString(R.string.noLocationProvided)));

                                                   requestsListItemList.add(requestsListItem);
                                               }
                                           }
                                       } else {
                                           // Example: page 2 comes back empty, so pages 0 and 1
                                           // stay in the list and the event reports the last page.
                                           // Only an empty page 0 clears the list, so a filter
                                           // with no matches shows nothing rather than earlier
                                           // results.
                                           reachedLastPage = true;
                                           if (page == 0) {
                                               requestsListItemList.clear();  // Clear the old request list which may exist from the previous API call.
                                           }
                                       }
                                       // Posted after the list has been updated, so a subscriber
                                       // reading the list on this event sees the new items.
                                       EventBus.getDefault().post(new UserEvent(type,
                                               reachedLastPage));
                                   }
                               }

                               // A network or parse error sends the list's UserEvent with the
                               // list unchanged, so a caller waiting on that event stops waiting.
                               @Override
                               public void onError(Throwable e) {

                                   Log.e(RequestService.TAG, "" + e.getMessage());
                                   EventBus.getDefault().post(new UserEvent(type));
                               }

                               @Override
                               public void onComplete() {


                               }

                           }
                );
    }


    /**
     * No client_id. Outcomes match flag(): a failure status sends an AuthEvent and also
     * REQUEST_VIEW_FAILED, and only a success status carries the response.
     */
    public static void getRequestView(PublicStuffApplication application,int requestId) {

        // Client_id is left out of this request; the request id alone selects the record.
        RequestService requestService = new RequestService(application, false);

        requestService.getApi().getRequestView(requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<RequestView>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(RequestView requestViewResponse) {

                                   if (requestViewResponse.status != null && requestViewResponse.status.isFailure()) {
                                       EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
                                   }
                                   if (requestViewResponse.status != null && requestViewResponse.status.isSuccessful()) {
                                       // Only this branch passes the parsed response along; every
                                       // failure path below sends null as the payload.
                                       EventBus.getDefault().post(new RequestViewEvent(RequestViewEvent.Type.REQUEST_VIEW_SUCCESS, requestViewResponse));
                                   } else {
                                       EventBus.getDefault().post(new RequestViewEvent(RequestViewEvent.Type.REQUEST_VIEW_FAILED, null));
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {

                                   Log.e(RequestService.TAG, "" + e.getMessage());
                                   EventBus.getDefault().post(new RequestViewEvent(RequestViewEvent.Type.REQUEST_VIEW_FAILED, null));
                               }

                               @Override
                               public void onComplete() {


                               }

                           }
                );
    }

    /**
     * Each flag call builds its own adapter without client_id and hands the endpoint's Observable
     * to flag() with the event type to report on success.
     */
    public static void flagInappropriate(PublicStuffApplication application,int requestId) {

        // The success event type REQUEST_FLAG_INAPPROPRIATE is what distinguishes this call's
        // outcome from the other flag-style calls.
        RequestService requestService = new RequestService(application, false);

        flag(requestService.getApi().flagInappropriate(requestId),
                RequestActionEvent.Type.REQUEST_FLAG_INAPPROPRIATE);
    }

    /**
     * Same flow as flagInappropriate, reporting REQUEST_FLAG_PRIVATE when the server reports
     * success.
     */
    public static void flagPrivate(PublicStuffApplication application,int requestId) {

        RequestService requestService = new RequestService(application, false);

        flag(requestService.getApi().flagPrivate(requestId),
                RequestActionEvent.Type.REQUEST_FLAG_PRIVATE);
    }

    /**
     * The reason text is sent as its own form field next to the request id; success reports
     * REQUEST_FLAG_COMPLETED.
     */
    public static void flagCompleted(PublicStuffApplication application,int requestId, String reason) {

        RequestService requestService = new RequestService(application, false);

        flag(requestService.getApi().flagCompleted(requestId, reason),
                RequestActionEvent.Type.REQUEST_FLAG_COMPLETED);
    }

    /**
     * Following shares flag(), so a failed follow is reported as REQUEST_FLAG_FAILED just like a
     * failed flag.
     */
    public static void requestFollow(PublicStuffApplication application,int requestId) {

        RequestService requestService = new RequestService(application, false);

        flag(requestService.getApi().requestFollow(requestId),
                RequestActionEvent.Type.REQUEST_FOLLOW);
    }


    /**
     * Puts into the given map, replacing any "timestamp" entry the caller already set.
     */
    public static void addRandomKey(Map<String, String> map) {

        // Add a changing key (the current timestamp in milliseconds) to the query.
        map.put("timestamp", "" + System.currentTimeMillis());
    }

}
