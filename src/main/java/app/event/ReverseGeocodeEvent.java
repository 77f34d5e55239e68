package app.event;

import android.location.Address;

/**
 * Result of looking up the address of a location.
 */
public class ReverseGeocodeEvent {

    public final Type type;
    public final Address address;

    public ReverseGeocodeEvent(Type type, Address address) {
        this.type = type;
        this.address = address;
    }

    public enum Type {
        SUCCESS,
        FAILED,
    }
}
