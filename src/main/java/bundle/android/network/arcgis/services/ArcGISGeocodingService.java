/*
 * Wraps a Retrofit-generated client for three endpoints: suggestions, forward geocoding and
 * reverse geocoding. The constructor builds the interface proxy once, on the adapter that
 * ArcGISRestClient caches for the given base URL. Callers then reach the endpoints through getApi.
 * Each path already carries f=json, and Retrofit appends the annotated query parameters after it.
 */
package bundle.android.network.arcgis.services;

import bundle.android.network.arcgis.models.ArcGISGeocodeResponse;
import bundle.android.network.arcgis.models.ArcGISReverseGeocodeResponse;
import bundle.android.network.arcgis.models.ArcGISSuggestResponse;
import bundle.android.network.arcgis.services.utils.ArcGISRestClient;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ArcGISGeocodingService {
    public ArcGISGeocodingApi mArcGISGeocodingApi;

    public ArcGISGeocodingService(String baseUrl){
        Retrofit restAdapter = ArcGISRestClient.getRestAdapter(baseUrl);
        mArcGISGeocodingApi = restAdapter.create(ArcGISGeocodingApi.class);
    }

    public ArcGISGeocodingApi getApi(){
        return mArcGISGeocodingApi;
    }

    public interface ArcGISGeocodingApi{
        /**
         * Returns a plain Call that the caller must execute or enqueue. The other two methods
         * return RxJava Observables through the adapter's RxJava2 call adapter. Primitive
         * distance, maxSuggestions and outSR are always sent.
         */
        @GET("suggest?f=json")
        Call<ArcGISSuggestResponse> suggest(@Query("text") String query,
                                             @Query("location") String location,
                                             @Query("distance") double distance,
                                             @Query("category") String category,
                                             @Query("maxSuggestions") int maxSuggestions,
                                             @Query("outSR") int outSR);

        /**
         * Both singleLine and "Single Line Input" are sent. The second is marked encoded, so its
         * value goes into the URL exactly as given and must already be percent-encoded by the
         * caller.
         */
        @GET("findAddressCandidates?f=json")
        Observable<ArcGISGeocodeResponse> geocode(@Query("singleLine") String singleLineEncoded,
                                         @Query(encoded = true, value = "Single Line Input") String singleLine,
                                         @Query("category") String category,
                                         @Query("maxLocations") int maxLocations,
                                         @Query("outSR") int outSR,
                                         @Query("magicKey") String magicKey);

        @GET("reverseGeocode?f=json")
        Observable<ArcGISReverseGeocodeResponse> reverseGeocode(@Query("location") String location, @Query("outSR") int outSR);
    }
}
