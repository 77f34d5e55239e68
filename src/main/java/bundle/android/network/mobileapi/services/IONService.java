/*
 * Each static call casts the context's application to PublicStuffApplication, builds a new
 * IONService whose IONApi comes from RestClient's shared Retrofit adapter, and subscribes a
 * CustomObserver holding a fresh event of the call's own type. The request and the observer both
 * run on io threads, so the event is posted off the main thread and subscribers pick their thread
 * through EventBus. A read and a save report through separate event types, so subscribers can tell
 * a save's reply from a read's even though both carry a UserIONView.
 */
package bundle.android.network.mobileapi.services;

import android.content.Context;

import bundle.android.PublicStuffApplication;
import bundle.android.network.mobileapi.models.Result;
import bundle.android.network.mobileapi.models.events.ClientIONViewEvent;
import bundle.android.network.mobileapi.models.events.UserIONSaveEvent;
import bundle.android.network.mobileapi.models.events.UserIONViewEvent;
import bundle.android.network.mobileapi.models.ion.ClientIONView;
import bundle.android.network.mobileapi.models.ion.UserIONView;
import bundle.android.network.mobileapi.services.utils.CustomObserver;
import bundle.android.network.mobileapi.services.utils.RestClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

/**
 * Interests (ION): the city's interest tree and the signed-in user's choices. Every call returns
 * at once and reports through its event.
 */
public class IONService extends AbstractService {

    public IONApi api;

    public IONService(final PublicStuffApplication application) {
        api = RestClient.getRestAdapter(application).create(IONApi.class);
    }

    public interface IONApi {

        /**
         * clientId fills the path segment, e.g. 12 gives clients/12/interest_view.
         */
        @GET("clients/{clientId}/interest_view")
        Observable<Result<ClientIONView>> getClientIONView(@Path("clientId") int clientId);

        /**
         * The path names no user; the request carries the api_key that RestClient appends.
         */
        @GET("users/me/interests")
        Observable<Result<UserIONView>> getUserIONView();

        /**
         * The body maps interest ids to their new selection, e.g. {"5":true,"9":false}.
         */
        @PATCH("users/me/interests")
        Observable<Result<UserIONView>> patchUserIONSave(@Body Map<Integer, Boolean> interests);

    }

    public static void getClientIONView(final Context context, final int clientId) {
        // Any Context works, since its application context is used, but that must be a
        // PublicStuffApplication or the cast throws ClassCastException.
        final PublicStuffApplication application = (PublicStuffApplication) context.getApplicationContext();
        new IONService(application).api.getClientIONView(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CustomObserver<Result<ClientIONView>>(application, new ClientIONViewEvent()));
    }

    public static void getUserIONView(final Context context) {
        final PublicStuffApplication application = (PublicStuffApplication) context.getApplicationContext();
        new IONService(application).api.getUserIONView()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CustomObserver<Result<UserIONView>>(application, new UserIONViewEvent()));
    }

    public static void patchUserIONSave(final Context context, final Map<Integer, Boolean> interests) {
        final PublicStuffApplication application = (PublicStuffApplication) context.getApplicationContext();
        // Only the ids in the map are sent; an empty map sends an empty JSON object.
        new IONService(application).api.patchUserIONSave(interests)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CustomObserver<Result<UserIONView>>(application, new UserIONSaveEvent()));
    }
}
