/*
 * Fragment hosting the nearby-requests pager, handing most work to FragmentNearbyRequestViewModel.
 * onViewCreated builds that view model, sets the action bar title, sets up the tab pager and
 * starts the request-list service through UiUtils.checkConnectionThen while a loading dialog
 * shows. A UserEvent dismisses the dialog. An unauthorized AuthEvent clears the stored API key and
 * starts the service again. ShadowEvent posts, such as those from BaseRequestsFragment's scroll
 * observer, toggle the tab shadow. bindData opens the filter screen, and its result goes back to
 * the view model.
 */
package app.nearby.requests

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import bundle.android.PublicStuffApplication
import bundle.android.network.internalobserver.ShadowEvent
import bundle.android.viewmodel.FragmentNearbyRequestViewModel
import bundle.android.views.activity.base.FilterActivityV3
import bundle.android.views.dialogs.CustomProgressDialog
import bundle.android.views.elements.extendedviews.ProfileEmptyView

import app.event.AuthEvent
import app.event.UserEvent
import app.ui.dialogs.ProfileEmptyContract
import app.ui.util.UiUtils

import com.publicstuff.palo_alto.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.HashMap

class NearbyRequestFragment : BaseFragment(), ProfileEmptyContract {

    /**
     * Matches the filter screen's result in onActivityResult against the request started by
     * bindData.
     */
    private val filterRequestCode = 12100
    lateinit var presenter: FragmentNearbyRequestViewModel
    lateinit var loadingDialog: CustomProgressDialog
    lateinit var app: PublicStuffApplication


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingDialog = CustomProgressDialog(activity, activity?.getString(R.string.getRequestList))
        presenter = FragmentNearbyRequestViewModel(activity, view, this)
        // Show the nearby requests title in the host activity's action bar
        val presenterActivity = presenter.activity as AppCompatActivity
        presenterActivity.supportActionBar!!.title = presenterActivity.resources.getString(R.string.navDrawerNearbyRequests)
        presenter.initPagerAdapter(childFragmentManager)
        // The dialog is shown whatever the connection check decides; the next UserEvent dismisses
        // it.
        UiUtils.checkConnectionThen(presenter.activity, { FragmentNearbyRequestViewModel.startRequestListService(presenter) }, null, false)
        loadingDialog.show()
        app = activity!!.application as PublicStuffApplication
    }


    private fun reloadRequests(fragment: NearbyRequestFragment) {
        // The empty view's action uses this to pass the view model's current filters back to its
        // bindData.
        fragment.presenter.bindData(fragment.presenter.filters)
    }

    override fun getEmptyView(): ProfileEmptyView {
        return ProfileEmptyView(
            activity,
            R.string.accelicons_nearby_filled,
            getString(R.string.blanknearbyrequests),
            R.string.blankfilters,
            { reloadRequests(this) }
        )
    }

    /**
     * Checking isShowing first keeps repeated calls from showing the dialog twice.
     */
    override fun clearState() {
        if (loadingDialog.isShowing == false){
            loadingDialog.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.v3nearbyrequest, container, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserEvent) {
        // Throws if the event arrives while the fragment is detached.
        when (activity!!.isFinishing == false) {
            true -> {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            }
            false -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AuthEvent) {
        when (event.type) {
            AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED -> {
                if (activity!!.isFinishing == false) {
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                }
                // Only the dismissal is guarded by isFinishing. The key is cleared, the service
                // restarted and the dialog shown again even for a finishing activity.
                app.userApiKey = ""
                UiUtils.checkConnectionThen(presenter.activity, { FragmentNearbyRequestViewModel.startRequestListService(presenter) }, null, false)
                loadingDialog.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShadowToggle(event: ShadowEvent) {
        when (event.type) {
            ShadowEvent.TYPE.SHOW -> {
                // Every type other than SHOW hides the shadow.
                presenter.slidingTabShadow.visibility = View.VISIBLE
            }
            else -> {
                presenter.slidingTabShadow.visibility = View.GONE
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Cancelled results and other request codes are ignored.
            requestCode == filterRequestCode && resultCode == Activity.RESULT_OK -> {
                presenter.onFilterReturn(data)
            }
        }
    }

    override fun bindData(filters: HashMap<String, String>) {
        val intent = Intent(activity, FilterActivityV3::class.java)
        // An empty map adds no "filters" extra, so FilterActivityV3 receives none.
        if(filters.isNotEmpty()) {
            intent.putExtra("filters", filters)
        }
        startActivityForResult(intent, filterRequestCode)
    }


}
