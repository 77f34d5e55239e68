package app.event;

import bundle.android.network.legacy.models.GeoFence;

/**
 * Result of loading the city's geo fence.
 */
public class GeofenceEvent {

    public final Type type;
    public final GeoFence geofence;

    public GeofenceEvent(Type type, GeoFence geofence) {
        this.type = type;
        this.geofence = geofence;
    }

    public enum Type {
        SUCCESS,
        FAILED,
    }
}
