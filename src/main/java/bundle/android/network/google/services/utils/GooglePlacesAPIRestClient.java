package bundle.android.network.google.services.utils;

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
import retrofit2.converter.gson.GsonConverterFactory;

public class GooglePlacesAPIRestClient {
    /**
     * The trailing '/' makes autocomplete/json resolve to .../maps/api/place/autocomplete/json
     * rather than replacing "place".
     */
    public static final String PLACES_API_BASE_URL = System.getProperty("places.api.url", "https://maps.googleapis.com/maps/api/place/");
    public Retrofit restAdapter;
    public static GooglePlacesAPIRestClient mInstance;


    public GooglePlacesAPIRestClient() {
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

        // No call adapter factory is added, so only Retrofit's built-in return types such as Call
        // work with this adapter.
        restAdapter = new Retrofit.Builder()
                .client(getHttpClient())
                .baseUrl(PLACES_API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Built on first use and never replaced. Synchronized so two threads cannot each build one.
     */
    public static synchronized Retrofit getRestAdapter(){
        if(mInstance == null)
            mInstance = new GooglePlacesAPIRestClient();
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
