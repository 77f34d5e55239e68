package app.event;

import android.location.Address;

/**
 * Result of geocoding a typed address. message holds the query that was looked up.
 */
public class GeocodeEvent {

    public final Type type;
    public final Address address;
    public final String message;

    public GeocodeEvent(Type type, Address address, String message) {
        this.type = type;
        this.address = address;
        this.message = message;
    }

    public enum Type {
        SUCCESS,
        FAILED,
    }
}
