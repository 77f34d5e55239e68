/*
 * Exposes the place-autocomplete endpoint as a Retrofit interface on the single adapter held by
 * GooglePlacesAPIRestClient. The constructor creates the proxy once, and getApi hands it out.
 */
package bundle.android.network.google.services;

import bundle.android.network.google.models.PlacesAPIAutoCompleteResponse;
import bundle.android.network.google.services.utils.GooglePlacesAPIRestClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GooglePlacesAPIService {
    public GooglePlacesApi mGooglePlacesApi;

    public GooglePlacesAPIService(){
        Retrofit restAdapter = GooglePlacesAPIRestClient.getRestAdapter();
        mGooglePlacesApi = restAdapter.create(GooglePlacesApi.class);
    }

    public GooglePlacesApi getApi(){
        return mGooglePlacesApi;
    }

    public interface GooglePlacesApi{
        /**
         * The path is relative to the client's base URL. radius is always sent because it is a
         * primitive int, while a null String argument leaves its parameter out.
         */
        @GET("autocomplete/json")
        Call<PlacesAPIAutoCompleteResponse> autocomplete(@Query("key") String key,
                                                         @Query("input") String query,
                                                         @Query("location") String latlng,
                                                         @Query("radius") int radius,
                                                         @Query("types") String types);
    }
}
