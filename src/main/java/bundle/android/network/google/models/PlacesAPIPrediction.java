/*
 * One Places autocomplete prediction, keeping only its description text.
 */
package bundle.android.network.google.models;

public class PlacesAPIPrediction {
    public String description;
}
