package bundle.android.network.mobileapi.services.utils;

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

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the mobile API's Retrofit adapter and keeps one shared instance. Replies are Result
 * envelopes, {"status":{...},"response":...}, bound as they come.
 */
public class RestClient {

    public static RestClient mInstance;

    public Retrofit restAdapter;

    public RestClient(final PublicStuffApplication app) {
        // Maps snake_case JSON names onto camelCase fields, e.g. "url_large" to urlLarge. No
        // envelope factory: Result binds "status" and "response" itself.
        final Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        restAdapter = new Retrofit.Builder()
                .client(getHttpClient(app))
                .baseUrl(System.getProperty("mobile.api.url", "https://api.example/api/mobile/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private OkHttpClient getHttpClient(final PublicStuffApplication app) {
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(50L, TimeUnit.SECONDS);
        builder.connectTimeout(50L, TimeUnit.SECONDS);
        builder.writeTimeout(50L, TimeUnit.SECONDS);

        // Appends the user's key to every request's URL, read when the request is sent, so a
        // later login or logout applies at once.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                final HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();
                urlBuilder.addQueryParameter("api_key", app.getUserApiKey());

                final Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.url(urlBuilder.build());
                return chain.proceed(requestBuilder.build());
            }
        });
        return builder.build();
    }

    public static synchronized Retrofit getRestAdapter(final PublicStuffApplication app) {
        if (mInstance == null)
            mInstance = new RestClient(app);

        return mInstance.restAdapter;
    }

}
