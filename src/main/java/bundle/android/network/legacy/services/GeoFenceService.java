/*
 * Returns a geo fence either from a file cache in the app's external files directory or, on a
 * miss, from the geo_fence_view endpoint, and announces the result as a GeofenceEvent. A fetched
 * fence with a successful status is written to that cache before the SUCCESS event, so later calls
 * for the same id need no network request. Failures post FAILED with a null fence, or AuthEvent
 * when the status reports isFailure().
 */
package bundle.android.network.legacy.services;

import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.GeoFence;
import bundle.android.network.legacy.services.utils.RestClient;

import app.event.AuthEvent;
import app.event.GeofenceEvent;
import app.ui.util.DiskCacheUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class GeoFenceService extends AbstractService {
    public static final String TAG = GeoFenceService.class.getSimpleName();
    public GeoFenceApi mGeoFenceApi;
    public GeoFenceService(PublicStuffApplication app) {
        mGeoFenceApi = RestClient.getRestAdapter(app).create(GeoFenceApi.class);
    }

    /**
     * A cache hit posts SUCCESS at once on the caller's thread; only a miss goes to the network
     * and posts from an io thread.
     */
    public static void getGeoFenceView(final PublicStuffApplication app, final int geoFenceId) {
        GeoFence geoFence = null;
        try {
            // The cache entry name joins a fixed prefix and the id, e.g. id 42 reads
            // "geo_fence_42", the same name the network path below writes.
            geoFence = (GeoFence) DiskCacheUtils.readObject(app.appPrefs.context.getExternalFilesDir(null),
                    "geo_fence_" + geoFenceId, 0);
        } catch (Exception e) {
            // a missing or unreadable cache entry falls through to the network request
        }
        // A null result, whether from an empty cache or from the swallowed exception, is what
        // sends the request to the server.
        if (geoFence != null) {
            EventBus.getDefault().post(new GeofenceEvent(GeofenceEvent.Type.SUCCESS, geoFence));
        } else {
            new GeoFenceService(app).getApi().getGeoFenceView(geoFenceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<GeoFence>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(GeoFence geoFence) {
                            // An isFailure() status is reported as AuthEvent before the success
                            // check; a null status is treated as FAILED and nothing is cached.
                            if (geoFence.status != null && geoFence.status.isFailure()) {
                                EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
                            } else if (geoFence.status == null || !geoFence.status.isSuccessful()) {
                                EventBus.getDefault().post(new GeofenceEvent(GeofenceEvent.Type.FAILED, null));
                            } else {
                                // The cache name uses the id in the reply, not the requested one,
                                // so a later call hits the cache only when the two agree.
                                final int geoFenceId = geoFence.getId();
                                DiskCacheUtils.writeObject(app.appPrefs.context.getExternalFilesDir(null),
                                        "geo_fence_" + geoFenceId, 0, geoFence, true);
                                Log.d("a", "geo fence with id = " + geoFenceId + " saved");
                                EventBus.getDefault().post(new GeofenceEvent(GeofenceEvent.Type.SUCCESS, geoFence));
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "" + e.getMessage());
                            EventBus.getDefault().post(new GeofenceEvent(GeofenceEvent.Type.FAILED, null));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public GeoFenceApi getApi() {
        return mGeoFenceApi;
    }

    /**
     * Sends geo_fence_id as a query parameter of a GET to geo_fence_view.
     */
    public interface GeoFenceApi {
        @GET("geo_fence_view")
        Observable<GeoFence> getGeoFenceView(@Query("geo_fence_id") int geoFenceId);
    }
}
