package app.event;

/**
 * Posted when the server refuses the user's session.
 */
public class AuthEvent {

    public final Type type;

    public AuthEvent(Type type) {
        this.type = type;
    }

    public enum Type {
        ERROR_UNAUTHORIZED_FAILED,
    }
}
