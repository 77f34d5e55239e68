/*
 * Turns typed text into autocomplete suggestions by calling an ArcGIS suggest endpoint around the
 * city's coordinates. fetchPredictions builds the geocoding service on first use and sends a
 * blocking request. It then turns each non-empty suggestion text and its magic key into a
 * prediction through addPrediction. The base URL and radius fixed in the constructor shape every
 * request.
 */
package app.autocomplete;

import android.content.Context;
import android.text.TextUtils;

import bundle.android.PublicStuffApplication;
import bundle.android.network.arcgis.models.ArcGISLocation;
import bundle.android.network.arcgis.models.ArcGISSuggestResponse;
import bundle.android.network.arcgis.models.ArcGISSuggestion;
import bundle.android.network.arcgis.services.ArcGISGeocodingService;
import bundle.android.utils.autocomplete.AutoCompleteAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArcGISAutoCompleteAdapter extends AutoCompleteAdapter {

    public final PublicStuffApplication application;
    public final String baseUrl;
    public final double radius;
    public final List<String> filterTypes;
    /**
     * Created on the first fetch and reused by every later fetch of this adapter.
     */
    public ArcGISGeocodingService geocodingService;

    public ArcGISAutoCompleteAdapter(Context context, String baseUrl, double radius, List<String> filterTypes) {
        super(context);
        application = (PublicStuffApplication) context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.radius = radius;
        // The given filter list is not used
        this.filterTypes = null;
    }

    @Override
    public List<Suggestion> fetchPredictions(String input) {
        List<Suggestion> suggestions = new ArrayList<>();
        if (geocodingService == null) {
            geocodingService = new ArcGISGeocodingService(baseUrl);
        }
        String filters = null;
        if (filterTypes != null && !filterTypes.isEmpty()) {
            filters = TextUtils.join(",", filterTypes);
        }
        ArcGISSuggestResponse response = null;
        try {
            // execute() runs synchronously, so this blocks the calling thread; an IOException
            // leaves response null and the method returns an empty list instead of an error.
            response = (ArcGISSuggestResponse) geocodingService.getApi().suggest(input, ArcGISLocation.getLocation(application.getCityLat(), application.getCityLon(), 4326), radius, filters, 5, 4326).execute().body();
        } catch (IOException ignore) {
        }
        if (response != null && response.suggestions != null && !response.suggestions.isEmpty()) {
            for (ArcGISSuggestion suggestion : response.suggestions) {
                // Null entries and blank texts are skipped, and the magic key travels with the
                // text.
                if (suggestion != null && !TextUtils.isEmpty(suggestion.text)) {
                    addPrediction(suggestions, suggestion.text, suggestion.magicKey);
                }
            }
        }
        return suggestions;
    }
}
