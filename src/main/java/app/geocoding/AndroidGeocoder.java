/*
 * Geocodes with the platform Geocoder on AsyncTask background threads and reports results through
 * the default EventBus. Each direction keeps its last task, and a new request starts only when
 * that task is not running. The worker stores its input on the task, so onPostExecute, which runs
 * on the main thread, can attach it to the posted event.
 */
package app.geocoding;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import app.event.GeocodeEvent;
import app.event.ReverseGeocodeEvent;

import java.io.IOException;
import java.util.List;

public class AndroidGeocoder implements GeocodingProvider {

    public Geocoder geocoder;
    public AsyncTask<String, Void, List<Address>> forwardTask;
    public AsyncTask<LatLng, Void, List<Address>> reverseTask;

    public AndroidGeocoder(Context context) {
        geocoder = new Geocoder(context);
    }

    @Override
    public void reverseGeocode(Double latitude, Double longitude) {
        // A call made while the previous reverse task is RUNNING is dropped and posts no event; a
        // PENDING or FINISHED task is replaced.
        if (reverseTask == null || reverseTask.getStatus() != AsyncTask.Status.RUNNING) {
            reverseTask = new ReverseGeocodeTask();
            // Unboxing the Double arguments throws NullPointerException on the calling thread if
            // either is null.
            reverseTask.execute(new LatLng(latitude, longitude));
        }
    }

    @Override
    public void geocode(String query, boolean isExact, String sourceIds) {
        // Same rule as for reverse requests: a call during a RUNNING forward task posts nothing.
        if (forwardTask == null || forwardTask.getStatus() != AsyncTask.Status.RUNNING) {
            forwardTask = new ForwardGeocodeTask();
            forwardTask.execute(query);
        }
    }

    public class ReverseGeocodeTask extends AsyncTask<LatLng, Void, List<Address>> {

        public double latitude;
        public double longitude;

        @Override
        public List<Address> doInBackground(LatLng... latLngs) {
            List<Address> addresses = null;
            latitude = latLngs[0].latitude;
            longitude = latLngs[0].longitude;
            try {
                // At most one address is requested; an IOException leaves addresses null, which
                // onPostExecute reports as FAILED.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                Log.w("a", e.getMessage());
            }
            return addresses;
        }

        @Override
        public void onPostExecute(List<Address> addresses) {
            // An empty list or a null first entry also counts as failure.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0) != null) {
                Address address = addresses.get(0);
                // Keep the requested coordinates on the result
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ReverseGeocodeEvent(ReverseGeocodeEvent.Type.SUCCESS, address));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ReverseGeocodeEvent(ReverseGeocodeEvent.Type.FAILED, null));
            }
        }
    }

    public class ForwardGeocodeTask extends AsyncTask<String, Void, List<Address>> {

        public String query;

        @Override
        public List<Address> doInBackground(String... strings) {
            List<Address> addresses = null;
            // The query is kept on the task, so both SUCCESS and FAILED events carry it back to
            // the subscriber.
            query = strings[0];
            try {
                addresses = geocoder.getFromLocationName(query, 1);
            } catch (IOException e) {
                Log.w("a", e.getMessage());
            }
            return addresses;
        }

        @Override
        public void onPostExecute(List<Address> addresses) {
            if (addresses != null && !addresses.isEmpty() && addresses.get(0) != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new GeocodeEvent(GeocodeEvent.Type.SUCCESS, addresses.get(0), query));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new GeocodeEvent(GeocodeEvent.Type.FAILED, null, query));
            }
        }
    }
}
