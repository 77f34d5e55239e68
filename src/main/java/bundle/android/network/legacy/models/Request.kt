/*
 * A request's id, status and title; the id starts at 0, the others at null.
 */
package bundle.android.network.legacy.models

class Request {
    var id: Int = 0
    var status: String? = null
    var title: String? = null
}
