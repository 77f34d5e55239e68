/*
 * Wraps the account endpoints of a REST API. Each static helper builds a new UserService, whose
 * constructor makes a Retrofit proxy of UserApi through RestClient. It then subscribes to the call
 * on the io scheduler and reports the result only by posting UserEvent or AuthEvent on the default
 * EventBus, never through a return value, so listeners must be registered before the call. Profile
 * data goes into the shared static Model fields, with Model.gotProfile as a ready flag. Login and
 * registration hand the returned api key to the application; login also saves the email in shared
 * preferences.
 */
package bundle.android.network.legacy.services;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.Model;
import bundle.android.network.legacy.models.BasicResponse;
import bundle.android.network.legacy.models.Status;
import bundle.android.network.legacy.models.UserLoginResponse;
import bundle.android.network.legacy.models.UserView;
import bundle.android.network.legacy.services.utils.RestClient;

import app.event.AuthEvent;
import app.event.UserEvent;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class UserService extends AbstractService {
    public static final String TAG = UserService.class.getSimpleName();
    /**
     * Set once in the constructor; getApi returns this same proxy, so every helper call works on
     * the proxy of the service instance it just created.
     */
    public UserApi mUserApi;

    public UserService(final PublicStuffApplication app) {
        // Retrofit builds the UserApi implementation at runtime, and each annotated path below is
        // resolved against the adapter RestClient returns for this application.
        mUserApi = RestClient.getRestAdapter(app).create(UserApi.class);
    }

    public static void getUserView(final PublicStuffApplication app) {
        // Cleared before the request starts, so it reads false while the call is in flight and
        // stays false after any failure; only a successful onNext sets it back to true.
        Model.gotProfile = false;
        new UserService(app).getApi().getUserView()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<UserView>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(UserView response) {
                        // All three checks must pass for success: a null response, a null status
                        // or a non-successful status each post USER_PROFILE_FAILED and leave Model
                        // untouched. Model is filled before the flag and the event, so a listener
                        // reacting to USER_PROFILE_SUCCESS reads complete data. Because observeOn
                        // uses the io scheduler, these events are posted from a background thread.
                        if (response != null && response.status != null && response.status.isSuccessful()) {
                            // populate user data
                            populateUserView(response);
                            Model.gotProfile = true;
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_PROFILE_SUCCESS));
                        } else {
                            //not successful
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_PROFILE_FAILED));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Concatenating with "" turns a null exception message into the text
                        // "null" instead of passing null to Log.e.
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_PROFILE_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Copies each field of userView into the shared Model.userInfo as received, with no
     * conversion. userView itself is dereferenced without a check, so it must not be null.
     */
    public static void populateUserView(UserView userView) {
        // get user data and store in Model.userInfo
        Model.userInfo.setEmail(userView.email);
        Model.userInfo.setUserName(userView.username);
        Model.userInfo.setImage(userView.image);
        Model.userInfo.setFirstName(userView.firstname);
        Model.userInfo.setLastName(userView.lastname);
        Model.userInfo.setHomeAddress(userView.home_address);
        Model.userInfo.setWorkAddress(userView.work_address);
        Model.userInfo.setPhone(userView.phone);
        Model.userInfo.setTimezone(userView.timezone);
        Model.userInfo.setSubmittedCount(userView.request_count);
        Model.userInfo.setCommentedCount(userView.request_commented_on_public_count);
        Model.userInfo.setFollowedCount(userView.follow_count);


        // The settings objects are optional: when one is null, the previous values in the matching
        // Model settings object are kept, not reset. Each integer flag maps to true only when it
        // equals exactly 1, so 0, 2 or -1 all become false.
        if (userView.emailSettings != null) {
            Model.userEmailSettings.setRequestsAllChanges(userView.emailSettings.requests_all_changes == 1 ? true : false);
            Model.userEmailSettings.setRequestsOnlyCompleted(userView.emailSettings.requests_only_completed == 1 ? true : false);
            Model.userEmailSettings.setRequestsComments(userView.emailSettings.requests_comments == 1 ? true : false);
        }

        if (userView.pushSettings != null) {
            Model.userPushSettings.setRequestsAllChanges(userView.pushSettings.requests_all_changes == 1 ? true : false);
            Model.userPushSettings.setRequestsOnlyCompleted(userView.pushSettings.requests_only_completed == 1 ? true : false);
            Model.userPushSettings.setRequestsComments(userView.pushSettings.requests_comments == 1 ? true : false);
        }
    }

    /**
     * The email argument, not a value from the response, is what gets saved under "USER_EMAIL" on
     * success.
     */
    public static void userLogin(final PublicStuffApplication app, final String email, final String password) {
        new UserService(app).getApi().userLogin(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<UserLoginResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(UserLoginResponse response) {
                        // A successful status is not enough: the response must also carry a
                        // non-empty api_key, so a success status with an empty or null key is
                        // reported as USER_LOGIN_FAILED.
                        if (response != null && response.status != null && response.status.isSuccessful() && !TextUtils.isEmpty(response.api_key)) {
                            // login success, save email to prefs and store the api key
                            SharedPreferences.Editor editor = app.cache.preferences.edit();
                            editor.putString("USER_EMAIL", email);
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so a read right after this already sees the
                            // email.
                            editor.apply();
                            // The key is stored before the success event is posted, so listeners
                            // handling USER_LOGIN_SUCCESS can already make authenticated calls.
                            app.setUserApiKey(response.api_key);
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_LOGIN_SUCCESS));
                        } else {
                            // displaying backend generated error message
                            if(response.status != null && response.status.message != null && !response.status.message.isEmpty()){
                                // When the server sent a non-empty status message, it rides along
                                // with the failure event for display; otherwise the event carries
                                // no message.
                                EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_LOGIN_FAILED,response.status.message));
                            }
                            else{
                                EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_LOGIN_FAILED));
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_LOGIN_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only posts USER_RESET_PW_SUCCESS or USER_RESET_PW_FAILED; it changes no Model or preference
     * state.
     */
    public static void userPasswordReset(final PublicStuffApplication app, String email) {
        new UserService(app).getApi().userPasswordReset(email)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BasicResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BasicResponse response) {
                        if (response != null && response.status != null && response.status.isSuccessful()) {
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_RESET_PW_SUCCESS));
                        } else {

                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_RESET_PW_FAILED));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_RESET_PW_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The three password strings are sent unchanged, with no local check that newPassword and
     * newPasswordConfirm match; the server's status alone decides which event is posted.
     */
    public static void userPasswordUpdate(final PublicStuffApplication app, String oldPassword, final String newPassword, String newPasswordConfirm) {
        new UserService(app).getApi().userPasswordUpdate(oldPassword, newPassword, newPasswordConfirm)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BasicResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BasicResponse response) {
                        if (response != null && response.status != null && response.status.isSuccessful()) {
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_UPDATE_PW_SUCCESS));
                        } else {
                            //password update failed
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_UPDATE_PW_FAILED));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_UPDATE_PW_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike userLogin, success stores only the api key; the email is not written to preferences.
     */
    public static void userRegister(final PublicStuffApplication app, String username, String email, String password) {
        new UserService(app).getApi().userRegister(username, email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<UserLoginResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(UserLoginResponse response) {
                        // A failure status is checked first and is reported as the AuthEvent
                        // ERROR_UNAUTHORIZED_FAILED, not as USER_REGISTER_FAILED. Every other
                        // non-success case, including a successful status with an empty api_key,
                        // falls to the final branch.
                        if(response.status != null && response.status.isFailure()){
                            EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
                        }
                        else if (response != null && response.status != null && response.status.isSuccessful() && !TextUtils.isEmpty(response.api_key)) {
                            // Registration logs the user in directly, since the key returned here
                            // is installed just as it is after a login.
                            app.setUserApiKey(response.api_key);
                            // registration success
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_REGISTER_SUCCESS));
                        } else {
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_REGISTER_FAILED));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_REGISTER_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the edited profile and only posts USER_UPDATE_SUCCESS or USER_UPDATE_FAILED;
     * Model.userInfo is not changed here, so local data shows the edits only after getUserView
     * runs again.
     */
    public static void userUpdate(final PublicStuffApplication app, String username, String firstname, String lastname, String email, String phone, String timezone, String jsonData) {
        new UserService(app).getApi().userUpdate(username, firstname, lastname, email, phone, timezone, jsonData)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BasicResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BasicResponse response) {
                        if (response != null && response.status != null && response.status.isSuccessful()) {
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_UPDATE_SUCCESS));
                        } else {
                            //update failed
                            EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_UPDATE_FAILED));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new UserEvent(UserEvent.Type.USER_UPDATE_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public UserApi getApi() {
        return mUserApi;
    }

    public interface UserApi {
        @GET("user_view")
        Observable<UserView> getUserView();

        @FormUrlEncoded
        @POST("user_login")
        Observable<UserLoginResponse> userLogin(@Field("email") String email, @Field("password") String password);

        @FormUrlEncoded
        @POST("user_password_reset")
        Observable<BasicResponse> userPasswordReset(@Field("email") String email);

        @FormUrlEncoded
        @POST("user_password_update")
        Observable<BasicResponse> userPasswordUpdate(@Field("old_password") String oldPassword, @Field("new_password") String newPassword, @Field("new_password_confirm") String newPasswordConfirm);

        @FormUrlEncoded
        @POST("user_register")
        Observable<UserLoginResponse> userRegister(@Field("username") String username, @Field("email") String email, @Field("password") String password);

        /**
         * jsonData travels as a single opaque form field next to the named profile fields; its
         * contents are not built or checked here.
         */
        @FormUrlEncoded
        @POST("user_update")
        Observable<BasicResponse> userUpdate(@Field("username") String username, @Field("firstname") String firstname, @Field("lastname") String lastname, @Field("email") String email, @Field("phone") String phone, @Field("timezone") String timezone, @Field("jsonData") String jsonData);
    }

}
