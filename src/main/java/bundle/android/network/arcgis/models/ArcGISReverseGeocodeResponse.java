package bundle.android.network.arcgis.models;

/**
 * Reply of reverseGeocode. address is null when nothing was found.
 */
public class ArcGISReverseGeocodeResponse {
    public ArcGISAddress address;
}
