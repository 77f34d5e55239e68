/*
 * Shows the requests the user has commented on, on top of BaseRequestsFragment. onCreateView
 * builds the empty-state view first and then passes the shared list Model.commentedRequestsList,
 * its page key and the isLoading flag to setupRecyclerView. From then on, onResponseEvent
 * refreshes the adapter from that model list whenever a USER_COMMENTED_REQUESTS event arrives.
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

class CommentedRequestsFragment : BaseRequestsFragment() {
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The empty view is assigned before any response event can arrive, because onResponseEvent
        // hands it to updateEmptyState. Its button switches the drawer to item 1.
        emptyView = ProfileEmptyView(activity, R.string.accelicons_comments_filled,
                                      getString(R.string.blankcommented), R.string.blankbrowse,
                                      Runnable { (activity as BaseFragmentActivity).selectDrawerItem(1) })
        setupRecyclerView(recyclerView,
                          isLoading,
                          Model.commentedRequestsList,
                          "LOAD_PAGE_COMMENTED_KEY",
                          false)



        return view
    }

    override fun onResponseEvent(event: UserEvent) {
        if (event.type == UserEvent.Type.USER_COMMENTED_REQUESTS) {
            val adapter = recyclerView.adapter as RequestsListFragmentListViewAdapterV3
            adapter.loading = event.flag
            // The adapter gets its own copy of the model list, so later changes to
            // Model.commentedRequestsList reach the screen only on the next event.
            adapter.requestItems = ArrayList(Model.commentedRequestsList)
            adapter.notifyDataSetChanged()
            recyclerView.setRefreshing(false)
            // Clears the same AtomicBoolean that was handed to setupRecyclerView, which marks the
            // page load as finished.
            isLoading.set(false)
            recyclerView.adapter!!.notifyDataSetChanged()
            updateEmptyState(recyclerView, emptyView)
        }
    }
}
