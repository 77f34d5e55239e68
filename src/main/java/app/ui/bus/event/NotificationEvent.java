package app.ui.bus.event;

import bundle.android.network.legacy.models.NotificationList;

/**
 * Result of loading or syncing the user's notifications; a loaded list travels with the event.
 */
public class NotificationEvent {

    public final Type type;
    public NotificationList notificationList;

    public NotificationEvent(Type type) {
        this.type = type;
    }

    public NotificationEvent(Type type, NotificationList notificationList) {
        this.type = type;
        this.notificationList = notificationList;
    }

    public enum Type {
        NOTIFICATION_LIST_SUCCESS,
        NOTIFICATION_LIST_FAILED,
        NOTIFICATION_SYNC_SUCCESS,
        NOTIFICATION_SYNC_FAILED,
    }
}
