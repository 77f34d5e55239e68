/*
 * Shows the requests the user follows, using the same setup path as the other request lists: an
 * empty view, then setupRecyclerView with Model.followedRequestsList and its own page key.
 * onResponseEvent updates the adapter on USER_FOLLOWED_REQUESTS events. onRefresh also rebuilds
 * the content container.
 */
package app.nearby.requests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.event.UserEvent
import bundle.android.adapters.RequestsListFragmentListViewAdapterV3
import bundle.android.model.vo.Model
import bundle.android.views.activity.base.BaseFragmentActivity
import bundle.android.views.elements.extendedviews.ProfileEmptyView
import com.publicstuff.palo_alto.R
import java.util.ArrayList

class FollowedRequestsFragment : BaseRequestsFragment() {

    /**
     * After the base refresh, this shows the refreshing indicator and leaves recyclerView as the
     * only child of contentLinearLayout.
     */
    override fun onRefresh() {
        super.onRefresh()

        recyclerView.isRefreshing = true
        contentLinearLayout.removeAllViews()
        contentLinearLayout.addView(recyclerView)
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The empty view reuses the blanksubmitted text and the blankreport label, and its button
        // selects drawer item 1 through navigateToTab.
        emptyView = ProfileEmptyView(activity, R.string.accelicons_follow_filled,
                                      getString(R.string.blanksubmitted), R.string.blankreport,
                                      Runnable { navigateToTab() })
        // The optional fifth argument is left out here, unlike in CommentedRequestsFragment, so
        // its default value applies.
        setupRecyclerView(recyclerView,
                          isLoading,
                          Model.followedRequestsList,
                          "LOAD_PAGE_SUPPORTED_KEY")

        return view
    }

    override fun onResponseEvent(event: UserEvent) {
        if (event.type == UserEvent.Type.USER_FOLLOWED_REQUESTS) {
            val adapter = recyclerView.adapter as RequestsListFragmentListViewAdapterV3
            adapter.loading = event.flag
            // The adapter gets a copy of Model.followedRequestsList, so later changes to the model
            // list show only after the next event.
            adapter.requestItems = ArrayList(Model.followedRequestsList)
            adapter.notifyDataSetChanged()
            recyclerView.setRefreshing(false)
            // Resets the loading flag that was shared with setupRecyclerView, after the refresh
            // indicator is turned off.
            isLoading.set(false)
            updateEmptyState(recyclerView, emptyView)
        }
    }

    private fun navigateToTab() {
        (activity as BaseFragmentActivity).selectDrawerItem(1)
    }
}
