/*
 * createFacebookSession sends the token and profile fields as a form POST through a new
 * SessionService built on RestClient's shared Retrofit adapter, and subscribes a CustomObserver
 * with a fresh SessionEvent on an io thread. When the Result succeeds, the event gets the Session
 * as its model and the type SUCCESS; a failed Result, a transport error or a parse error gives it
 * ERROR. Nothing here stores the returned token. RestClient reads the key from the application on
 * every request and appends it to this sign-in request as well.
 */
package bundle.android.network.mobileapi.services;

import android.content.Context;

import bundle.android.PublicStuffApplication;
import bundle.android.network.mobileapi.models.Result;
import bundle.android.network.mobileapi.models.Session;
import bundle.android.network.mobileapi.models.events.SessionEvent;
import bundle.android.network.mobileapi.services.utils.CustomObserver;
import bundle.android.network.mobileapi.services.utils.RestClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Signs a user in with a Facebook access token; the Session's token is the user's API key.
 */
public class SessionService extends AbstractService {

    public SessionApi api;

    public SessionService(final PublicStuffApplication application) {
        api = RestClient.getRestAdapter(application).create(SessionApi.class);
    }

    public interface SessionApi {

        /**
         * A null name or email drops its field.
         */
        @FormUrlEncoded
        @POST("sessions/facebook")
        Observable<Result<Session>> createFacebookSession(@Field("access_token") String accessToken,
                                                          @Field("first_name") String firstName,
                                                          @Field("last_name") String lastName,
                                                          @Field("email") String email);

    }

    /**
     * Returns at once; the session arrives as the model of a SessionEvent.
     */
    public static void createFacebookSession(final Context context, final String accessToken,
                                             final String firstName, final String lastName, final String email) {
        // The application context must be a PublicStuffApplication, or the cast throws.
        final PublicStuffApplication application = (PublicStuffApplication) context.getApplicationContext();
        new SessionService(application).api.createFacebookSession(accessToken, firstName, lastName, email)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CustomObserver<Result<Session>>(application, new SessionEvent()));
    }
}
