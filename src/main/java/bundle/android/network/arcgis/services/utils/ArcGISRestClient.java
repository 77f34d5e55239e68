package bundle.android.network.arcgis.services.utils;

import f.g.c.b0.o;
import f.g.c.c_2;
import f.g.c.j_2;
import f.g.c.x;
import f.g.c.z;

import i.d0;
import i.o0.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Caches one Retrofit adapter, and only for the most recently requested base URL.
 */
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
        o excluder = o.h;
        x longSerializationPolicy = x.DEFAULT;
        HashMap instanceCreators = new HashMap<>();
        List<z> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        c_2 namingPolicy = c_2.LOWER_CASE_WITH_UNDERSCORES;
        int size = factories.size();
        // Both lists are empty, so capacity is 0 + 0 + 3 = 3 and allFactories stays empty.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        j_2 gson = new j_2(excluder, namingPolicy, instanceCreators, false, false, false, true, false, false, false,
                longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);

        restAdapter = new Retrofit.Builder()
                .client(getHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Stores the slashed form. A caller passing a URL without the '/' never matches it in
        // getRestAdapter and rebuilds the client on each call.
        this.baseUrl = baseUrl;
    }

    /**
     * Synchronized so concurrent callers cannot build two clients at once. Adapters handed out for
     * an earlier URL still work but are no longer cached.
     */
    public static synchronized Retrofit getRestAdapter(String baseUrl) {
        if (mInstance == null || !mInstance.baseUrl.equals(baseUrl))
            mInstance = new ArcGISRestClient(baseUrl);
        return mInstance.restAdapter;
    }

    private d0 getHttpClient(){
        a logging = new a();
        logging.c(a.a_2.NONE);

        d0.a httpClient = new d0.a();
        httpClient.a(logging);

        return new d0(httpClient);
    }
}
