// Stand-in for Facebook's Graph API (a service that can't be had here), used by the start and the tests: where the
// SDK would read graph.facebook.com's reply, it gets the reply that Graph would give for the signed-in account that the
// host set (me: first_name, last_name, email, id): /me with the fields asked for; any other path is unknown here.
// The SDK's own code parses the reply (with no connection behind it) and runs the callbacks.
package host;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(GraphResponse.class)
public class ShadowGraphResponse {
    /** The signed-in Facebook account as /me has it: first_name, last_name, email, id. */
    public static final Map<String, String> me = new HashMap<>();

    @Implementation
    protected static List<GraphResponse> fromHttpConnection(HttpURLConnection connection, GraphRequestBatch requests) {
        try {
            JSONArray batch = new JSONArray();
            for (GraphRequest request : requests) batch.put(new JSONObject().put("code", 200).put("body", reply(request).toString()));
            String body = requests.size() == 1 ? batch.getJSONObject(0).getString("body") : batch.toString();
            return ReflectionHelpers.callStaticMethod(GraphResponse.class, "createResponsesFromString",
                    ClassParameter.from(String.class, body), ClassParameter.from(HttpURLConnection.class, null),
                    ClassParameter.from(GraphRequestBatch.class, requests));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject reply(GraphRequest request) throws JSONException {
        if (!"me".equals(request.getGraphPath())) {
            return new JSONObject().put("error", new JSONObject().put("message", "Unsupported get request.")
                    .put("type", "GraphMethodException").put("code", 100));
        }
        String fields = request.getParameters().getString("fields", "id");
        JSONObject object = new JSONObject();
        for (String field : fields.split(",")) {
            if (me.containsKey(field)) object.put(field, me.get(field));
        }
        return object;
    }
}
