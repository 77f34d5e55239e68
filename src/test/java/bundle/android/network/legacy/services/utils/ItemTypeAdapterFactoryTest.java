/*
 * Builds a Gson with lower-case-underscore field naming and an ItemTypeAdapterFactory, then reads
 * two JSON documents into the small Reply type. In the first document, the fields sit inside a
 * "response" object and are expected on Reply. In the second, "response" is an array, so the outer
 * object's fields are bound and status stays null.
 */
package bundle.android.network.legacy.services.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bundle.android.network.legacy.models.Status;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.junit.Test;

/** The legacy API's Gson, as RestClient builds it, unwraps "response" object envelopes. */
public class ItemTypeAdapterFactoryTest {

    static class Reply {
        Status status;
        String cityName;
    }

    /**
     * The naming policy maps cityName to city_name; code_message on Status already matches its
     * JSON key.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
            .create();

    @Test
    public void bindsTheResponseObjectInsteadOfTheEnvelope() {
        Reply reply = gson.fromJson("{\"response\":{\"status\":{\"type\":\"success\",\"code\":200,"
                + "\"code_message\":\"OK\"},\"city_name\":\"Palo Alto\"}}", Reply.class);
        assertEquals("Palo Alto", reply.cityName);
        assertEquals(200, reply.status.code);
        assertEquals("OK", reply.status.code_message);
    }

    @Test
    public void keepsTheOuterObjectWhenResponseIsNotAnObject() {
        Reply reply = gson.fromJson("{\"response\":[1],\"city_name\":\"Outer\"}", Reply.class);
        assertEquals("Outer", reply.cityName);
        assertNull(reply.status);
    }
}
