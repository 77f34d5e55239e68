package bundle.android.model.vo;

import java.io.Serializable;

/**
 * Settings of a request type's geocoder: its endpoints, the word that joins two streets of an
 * intersection, whether the location must lie inside the city and the search radius in meters.
 */
public class GeocoderConfigVO implements Serializable {
    public String endpoint;
    public String endpoint_intersection;
    public String endpoint_intersection_connector;
    public String endpoint_suggest;
    public Boolean strict;
    public Double radius;
}
