/*
 * Lazily builds one shared Retrofit instance for the places API, with Gson using
 * lower-case-with-underscores naming and an OkHttp client. getRestAdapter creates the instance on
 * first use and returns the same adapter afterward.
 */
package bundle.android.network.google.services.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GooglePlacesAPIRestClient {
    /**
     * The places.api.url system property overrides the default URL, and it is read once when the
     * class loads. The default ends in '/', which Retrofit requires for relative paths.
     */
    public static final String PLACES_API_BASE_URL = System.getProperty("places.api.url", "https://maps.googleapis.com/maps/api/place/");
    public Retrofit restAdapter;
    public static GooglePlacesAPIRestClient mInstance;


    public GooglePlacesAPIRestClient() {
        // Gson with default settings and lower-case-with-underscores field naming
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

        // No RxJava call adapter is added, unlike in ArcGISRestClient, so interfaces built here
        // return Call.
        restAdapter = new Retrofit.Builder()
                .client(getHttpClient())
                .baseUrl(PLACES_API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public static synchronized Retrofit getRestAdapter(){
        if(mInstance == null)
            mInstance = new GooglePlacesAPIRestClient();
        return mInstance.restAdapter;
    }

    private OkHttpClient getHttpClient(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        return httpClient.build();
    }
}
