/*
 * Holds one address record decoded from a JSON reply, where each field takes its value from the
 * key named in its SerializedName annotation.
 */
package bundle.android.network.arcgis.models;

import com.google.gson.annotations.SerializedName;

public class ArcGISAddress{
    /**
     * The explicit key takes precedence over any field naming policy set on the Gson instance.
     */
    @SerializedName("Match_addr")
    public String match_addr;
    @SerializedName("Loc_name")
    public String loc_name;
    @SerializedName("Address")
    public String address;
    @SerializedName("Street")
    public String street;
    @SerializedName("Region")
    public String region;
    @SerializedName("Postal")
    public String postal;
    @SerializedName("Subregion")
    public String subregion;
    @SerializedName("City")
    public String city;
    @SerializedName("Neighborhood")
    public String neighborhood;
    @SerializedName("CountryCode")
    public String countryCode;
    @SerializedName("PostalExt")
    public String postalExt;
}
