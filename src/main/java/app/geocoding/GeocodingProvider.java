/*
 * Shared by both geocoders here, which post results as EventBus events.
 */
package app.geocoding;

public interface GeocodingProvider {
    void reverseGeocode(Double latitude , Double longitude);
    void geocode(String query, boolean isExact, String sourceIds);
}
