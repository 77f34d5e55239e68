package app.geocoding;

/**
 * Shared interface for the Android and ArcGIS geocoders. Both methods return nothing, and
 * implementations report results separately.
 */
public interface GeocodingProvider {
    void reverseGeocode2(Double latitude , Double longitude);
    void geocode2(String query, boolean isExact, String sourceIds);
}
