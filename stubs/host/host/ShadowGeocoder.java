// Stand-in for the device's geocoder (the platform's geocoding service, which a provider on the device answers; none is
// here), used by the tests: Geocoder's lookups by place and by name answer the first maxResults of the addresses that a
// test gives with setFromLocation, as Robolectric's own ShadowGeocoder does. That one answers a lookup by name only
// through a listener (Android 13's form): the synchronous getFromLocationName that the app calls would wait the
// system's 15 s for a service that never answers, then fail. Each test's device (its new application) knows none.
package host;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(Geocoder.class)
public class ShadowGeocoder {
    private static Application device;
    private static List<Address> addresses;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return first(maxResults);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return first(maxResults);
    }

    public static void setFromLocation(List<Address> known) {
        addresses();
        addresses = new ArrayList<>(known);
    }

    private static List<Address> first(int maxResults) {
        return new ArrayList<>(addresses().subList(0, Math.min(maxResults, addresses().size())));
    }

    private static List<Address> addresses() {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            addresses = new ArrayList<>();
        }
        return addresses;
    }
}
