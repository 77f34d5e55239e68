/*
 * Unwraps one {"notification":{...}} entry of the notifications array.
 */
package bundle.android.network.legacy.models;

public class NotificationWrapper {
    public Notification notification;
}
