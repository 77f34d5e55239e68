/*
 * Links an activity and a RequestViewContract; requestView is only a constructor parameter and is
 * not stored. The contract toggles loading or shows a view.
 */
package app.ui.dialogs

import android.view.View
import bundle.android.network.legacy.models.request_view.RequestView
import androidx.fragment.app.FragmentActivity

class RequestPresenter(
    var activity: FragmentActivity?,
    requestView: RequestView,
    var contract:RequestViewContract
) {

    interface RequestViewContract{

        fun setLoading(isLoading:Boolean)
        fun showView(view: View)
    }


}
