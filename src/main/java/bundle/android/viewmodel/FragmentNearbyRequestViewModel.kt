/*
 * Runs the nearby-requests screen: three fragments shown as list, map and gallery tabs in a
 * ViewPager, and the request list loaded through RequestListService. Each fragment gets the
 * ProfileEmptyContract for its empty view. Construction needs a non-null activity whose
 * application is a PublicStuffApplication, and binds the pager, tab strip, filter label and shadow
 * from the view. bindData and startRequestListService both start the service for page 0 with a
 * reset. Only bindData also passes filters, sets the list's next page and clears the contract's
 * state.
 */
package bundle.android.viewmodel

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import bundle.android.PublicStuffApplication
import bundle.android.service.RequestListService
import bundle.android.views.activities.fragments.FragmentNearbyRequestsGallery
import bundle.android.views.activities.fragments.FragmentNearbyRequestsMap
import bundle.android.views.activities.fragments.FragmentProximityV3
import butterknife.BindView
import butterknife.ButterKnife
import com.astuetz.PagerSlidingTabStrip
import com.publicstuff.palo_alto.R
import app.ui.dialogs.ProfileEmptyContract
import app.ui.widgets.NearbyPagerAdapter
import java.util.HashMap

class FragmentNearbyRequestViewModel(val activity: FragmentActivity?,
                                     private val view: View,
                                     val contract: ProfileEmptyContract) {
    var application: PublicStuffApplication
    val galleryFragment: FragmentNearbyRequestsGallery = FragmentNearbyRequestsGallery()
    val mapFragment: FragmentNearbyRequestsMap = FragmentNearbyRequestsMap()
    val proximityFragment: FragmentProximityV3 = FragmentProximityV3()
    /**
     * The last filters returned by the filter screen, replaced by onFilterReturn.
     */
    var filters: HashMap<String, String> = HashMap()
    @BindView(R.id.viewpager)
    lateinit var mViewPager: ViewPager
    @BindView(R.id.viewpagertab)
    lateinit var mViewPagerTabStrip: PagerSlidingTabStrip

    @BindView(R.id.filter_request_button_label)
    lateinit var mFilterButtonLabel: TextView
        @BindView(R.id.sliding_tab_shadow)
    lateinit var slidingTabShadow : View

    init {
        application = activity!!.application as PublicStuffApplication
        galleryFragment.emptyViewFactory = contract
        mapFragment.profileEmptyContract = contract
        proximityFragment.emptyViewProvider = contract
        ButterKnife.bind(this, view)
    }

    /** Tabs in the order list, map, gallery, which NearbyPagerAdapter's icons follow. */
    fun initPagerAdapter(fragmentManager: FragmentManager) {
        // Keeps two pages alive on each side of the current one, so none of the three tabs is torn
        // down when switching.
        mViewPager.offscreenPageLimit = 2
        val fragmentList = arrayListOf<Fragment>(proximityFragment, mapFragment, galleryFragment)
        mViewPager.adapter = NearbyPagerAdapter(fragmentManager, application, fragmentList)
        // Color.parseColor throws if cityBaseColor is not a valid color string.
        mViewPagerTabStrip.setIndicatorColor(Color.parseColor(application.cityBaseColor))
        mViewPagerTabStrip.setViewPager(mViewPager)
        mFilterButtonLabel.setTextColor(Color.parseColor(application.cityBaseColor))
    }

    /** Reloads the list from the first page with the given filters (none: the requests around the city). */
    fun bindData(filters: HashMap<String, String>) {
        proximityFragment.filters = filters
        // With no adapter yet, the safe call skips this.
        proximityFragment.requestsAdapter?.nextPage = 2
        val intent = Intent(activity, RequestListService::class.java)
        val bundle = Bundle()
        bundle.putInt("LOAD_PAGE_KEY", 0)
        bundle.putBoolean("LOAD_RESET", true)
        // Empty filters add no LOAD_FILTERED_KEY, so the service gets an unfiltered load.
        if (filters.isNotEmpty()) bundle.putSerializable("LOAD_FILTERED_KEY", filters)
        intent.putExtras(bundle)
        activity?.startService(intent)
        // shows the host's loading dialog until the list's UserEvent
        contract.clearState()
    }

    /** Takes the "filters" of the filter screen and reloads the list from the first page with them. */
    fun onFilterReturn(data: Intent?) {
        @Suppress("UNCHECKED_CAST")
        val result = data?.getSerializableExtra("filters") as HashMap<String, String>? ?: return
        filters = result
        bindData(filters)
    }

    companion object {

        @JvmStatic
        fun startRequestListService(viewModel: FragmentNearbyRequestViewModel) {
            val intent = Intent(viewModel.activity, RequestListService::class.java)
            val data = Bundle()
            data.putInt("LOAD_PAGE_KEY", 0)
            data.putBoolean("LOAD_RESET", true)
            intent.putExtras(data)
            viewModel.activity?.startService(intent)
        }
    }

}
