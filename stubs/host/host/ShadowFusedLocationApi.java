// Stand-in for Google Play services' fused location on the device (a host program that isn't here), used by the start
// and the tests: LocationServices.FusedLocationApi.getLastLocation answers, for a connected client of an app that holds
// a location permission, the device's last location: the city centre of the replacement server's seed unless a test
// sets another with setLastLocation (null: the device knows none). Each test's device (its new application) starts
// again from the city centre.
package host;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Process;

import com.google.android.gms.common.api.GoogleApiClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.internal.location.zzq") // the class of LocationServices.FusedLocationApi
public class ShadowFusedLocationApi {
    private static Application device;
    private static Location lastLocation;

    @Implementation
    protected Location getLastLocation(GoogleApiClient client) {
        Application app = RuntimeEnvironment.getApplication();
        boolean permitted =
                app.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
                || app.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        Location location = lastLocation();
        return client.isConnected() && permitted && location != null ? new Location(location) : null;
    }

    public static void setLastLocation(Location location) {
        lastLocation();
        lastLocation = location;
    }

    private static Location lastLocation() {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            lastLocation = new Location("fused");
            lastLocation.setLatitude(37.4419);
            lastLocation.setLongitude(-122.1430);
        }
        return lastLocation;
    }
}
