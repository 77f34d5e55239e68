/*
 * Lists the user's saved drafts, read straight from app.userDrafts rather than from a paged model
 * list. Each call to loadDrafts builds a new adapter, so row i always matches app.userDrafts[i].
 * The click and long-click handlers depend on that match. A tap opens the draft in
 * RequestDraftActivity. A long press offers to delete it, which removes the draft and posts
 * USER_DRAFT_SUCCESS, the event type onResponseEvent reloads on.
 */
package app.nearby.requests

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.UserEvent
import bundle.android.adapters.RequestsListFragmentListViewAdapterV3
import bundle.android.network.legacy.models.RequestsListItem
import bundle.android.views.activity.base.BaseFragmentActivity
import bundle.android.views.activity.base.RequestDraftActivity
import bundle.android.views.elements.extendedviews.ProfileEmptyView
import com.publicstuff.palo_alto.R
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class DraftsFragment : BaseRequestsFragment() {
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The empty view's button calls navigateToTab, which selects drawer item 2.
        val emptyView = ProfileEmptyView(activity,
                                         R.string.accelicons_draft_filled,
                                         getString(R.string.blankdrafts),
                                         R.string.blankreport,
                                         Runnable { navigateToTab() })
        this.emptyView = emptyView
        // This fragment sets up its recycler by hand instead of calling setupRecyclerView, so it
        // creates its own fresh loading flag.
        isLoading = AtomicBoolean(false)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.setLayoutManager(layoutManager)
        loadDrafts()
        observeScroll(recyclerView)
        contentLinearLayout.addView(recyclerView)
        return view
    }

    /**
     * Any USER_DRAFT_SUCCESS event rebuilds the whole list, including the one posted after a
     * deletion in onDraftLongClick.
     */
    override fun onResponseEvent(event: UserEvent) {
        if (event.type == UserEvent.Type.USER_DRAFT_SUCCESS) {
            loadDrafts()
        }
    }

    /**
     * i is a row position and is used directly as an index into app.userDrafts.
     */
    private fun onDraftClick(view: View, i: Int) {
        val drafts = app.userDrafts
        // Positions past the end of the current draft list are ignored, for example a click on row
        // 4 when only 3 drafts exist.
        if (i < drafts.size) {
            val d = drafts[i]
            // Drafts without a requestType cannot be opened, so the click does nothing.
            if (d != null && d.requestType != null) {
                val bundle = Bundle()
                // The draft object goes into the intent whole, as a Serializable, along with a
                // flag saying it was loaded from a draft.
                bundle.putSerializable("requestDraft", d)
                bundle.putBoolean("key_load_from_draft", true)
                val intent = Intent(activity, RequestDraftActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 0)
            }
        }
    }

    /**
     * The dialog has a single item, delete, so which is 0 only when that item is chosen.
     */
    private fun onDraftLongClick(view: View, position: Int) {
        val builder = AlertDialog.Builder(activity)
        builder.setItems(arrayOf(getString(R.string.delDraft))) { dialog, which ->
            if (which == 0) {
                val drafts = app.userDrafts
                // The size is checked again when the item is chosen, because the draft list may
                // have shrunk while the dialog was open.
                if (!drafts.isEmpty() &&
                    drafts.size > position) {
                    app.removeDraft(drafts[position])
                    // Posting this event makes onResponseEvent call loadDrafts, which rebuilds the
                    // rows so they still line up with the remaining drafts.
                    EventBus.getDefault().post(UserEvent(UserEvent.Type.USER_DRAFT_SUCCESS))
                }
                dialog.dismiss()
            } else {
                dialog.dismiss()
            }
        }

        builder.show()
    }


    /**
     * Converts every draft in order into a RequestsListItem and installs a new adapter, replacing
     * any previous one.
     */
    private fun loadDrafts() {
        val requestItems = ArrayList<RequestsListItem>()
        for (draft in app.userDrafts) {
            // The !! throws if app.userDrafts holds a null entry.
            requestItems.add(draft!!.convertToRequestListVO(app))
        }

        val adapter = RequestsListFragmentListViewAdapterV3(
                activity,
                requestItems
        )
        // All drafts are loaded in one pass, so the adapter's footer is hidden.
        adapter.footerVisible = false
        adapter.clickListener = RequestsListFragmentListViewAdapterV3.ItemClickListener(::onDraftClick)
        adapter.longClickListener = RequestsListFragmentListViewAdapterV3.ItemLongClickListener(::onDraftLongClick)
        recyclerView.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        // updateEmptyState receives the emptyView set in onCreateView, so it can show the empty
        // view when there are no drafts.
        updateEmptyState(recyclerView, emptyView)
    }

    private fun navigateToTab() {
        val baseFragmentActivity = activity as BaseFragmentActivity
        baseFragmentActivity.selectDrawerItem(2)
    }
}
