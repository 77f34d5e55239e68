/*
 * Holds a suggestion's display text and its magicKey, the same value geocode accepts as a query
 * parameter.
 */
package bundle.android.network.arcgis.models;

import com.google.gson.annotations.SerializedName;

public class ArcGISSuggestion {
    @SerializedName("magicKey")
    public String magicKey;
    public String text;
}
