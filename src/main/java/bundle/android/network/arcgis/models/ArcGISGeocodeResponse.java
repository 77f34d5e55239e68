package bundle.android.network.arcgis.models;

import java.util.List;

/**
 * Reply of findAddressCandidates, best candidate first.
 */
public class ArcGISGeocodeResponse {
    public List<ArcGISCandidate> candidates;
}
