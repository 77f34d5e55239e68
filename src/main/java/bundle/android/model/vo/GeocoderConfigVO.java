package bundle.android.model.vo;

import java.io.Serializable;

/**
 * Settings of a request type's geocoder: the service URLs and the search radius in metres.
 */
public class GeocoderConfigVO implements Serializable {
    public String endpoint;
    public String endpoint_intersection;
    public String endpoint_intersection_connector;
    public String endpoint_suggest;
    public Boolean strict;
    public Double radius;
}
