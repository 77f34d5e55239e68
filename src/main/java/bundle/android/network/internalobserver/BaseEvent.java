package bundle.android.network.internalobserver;

/**
 * A type tag and an untyped payload; both may be overwritten, so one instance can be posted again.
 */
public class BaseEvent<T> {

    public T type;
    public Object data;

    public BaseEvent(T type, Object data) {
        this.type = type;
        this.data = data;
    }
}
