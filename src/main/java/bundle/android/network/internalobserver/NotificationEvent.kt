/*
 * An event with any data, typed as read or not read.
 */
package bundle.android.network.internalobserver

class NotificationEvent(type: NotificationEvent.TYPE, data: Any) :
        BaseEvent<NotificationEvent.TYPE>(type, data) {

    enum class TYPE {
        READ, NOT_READ
    }
}
