/*
 * Builds and caches one Retrofit instance for the geocoding endpoints, with Gson using
 * lower-case-with-underscores naming, an RxJava2 call adapter and an OkHttp client. getRestAdapter
 * is the entry point: it keeps one static instance and rebuilds it when asked for a different base
 * URL.
 */
package bundle.android.network.arcgis.services.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ArcGISRestClient {
    public String baseUrl;
    public Retrofit restAdapter;
    public static ArcGISRestClient mInstance;

    public ArcGISRestClient(String baseUrl) {

        // Add '/' to end of baseUrl if necessary
        if (baseUrl.charAt(baseUrl.length() - 1) != '/') {
            baseUrl = baseUrl + '/';
        }

        // Gson with default settings and lower-case-with-underscores field naming
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

        restAdapter = new Retrofit.Builder()
                .client(getHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        this.baseUrl = baseUrl;
    }

    public static synchronized Retrofit getRestAdapter(String baseUrl) {
        // The method is synchronized, so concurrent callers can't build two instances. Only one
        // base URL is cached, so alternating between URLs rebuilds the adapter on each switch.
        if (mInstance == null || !mInstance.baseUrl.equals(baseUrl))
            mInstance = new ArcGISRestClient(baseUrl);
        return mInstance.restAdapter;
    }

    private OkHttpClient getHttpClient(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor from logging anything.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        return httpClient.build();
    }
}
