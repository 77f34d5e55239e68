/*
 * Reads and syncs the user's notifications over one endpoint, user_sync_notifications, with two
 * GET readers and one form POST. getUserAlerts replaces the shared static Model.userActivityList
 * and signals with a UserEvent, while getUserNotifications hands the fetched list to listeners
 * inside a NotificationEvent without storing it. syncUserNotifications serializes each
 * notification's read and archived flags into JSON and posts the text as a single form field. All
 * three run on the RxJava io scheduler and report only through EventBus, with an isFailure()
 * status turned into AuthEvent ERROR_UNAUTHORIZED_FAILED.
 */
package bundle.android.network.legacy.services;

import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.Model;
import bundle.android.network.legacy.models.BasicResponse;
import bundle.android.network.legacy.models.Notification;
import bundle.android.network.legacy.models.NotificationList;
import bundle.android.network.legacy.services.utils.RestClient;

import app.event.AuthEvent;
import app.ui.bus.event.NotificationEvent;
import app.event.UserEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class NotificationService extends AbstractService {
    public static final String TAG = NotificationService.class.getSimpleName();
    public NotificationApi mNotificationApi;

    public NotificationService(PublicStuffApplication app) {
        mNotificationApi = RestClient.getRestAdapter(app).create(NotificationApi.class);
    }

    /**
     * Issues the same request as getUserNotifications; the two differ only in where the result
     * goes and which event type is posted.
     */
    public static void getUserAlerts(final PublicStuffApplication app) {
        new NotificationService(app).getApi().getUserAlerts()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<NotificationList>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(NotificationList notiListObj) {
                        // The isFailure() test must come before the success test so auth errors
                        // are not reported as USER_ACTIVITY_FAILED; a null status counts as
                        // failure.
                        if (notiListObj.status != null && notiListObj.status.isFailure()) {
                            EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
                        } else if (notiListObj.status == null || !notiListObj.status.isSuccessful()) {
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_ACTIVITY_FAILED));
                        } else {
                            // clear old list
                            if (Model.userActivityList.size() > 0){
                                // Clearing empties the old list object before the field is
                                // reassigned, so any code still holding the previous reference
                                // sees it empty. The size() call above needs
                                // Model.userActivityList to be non-null.
                                Model.userActivityList.clear();
                            }
                            // update notification list
                            Model.userActivityList = notiListObj.notifications;
                            // The reply holds the whole list, so it is also the last page.
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_ACTIVITY_SUCCESS, true));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_ACTIVITY_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The fetched NotificationList travels inside the NOTIFICATION_LIST_SUCCESS event; nothing
     * here keeps a copy.
     */
    public static void getUserNotifications(final PublicStuffApplication app) {
        new NotificationService(app).getApi().getUserNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<NotificationList>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(NotificationList notiListObj) {
                        if (notiListObj.status != null && notiListObj.status.isFailure()) {
                            EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
                        } else if (notiListObj.status == null || !notiListObj.status.isSuccessful()) {
                            EventBus.getDefault().post(new NotificationEvent(NotificationEvent.Type.NOTIFICATION_LIST_FAILED));
                        } else {
                            EventBus.getDefault().post(new NotificationEvent(NotificationEvent.Type.NOTIFICATION_LIST_SUCCESS, notiListObj));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new NotificationEvent(NotificationEvent.Type.NOTIFICATION_LIST_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The whole payload is built before any request, so a JSON error posts
     * NOTIFICATION_SYNC_FAILED and returns without contacting the server.
     */
    public static void syncUserNotifications(final PublicStuffApplication app, List<Notification> notifications) {
        String jsonString;

        JSONObject jsonDataObject = new JSONObject();
        JSONObject notificationsObject = new JSONObject();
        try {

            // Example: note 12 read and not archived, and note 30 unread and archived, give
            // {"notifications":{"12":{"is_read":"1","archived":"0"},"30":{"is_read":"0","archived":"1"}}}.
            // An empty list sends {"notifications":{}}.
            for (Notification note : notifications) {
                JSONObject noteObject = new JSONObject();

                // Flags go out as the strings "1" and "0", not as JSON booleans.
                noteObject.put("is_read", note.isRead() ? "1" : "0");
                noteObject.put("archived", note.isArchived() ? "1" : "0");

                // Entries are keyed by id, so two notifications with the same id collapse into
                // one, and the later one's flags win.
                notificationsObject.put(String.valueOf(note.getId()), noteObject);
            }
            jsonDataObject.put("notifications", notificationsObject);
            jsonString = jsonDataObject.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            EventBus.getDefault().post(new NotificationEvent(NotificationEvent.Type.NOTIFICATION_SYNC_FAILED));
            return;
        }

        // The JSON text is sent as the form-encoded jsonData field, not as a JSON request body.
        new NotificationService(app).getApi().syncUserNotifications(jsonString)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BasicResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BasicResponse basicResponse) {
                        if (basicResponse.status != null && basicResponse.status.isFailure()) {
                            EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
                        } else if (basicResponse.status == null || !basicResponse.status.isSuccessful()) {
                            EventBus.getDefault().post(new NotificationEvent(NotificationEvent.Type.NOTIFICATION_SYNC_FAILED));
                        } else {
                            EventBus.getDefault().post(new NotificationEvent(NotificationEvent.Type.NOTIFICATION_SYNC_SUCCESS));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new NotificationEvent(NotificationEvent.Type.NOTIFICATION_SYNC_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public NotificationApi getApi() {
        return mNotificationApi;
    }

    /**
     * All three methods share one path; only the HTTP method and the jsonData field differ between
     * the reads and the sync.
     */
    public interface NotificationApi {
        @GET("user_sync_notifications")
        Observable<NotificationList> getUserAlerts();

        @GET("user_sync_notifications")
        Observable<NotificationList> getUserNotifications();

        @FormUrlEncoded
        @POST("user_sync_notifications")
        Observable<BasicResponse> syncUserNotifications(@Field("jsonData") String jsonData);
    }
}
