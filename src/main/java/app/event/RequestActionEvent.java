package app.event;

/**
 * Result of following or flagging a request.
 */
public class RequestActionEvent {

    public final Type type;

    public RequestActionEvent(Type type) {
        this.type = type;
    }

    public enum Type {
        REQUEST_FOLLOW,
        REQUEST_FLAG_INAPPROPRIATE,
        REQUEST_FLAG_PRIVATE,
        REQUEST_FLAG_COMPLETED,
        REQUEST_FLAG_FAILED,
    }
}
