/*
 * Builds five Client objects whose names include an empty string and a null. It sorts them with a
 * ClientNameComparator created with a null argument and checks the resulting name order.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;

import bundle.android.network.mobileapi.models.Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The city list's order: by name, with cities that have no name together (before the named ones). */
@RunWith(RobolectricTestRunner.class)
public class ClientNameComparatorTest {

    @Test
    public void citiesWithoutANameDoNotBreakTheOrder() {
        List<Client> cities = new ArrayList<>();
        for (String name : Arrays.asList("Palo Alto", "", "Menlo Park", null, "Atherton")) {
            Client c = new Client();
            c.setName(name);
            cities.add(c);
        }
        Collections.sort(cities, new ClientNameComparator(null));
        List<String> names = new ArrayList<>();
        for (Client c : cities) names.add(c.getName() == null ? "" : c.getName());
        // The two unnamed entries lead in either order, because the null was mapped to "" above
        // and the list cannot show which came first.
        assertEquals(Arrays.asList("", "", "Atherton", "Menlo Park", "Palo Alto"), names);
    }
}
