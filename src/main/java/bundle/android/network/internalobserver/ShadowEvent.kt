/*
 * An event with any data, typed as show or hide.
 */
package bundle.android.network.internalobserver

class ShadowEvent(type: ShadowEvent.TYPE, data: Any)
    : BaseEvent<ShadowEvent.TYPE>(type, data) {

    enum class TYPE {
        SHOW, HIDE
    }

}
