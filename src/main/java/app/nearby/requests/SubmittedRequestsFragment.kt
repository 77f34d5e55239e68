/*
 * Shows the requests the user has submitted. onCreateView passes Model.userRequestsList and its
 * page key to setupRecyclerView. onResponseEvent refreshes the adapter on USER_SUBMITTED_REQUESTS
 * events. When the list is empty, the empty view's button opens RequestTypeListActivityV3 instead
 * of switching drawer items.
 */
package app.nearby.requests

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.event.UserEvent
import bundle.android.adapters.RequestsListFragmentListViewAdapterV3
import bundle.android.model.vo.Model
import bundle.android.views.activity.base.RequestTypeListActivityV3
import bundle.android.views.elements.extendedviews.ProfileEmptyView
import com.publicstuff.palo_alto.R
import java.util.ArrayList

class SubmittedRequestsFragment : BaseRequestsFragment() {
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The empty view is set before setupRecyclerView and before any event can arrive, because
        // onResponseEvent hands it to updateEmptyState.
        emptyView = ProfileEmptyView(activity, R.string.accelicons_submitted_filled,
                                      getString(R.string.blanksubmitted), R.string.blankreport,
                                      Runnable { openRequestTypes() })
        setupRecyclerView(recyclerView,
                          isLoading,
                          Model.userRequestsList,
                          "LOAD_PAGE_SUBMITTED_KEY")

        return view
    }

    override fun onResponseEvent(event: UserEvent) {
        // Unlike the other request lists, this clears isLoading for every UserEvent, not only for
        // this list's type.
        isLoading.set(false)
        if (event.type == UserEvent.Type.USER_SUBMITTED_REQUESTS) {
            val adapter = recyclerView.adapter as RequestsListFragmentListViewAdapterV3
            adapter.loading = event.flag
            // The adapter gets a copy of Model.userRequestsList, so later changes show only after
            // the next event.
            adapter.requestItems = ArrayList(Model.userRequestsList)
            adapter.notifyDataSetChanged()
            recyclerView.setRefreshing(false)
            isLoading.set(false)
            recyclerView.adapter!!.notifyDataSetChanged()
            updateEmptyState(recyclerView, emptyView)
        }
    }

    /**
     * Starts the request-type list screen, where a new request can be started.
     */
    private fun openRequestTypes() {
        startActivity(
                Intent(activity, RequestTypeListActivityV3::class.java))
    }

}
