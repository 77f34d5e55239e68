/*
 * Pairs one of the TYPE values below with an untyped data object, and hands both to BaseEvent's
 * constructor.
 */
package bundle.android.network.internalobserver;

public class CameraDialogEvent extends BaseEvent<CameraDialogEvent.TYPE>{

    public CameraDialogEvent(TYPE type, Object data) {
        super(type, data);
    }

    public enum TYPE{
        DIALOG_CAMERA_CLICKED,
        DIALOG_VIDEO_CLICKED,
        DIALOG_CAMERA_GALLERY,
        DIALOG_FILE_CLICKED,
        DIALOG_REMOVE_CLICKED,
        DIALOG_CANCEL_CLICKED,
    }
}
