/*
 * Shows the user's profile tabs in a ViewPager driven by ProfileTabAdapter, with a
 * PagerSlidingTabStrip tinted in the city's base color. Views are bound in onCreateView before the
 * pager is configured. Every resume starts RequestListService with a flag asking it to load all of
 * the user's requests. ShadowEvent messages delivered on the main thread show or hide the shadow
 * under the tab strip.
 */
package bundle.android.views.activities.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.nearby.requests.BaseFragment
import app.ui.widgets.ProfileTabAdapter
import bundle.android.PublicStuffApplication
import bundle.android.network.internalobserver.ShadowEvent
import bundle.android.service.RequestListService
import bundle.android.views.dialogs.CustomProgressDialog
import butterknife.BindView
import butterknife.ButterKnife
import com.astuetz.PagerSlidingTabStrip
import com.publicstuff.palo_alto.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentAlerts : BaseFragment() {


    lateinit var pagerAdapter: ProfileTabAdapter

    @BindView(R.id.myViewPager)
    lateinit var myViewPager : ViewPager
    @BindView(R.id.slidingTabStrip)
    lateinit var myViewPagerTabStrip : PagerSlidingTabStrip
    @BindView(R.id.fragment_alert_sticky_separater)
    lateinit var slidingTabStripShadow : View


    lateinit var app : PublicStuffApplication

    /**
     * Read-only alias for the bound pager, used once binding has run.
     */
    val viewPager: ViewPager
        get() = myViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // inflate and return the layout
        val v = inflater.inflate(R.layout.fragment_alert, container, false)

        ButterKnife.bind(this, v)

        // Throws if the fragment is not attached to an activity when its view is created.
        app = activity!!.application as PublicStuffApplication
        CustomProgressDialog(activity, getString(R.string.loadingDialog))

        pagerAdapter = ProfileTabAdapter(app, childFragmentManager)

        viewPager.setAdapter(pagerAdapter)


        // Keeps up to three pages on each side of the current tab alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(3)
        // Color.parseColor throws IllegalArgumentException if cityBaseColor is not a valid color
        // string.
        myViewPagerTabStrip.setIndicatorColor(Color.parseColor(app.cityBaseColor))

        // Must follow setAdapter, since the strip builds its tabs from the pager's adapter.
        myViewPagerTabStrip.setViewPager(viewPager)
        return v
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the request list is refreshed each time the tab screen comes
        // back into view.
        val intent = Intent(activity, RequestListService::class.java)
        intent.putExtra("LOAD_ALL_USER_REQUESTS_KEY", true)
        activity!!.startService(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onShadowToggle(event: ShadowEvent) {
        // Any event type other than SHOW hides the shadow, and GONE also releases its layout
        // space.
        if (event.type == ShadowEvent.TYPE.SHOW) {
            slidingTabStripShadow.visibility = View.VISIBLE
        } else {
            slidingTabStripShadow.visibility = View.GONE
        }
    }
}
