/*
 * Loads the comments of a request and posts new comments with optional attached file references
 * through a Retrofit interface on the legacy REST adapter. Both static entry points build a new
 * service, run the call on the RxJava io scheduler and deliver results only as EventBus events. A
 * status whose isFailure() is true becomes AuthEvent ERROR_UNAUTHORIZED_FAILED, a missing or
 * unsuccessful status or a transport error becomes a failed CommentEvent, and only a successful
 * status yields a success event. The Disposable handed to onSubscribe is ignored, so each request
 * runs until it ends.
 */
package bundle.android.network.legacy.services;

import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.BasicResponse;
import bundle.android.network.legacy.models.CommentsList;
import bundle.android.network.legacy.services.utils.RestClient;
import bundle.android.network.mobileapi.models.FileRef;

import app.event.CommentEvent;
import app.event.AuthEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CommentService extends AbstractService {
    public static final String TAG = CommentService.class.getSimpleName();
    public CommentApi mCommentApi;

    /**
     * Each instance wraps one Retrofit proxy; the static methods below create a new instance for
     * every request.
     */
    public CommentService(PublicStuffApplication app) {
        mCommentApi = RestClient.getRestAdapter(app).create(CommentApi.class);
    }

    /**
     * requestId goes out as the request_id query parameter; the fetched list is carried on the
     * COMMENT_LIST_SUCCESS event rather than stored anywhere.
     */
    public static void getCommentsList(final PublicStuffApplication app,
                                       int requestId) {
        new CommentService(app).getApi()
                .getCommentsList(requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<CommentsList>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(CommentsList commentsList) {
                        // The isFailure() check comes first so an auth problem is reported as
                        // AuthEvent and not as a list failure; a null status falls through to
                        // COMMENT_LIST_FAILED.
                        if (commentsList.status != null && commentsList.status.isFailure()) {
                            EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
                        } else if (commentsList.status == null || !commentsList.status.isSuccessful()) {
                            EventBus.getDefault().post(new CommentEvent(CommentEvent.Type.COMMENT_LIST_FAILED));
                        } else {
                            EventBus.getDefault().post(new CommentEvent(CommentEvent.Type.COMMENT_LIST_SUCCESS, commentsList));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Concatenating with an empty string turns a null message into the text
                        // "null", so Log.e always receives a string.
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new CommentEvent(CommentEvent.Type.COMMENT_LIST_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * requestId and comment become form fields; fileRefs may be null or empty, and only the ids of
     * its FileRef objects are sent.
     */
    public static void postComment(final PublicStuffApplication app,
                                   int requestId, String comment, List<FileRef> fileRefs) {

        // Each id becomes one extra file_ref_ids[] form field beside request_id and comment. With a
        // null or empty list, only those two fields are posted.
        List<Integer> fileRefIds = new ArrayList<>();
        // The null guard is what lets callers pass null; an empty list would already give an empty
        // loop. Example: refs with ids 5 and 9 add file_ref_ids[]=5 and file_ref_ids[]=9 to the
        // body.
        if (fileRefs != null && !fileRefs.isEmpty()) {
            for (FileRef fileRef : fileRefs) {
                fileRefIds.add(fileRef.getId());
            }
        }

        new CommentService(app).getApi()
                .postComment(requestId, comment, fileRefIds)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BasicResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    // Success carries no payload, so listeners learn only that the post was
                    // accepted, not the stored comment.
                    @Override
                    public void onNext(BasicResponse basicResponse) {
                        if (basicResponse.status != null && basicResponse.status.isFailure()) {
                            EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
                        } else if (basicResponse.status == null || !basicResponse.status.isSuccessful()) {
                            EventBus.getDefault().post(new CommentEvent(CommentEvent.Type.COMMENT_POST_FAILED));
                        } else {
                            EventBus.getDefault().post(new CommentEvent(CommentEvent.Type.COMMENT_POST_SUCCESS));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new CommentEvent(CommentEvent.Type.COMMENT_POST_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public CommentApi getApi() {
        return mCommentApi;
    }

    /**
     * Paths are relative to the adapter's base URL; the GET sends request_id in the query string,
     * while the POST is form-encoded.
     */
    public interface CommentApi {
        @GET("comments_list")
        Observable<CommentsList> getCommentsList(@Query("request_id") int requestId);

        /**
         * Form-encoded; each of the fileRefIds is appended as an additional file_ref_ids[] field.
         */
        @FormUrlEncoded
        @POST("comment_submit")
        Observable<BasicResponse> postComment(@Field("request_id") int requestId,
                                              @Field("comment") String comment,
                                              @Field("file_ref_ids[]") List<Integer> fileRefIds);
    }
}
