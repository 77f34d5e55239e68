package bundle.android.network.arcgis.models;

/**
 * A point from the geocoder: x is the longitude and y the latitude. Either may be null.
 */
public class ArcGISLocation {
    public Double x;
    public Double y;

    /**
     * The point as the "location" query parameter takes it, a JSON point in the given spatial
     * reference, e.g. {"x":-122.14,"y":37.44,"spatialReference":{"wkid":4326}}.
     */
    public static String getLocation(double latitude, double longitude, int wkid) {
        return "{\"x\":" + longitude + ",\"y\":" + latitude + ",\"spatialReference\":{\"wkid\":" + wkid + "}}";
    }
}
