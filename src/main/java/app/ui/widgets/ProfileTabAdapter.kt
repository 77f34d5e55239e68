/*
 * Pager adapter for the five profile tabs that also builds each tab's custom view for
 * PagerSlidingTabStrip. Tab data is kept in a map keyed by tabIdBase plus the position.
 * getCustomTabView stamps that key as the id of the tab's placeholder view, and updateTabStyle
 * reads the id back to choose the icon and title. Selection changes from the strip come in through
 * tabSelected and tabUnselected, which restyle the tab view in place. The same fragment instance
 * is returned for a position every time.
 */
package app.ui.widgets

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.nearby.requests.CommentedRequestsFragment
import app.nearby.requests.DraftsFragment
import app.nearby.requests.FollowedRequestsFragment
import app.nearby.requests.NotificationsFragment
import app.nearby.requests.SubmittedRequestsFragment
import bundle.android.PublicStuffApplication
import bundle.android.views.elements.extendedviews.AccelaIcon
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.astuetz.PagerSlidingTabStrip
import com.publicstuff.palo_alto.R

class ProfileTabAdapter(var app: PublicStuffApplication, fragmentManager: FragmentManager?) :
    FragmentStatePagerAdapter(fragmentManager!!),
    PagerSlidingTabStrip.CustomTabProvider {

    /**
     * Offset that turns positions into map keys and placeholder view ids; for example, position 3
     * maps to key 1003, the followed tab.
     */
    private val tabIdBase = 1000
    private val placeholderTag = "alertTabPlaceholder"
    private var tabItems: HashMap<Int, TabItem> = HashMap()
    private class TabItem(
        var selectedIconRes: Int,
        var unselectedIconRes: Int,
        var titleRes: Int,
        var fragment: Fragment
    )

    /**
     * The fragments are created once, here. The insertion order fixes the tab order: activity,
     * submitted, commented, followed, drafts.
     */
    init {
        // The activity tab uses the same glyph whether selected or not.
        this.tabItems[tabIdBase] = TabItem(R.string.accelicons_activity, R.string.accelicons_activity, R.string.activity, NotificationsFragment())
        this.tabItems[tabIdBase + 1] = TabItem(R.string.accelicons_submitted_filled, R.string.accelicons_submitted_hollow, R.string.profile_submitted, SubmittedRequestsFragment())
        this.tabItems[tabIdBase + 2] = TabItem(R.string.accelicons_comments_filled, R.string.accelicons_comments_hollow, R.string.profile_commented, CommentedRequestsFragment())
        this.tabItems[tabIdBase + 3] = TabItem(R.string.accelicons_follow_filled, R.string.accelicons_follow_hollow, R.string.profile_followed, FollowedRequestsFragment())
        this.tabItems[tabIdBase + 4] = TabItem(R.string.accelicons_draft_filled, R.string.accelicons_draft_hollow, R.string.drafts, DraftsFragment())
    }

    override fun getCustomTabView(viewGroup: ViewGroup, tabId: Int): View {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Inflated with no parent; the strip adds the view itself.
        val result = inflater.inflate(R.layout.profile_viewpager_tab, null)

        var tagView = result.findViewWithTag<View>(placeholderTag)
        // Position 2 gets id 1002, which updateTabStyle later uses as the map key for the
        // commented tab.
        tagView.id = tabId + tabIdBase
        updateTabStyle(result, false)

        return result
    }

    override fun tabUnselected(tab: View) {
        updateTabStyle(tab, false)
    }

    override fun tabSelected(tab: View) {
        updateTabStyle(tab, true)
    }

    override fun getCount(): Int {
        // Always 5, the number of entries put in init.
        return tabItems.size
    }

    override fun getItem(tabId: Int): Fragment {
        // Position 0 maps to key 1000 and returns the notifications fragment.
        return tabItems[tabIdBase + tabId]!!.fragment
    }

    fun updateTabStyle(tab: View, isActive: Boolean) {
        // Only views built by getCustomTabView() carry a valid key here. Any other view makes the !! lookups
        // throw.
        var tagView = tab.findViewWithTag<View>(placeholderTag)

        val tabIcon = tab.findViewById<View>(R.id.tabIcon) as AccelaIcon
        // Active tabs show the filled glyph and the city base color; inactive tabs show the hollow
        // glyph and the standard text color.
        if (isActive) {
            tabIcon.text = tab.getResources().getString(tabItems[tagView.id]!!.selectedIconRes)
        } else {
            tabIcon.text = tab.getResources().getString(tabItems[tagView.id]!!.unselectedIconRes)
        }
        val tabTitle = tab.findViewById<View>(R.id.tabTitle) as TextView
        if (isActive) {
            // The city color is a string parsed by Color.parseColor.
            tabIcon.setTextColor(Color.parseColor(app.getCityBaseColor()))
            tabTitle.setTextAppearance(R.style.viewpager_text_bold)
            tabTitle.setTextColor(Color.parseColor(app.getCityBaseColor()))
        } else {
            tabIcon.setTextColor(app.getResources().getColor(R.color.ps_text))
            tabTitle.setTextAppearance(R.style.viewpager_text)
            tabTitle.setTextColor(app.getResources().getColor(R.color.ps_text))
        }
        // Titles are shown upper-cased.
        tabTitle.text = tab.getResources().getString(tabItems[tagView.id]!!.titleRes).uppercase()
    }
}
