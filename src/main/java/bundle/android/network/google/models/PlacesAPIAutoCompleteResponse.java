package bundle.android.network.google.models;

import java.util.List;

/**
 * Reply of the Places autocomplete call.
 */
public class PlacesAPIAutoCompleteResponse {
    public List<PlacesAPIPrediction> predictions;
}
