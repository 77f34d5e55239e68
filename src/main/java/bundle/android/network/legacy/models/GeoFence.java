package bundle.android.network.legacy.models;

import java.io.Serializable;

/**
 * Reply of geo_fence_view. geojson is the fence's GeoJSON geometry as a string. It is cached on
 * disk; the status of the base class is not part of the serialized form.
 */
public class GeoFence extends AbstractModel implements Serializable {
    public int id;
    public String geojson;

    public int getId() {
        return id;
    }

    public String getGeojson() {
        return geojson;
    }
}
