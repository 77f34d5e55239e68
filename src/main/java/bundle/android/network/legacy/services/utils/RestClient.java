/*
 * Builds and caches one shared Retrofit instance for the legacy API. Its Gson converter uses
 * underscore field names and the response-unwrapping factory. Its OkHttp client appends app,
 * device, locale and key query parameters to every request. The synchronized static getters keep
 * the instance in mInstance and rebuild it whenever the requested client-id setting differs from
 * the cached one.
 */
package bundle.android.network.legacy.services.utils;

import bundle.android.PublicStuffApplication;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    public static RestClient mInstance;

    public Retrofit restAdapter;
    public boolean includeClientId;


    public RestClient(final PublicStuffApplication app, final boolean includeClientId) {
        // The naming policy maps a Java field such as urlLarge to the JSON key url_large.
        final Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                .create();

        // The base URL is the legacy.api.url system property if set, else the built-in default.
        restAdapter = new Retrofit.Builder()
                .client(getHttpClient(app, includeClientId))
                .baseUrl(System.getProperty("legacy.api.url", "https://api.example/api/2.1/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // This is set after the HTTP client is built; the interceptor captures the constructor
        // argument, not this field.
        this.includeClientId = includeClientId;
    }

    private OkHttpClient getHttpClient(final PublicStuffApplication app, final boolean includeClientId) {
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(50L, TimeUnit.SECONDS);
        builder.connectTimeout(50L, TimeUnit.SECONDS);
        builder.writeTimeout(50L, TimeUnit.SECONDS);
        builder.cache(null);

        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // It runs before the query interceptor, so any log would show URLs without the added
        // parameters.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                final HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();
                urlBuilder.addQueryParameter("bundle_id", app.getPackageName());
                urlBuilder.addQueryParameter("version", "4.3");
                urlBuilder.addQueryParameter("device", "android");
                urlBuilder.addQueryParameter("locale", app.getDeviceLanguage());

                // client_id is added only when the app id is positive and this client was built to
                // include it; an id of 0 or a false flag leaves it out.
                if (app.getClientId() > 0 && includeClientId)
                    urlBuilder.addQueryParameter("client_id", String.valueOf(app.getClientId()));

                urlBuilder.addQueryParameter("api_key", app.getUserApiKey());

                final Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.url(urlBuilder.build());
                return chain.proceed(requestBuilder.build());
            }
        });
        return new OkHttpClient(builder);
    }

    public static synchronized Retrofit getRestAdapter(final PublicStuffApplication app) {
        // Rebuilds with the client id included if nothing is cached or the cached client omits it;
        // a cached client that includes it is reused.
        if (mInstance == null || !mInstance.includeClientId)
            mInstance = new RestClient(app, true);

        return mInstance.restAdapter;
    }

    public static synchronized Retrofit getRestAdapter(final PublicStuffApplication app, final boolean includeClientId) {
        // Any mismatch rebuilds, so alternating true and false calls create a new client each
        // time.
        if (mInstance == null || mInstance.includeClientId != includeClientId)
            mInstance = new RestClient(app, includeClientId);


        return mInstance.restAdapter;
    }

}
