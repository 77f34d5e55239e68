/*
 * Holds a user_sync_notifications reply's wrapped notifications next to the inherited status.
 */
package bundle.android.network.legacy.models;

import java.util.List;

/**
 * Reply of user_sync_notifications: {"notifications":[{"notification":{...}}]}.
 */
public class NotificationList extends AbstractModel {
    public List<NotificationWrapper> notifications;
}
