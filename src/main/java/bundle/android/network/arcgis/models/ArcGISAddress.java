package bundle.android.network.arcgis.models;

import f.g.c.a0.b_2;

/**
 * Address parts from the geocoder. Every field defaults to null, so callers must check each one
 * before use.
 */
public class ArcGISAddress{
    @b_2("Match_addr")
    public String match_addr;
    @b_2("Loc_name")
    public String loc_name;
    @b_2("Address")
    public String address;
    @b_2("Street")
    public String street;
    @b_2("Region")
    public String region;
    @b_2("Postal")
    public String postal;
    @b_2("Subregion")
    public String subregion;
    @b_2("City")
    public String city;
    @b_2("Neighborhood")
    public String neighborhood;
    @b_2("CountryCode")
    public String countryCode;
    @b_2("PostalExt")
    public String postalExt;
}
