/*
 * Pairs a CustomFieldEvents TYPE value with an untyped data object passed to BaseEvent.
 */
package bundle.android.network.internalobserver;

public class CustomFieldEvents extends BaseEvent<CustomFieldEvents.TYPE>{

    public CustomFieldEvents(TYPE type, Object data) {
        super(type, data);
    }

    public enum TYPE{
        MESSAGE_PRIVACY_MESSAGE,
        UPDATE_REQUEST_DRAFT,
    }
}
