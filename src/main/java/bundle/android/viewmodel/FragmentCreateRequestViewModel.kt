/*
 * Drives the create-request category picker. Each category result opens a RequestTypeFragment
 * starting at that category in fragment_container, and choosing a request type hands the draft to
 * the RequestDraftCallback. A child result replaces the current level and goes on the back stack,
 * and the action bar title is pushed on titleStack before it is set to the category title. A
 * non-child result adds a level tagged by class name, and search looks it up by that tag.
 * requestDraft must be set before a type is selected, and with no fragmentManager the transactions
 * are skipped.
 */
package bundle.android.viewmodel

import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import bundle.android.model.vo.RequestDraftVO
import bundle.android.network.legacy.models.request_type.RequestType
import bundle.android.views.elements.extendedcomponents.AccelaAutocompleteView
import bundle.android.views.elements.extendedviews.AccelaIcon
import com.publicstuff.palo_alto.R
import app.nearby.requests.RequestTypeFragment
import app.ui.dialogs.RequestDraftCallback
import request.callbacks.RequestEventListener
import java.util.Stack

class FragmentCreateRequestViewModel(val activity: FragmentActivity?,
                                     view: View,
                                     private val contract: RequestDraftCallback)
    : RequestEventListener {

    private val tag = FragmentNearbyRequestViewModel::class.java.simpleName

    /**
     * Holds the action bar titles of the levels left behind, one push per child level opened.
     */
    val titleStack: Stack<String> = Stack()

    lateinit var requestDraft: RequestDraftVO

    /**
     * Manager of the host fragment's children, which holds the category levels.
     */
    var fragmentManager: FragmentManager? = null

    @BindView(R.id.search_layout)
    var searchLayout: RelativeLayout? = null
    @BindView(R.id.searchbar_search_input)
    var searchInput: AccelaAutocompleteView? = null
    @BindView(R.id.searchbar_checked_icon)
    var searchCheckedIcon: AccelaIcon? = null

    init {
        ButterKnife.bind(this, view)
    }

    override fun onRequestResult(categoryId: Int, child: Boolean, categoryTitle: String?) {
        val transaction = fragmentManager?.beginTransaction()
        val fragment = RequestTypeFragment()
        fragment.listener = this
        val bundle = Bundle()
        bundle.putInt("START_CATEGORY_KEY", categoryId)
        fragment.arguments = bundle
        // Replacing and adding to the back stack lets back navigation return to the previous
        // level.
        if (child) {
            transaction?.replace(R.id.fragment_container, fragment, tag)
            transaction?.addToBackStack(tag)
            // The activity must be an AppCompatActivity whose action bar has a title, or the cast
            // or !! throws.
            titleStack.push((activity as AppCompatActivity).supportActionBar!!.title!!.toString())
            (activity as AppCompatActivity).supportActionBar!!.title = categoryTitle
        } else transaction?.add(R.id.fragment_container, fragment, RequestTypeFragment::class.java.simpleName)
        transaction?.commit()
    }

    /**
     * Called by the binding's text watcher after every change to the search input.
     */
    internal fun onSearchInputChanged(editable: Editable) {
        search(editable.toString())
    }

    fun search(query: String) {
        Log.d(tag, "search(query = $query)")
        // Only a fragment added under the class-name tag is found; search filters that level's
        // request types by the query.
        val fragment = fragmentManager?.findFragmentByTag(RequestTypeFragment::class.java.simpleName)
        (fragment as RequestTypeFragment).filterRequestTypes(query)
    }

    override fun onRequestTypeSelected(mRequestType: RequestType) {
        searchLayout!!.visibility = View.GONE
        // A type different from the draft's current one starts a new RequestDraftVO and drops what
        // the old draft held. The same type, or no type yet, keeps the draft.
        if (requestDraft.requestType != null && requestDraft.requestType!!.id != mRequestType.id) {
            requestDraft = RequestDraftVO()
        }
        requestDraft.requestType = mRequestType
        contract.onDraftLoaded(requestDraft)
    }
}
