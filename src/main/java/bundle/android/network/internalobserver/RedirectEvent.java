/*
 * Pairs a redirect TYPE value with an untyped data object passed to BaseEvent's constructor.
 */
package bundle.android.network.internalobserver;

public class RedirectEvent extends BaseEvent<RedirectEvent.TYPE>{

    public RedirectEvent(TYPE type, Object data) {
        super(type, data);
    }

    public enum TYPE{
        REDIRECT_ADDRESS_ACTIVITY,
        REDIRECT_REQUEST_TYPE_CHANGED,
    }
}
