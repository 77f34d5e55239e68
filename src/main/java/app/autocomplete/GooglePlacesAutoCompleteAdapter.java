/*
 * Offers address suggestions by first asking the platform Geocoder for up to seven matches of the
 * input, qualified with the city name and cached state. When that gives nothing usable, it falls
 * back to a Google Places autocomplete search near the city's coordinates. fetchPredictions drives
 * both steps over one shared list, which searchPlaces appends to in place.
 */
package app.autocomplete;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.network.google.models.PlacesAPIAutoCompleteResponse;
import bundle.android.network.google.models.PlacesAPIPrediction;
import bundle.android.network.google.services.GooglePlacesAPIService;
import bundle.android.utils.autocomplete.AutoCompleteAdapter;

import com.publicstuff.palo_alto.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GooglePlacesAutoCompleteAdapter extends AutoCompleteAdapter {

    public String tag = GooglePlacesAutoCompleteAdapter.class.getSimpleName();
    public final PublicStuffApplication application;
    public final int radius;

    public GooglePlacesAutoCompleteAdapter(Context context, int radius) {
        super(context);
        application = (PublicStuffApplication) context.getApplicationContext();
        this.radius = radius;
    }

    @Override
    public List<Suggestion> fetchPredictions(String input) {
        List<Suggestion> addresses = new ArrayList<>();
        Geocoder geocoder = new Geocoder(application);
        try {
            // The query has the form "input,city,state"; for example "100 Main St" in city
            // "Springfield" with state "IL" becomes "100 Main St,Springfield,IL", and a missing
            // CITY_STATE preference leaves the last part empty.
            List<Address> list = geocoder.getFromLocationName(input + "," + application.getCityName() + "," + application.cache.preferences.getString("CITY_STATE", ""), 7);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String line1 = list.get(i).getAddressLine(0);
                    String line2 = list.get(i).getAddressLine(1);
                    // A result with both address lines becomes one comma-joined prediction; for
                    // each result missing either line, a Places search runs and appends its own
                    // predictions to the same list.
                    if (line1 != null && line2 != null) {
                        addPrediction(addresses, line1 + "," + line2, null);
                    } else {
                        searchPlaces(null, addresses, input, application, radius);
                    }

                }
            } else {
                searchPlaces(null, addresses, input, application, radius);
            }
        } catch (IOException ex) {
           Log.e(tag, ex.getMessage(), ex);
        }
        return addresses;
    }

    public final void searchPlaces(GooglePlacesAPIService googlePlacesAPIService, List<Suggestion> addresses, String input, PublicStuffApplication application, int radius) {
        googlePlacesAPIService = new GooglePlacesAPIService();
        PlacesAPIAutoCompleteResponse response = null;
        try {
            // The key comes from a string resource, the location is the city's "lat,lon" and the
            // type argument is "address"; the call is synchronous, and an IOException simply adds
            // no predictions.
            response = (PlacesAPIAutoCompleteResponse) googlePlacesAPIService.getApi().autocomplete(context.getString(R.string.placeskey), input,
                    application.getCityLat() + "," + application.getCityLon(), radius, "address").execute().body();
        } catch (IOException ignore) {
        }
        if (response != null && response.predictions != null && !response.predictions.isEmpty()) {
            for (PlacesAPIPrediction prediction : response.predictions) {
                if (prediction != null && !TextUtils.isEmpty(prediction.description)) {
                    addPrediction(addresses, prediction.description, null);
                }
            }
        }
    }
}
