/*
 * Parses four custom fields from JSON with Gson, two of them without an order key, and sorts them
 * by their natural ordering. The expected list puts the ordered fields first in ascending order
 * (Size 1, Hazard 2). It keeps the two unordered ones in input order, Notes before Landmark, which
 * is not alphabetical.
 */
package bundle.android.network.legacy.models.request_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request's custom fields sort by their order; a reply may leave a field's order out. */
@RunWith(RobolectricTestRunner.class)
public class RequestViewCustomFieldTest {

    @Test
    public void fieldsWithoutAnOrderSortLast() {
        List<RequestViewCustomField> fields = new ArrayList<>();
        for (String json : new String[]{"{name:'Notes'}", "{name:'Hazard',order:2}", "{name:'Landmark'}", "{name:'Size',order:1}"})
            fields.add(new Gson().fromJson(json, RequestViewCustomField.class));
        // Collections.sort is a stable merge sort, so fields that compare equal keep the order in
        // which they were parsed.
        Collections.sort(fields);
        List<String> names = new ArrayList<>();
        for (RequestViewCustomField f : fields) names.add(f.getName());
        assertEquals(Arrays.asList("Size", "Hazard", "Notes", "Landmark"), names);
        assertNull(fields.get(3).getOrder());
    }
}
