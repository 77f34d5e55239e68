/*
 * Pairs an upload or remove TYPE with an untyped data object passed to BaseEvent.
 */
package bundle.android.network.internalobserver;

public class PhotoAttachmentEvent extends BaseEvent<PhotoAttachmentEvent.TYPE>{

    public PhotoAttachmentEvent(TYPE type, Object data) {
        super(type, data);
    }

    public enum TYPE{
        UPLOAD_ATTACHMENT,
        REMOVE_ATTACHMENT,
    }
}
