/*
 * getClientsByBundleId builds a new ClientService on RestClient's shared Retrofit adapter, sends
 * the GET on an io thread and subscribes a CustomObserver with a fresh ClientEvent. On success the
 * event gets the Result's list as its models and the type SUCCESS; a failed Result, a transport
 * error or a parse error gives it ERROR instead.
 */
package bundle.android.network.mobileapi.services;

import bundle.android.PublicStuffApplication;
import bundle.android.network.mobileapi.models.Client;
import bundle.android.network.mobileapi.models.Result;
import bundle.android.network.mobileapi.models.events.ClientEvent;
import bundle.android.network.mobileapi.services.utils.CustomObserver;
import bundle.android.network.mobileapi.services.utils.RestClient;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Finds the cities (clients) that an app serves, by the app's bundle id.
 */
public class ClientService extends AbstractService {

    public ClientApi api;

    public ClientService(final PublicStuffApplication application) {
        api = RestClient.getRestAdapter(application).create(ClientApi.class);
    }

    public interface ClientApi {

        /**
         * RestClient's interceptor adds api_key to this query beside bundle_id.
         */
        @GET("clients")
        Observable<Result<List<Client>>> getClientsByBundleId(@Query("bundle_id") String bundleId);

    }

    /**
     * Returns at once; the clients arrive as the models of a ClientEvent.
     */
    public static void getClientsByBundleId(final PublicStuffApplication application, final String packageName) {
        // The event is posted from an io thread, so subscribers that touch views need
        // ThreadMode.MAIN.
        new ClientService(application).api.getClientsByBundleId(packageName)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CustomObserver<Result<List<Client>>>(application, new ClientEvent()));
    }
}
