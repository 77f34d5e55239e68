/*
 * Shows the request types layout and keeps one request draft moving between a map screen and a
 * draft summary fragment. onViewCreated builds the view model, hands it the current draft, and
 * opens the summary at once when a draft arrives in the arguments. When onDraftLoaded is called,
 * the map screen opens for a result. An OK result that carries a draft replaces the shared draft
 * and shows the summary again. onStop persists the draft through the application.
 */
package app.nearby.requests

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialogs.RequestDraftCallback
import bundle.android.PublicStuffApplication
import bundle.android.model.vo.RequestDraftVO
import bundle.android.viewmodel.FragmentCreateRequestViewModel
import bundle.android.views.activity.base.NewRequestMapActivityV3
import com.publicstuff.palo_alto.R

class RequestTypesFragment : BaseFragment(), RequestDraftCallback {
    lateinit var viewModel: FragmentCreateRequestViewModel
    /**
     * onActivityResult acts only on results returned under this code.
     */
    val mapRequestCode: Int =  13100
    /**
     * Passed with setTargetFragment so the summary fragment can report back under this code.
     */
    val fragmentRequestCode: Int =  13101
    /**
     * Starts empty, and onActivityResult may replace it; onStop saves it only once a request type
     * is set.
     */
    var requestDraft: RequestDraftVO = RequestDraftVO()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_request_types, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needed so onCreateOptionsMenu runs and the search item appears.
        setHasOptionsMenu(true)
        // Built only once the view exists, since it takes the inflated view; the lateinit field
        // must not be read before this.
        viewModel = FragmentCreateRequestViewModel(requireActivity(), view, this)
        viewModel.requestDraft = requestDraft
        // The view model gets the child manager, while showDraftFragment adds the summary through
        // this fragment's own manager.
        viewModel.fragmentManager = childFragmentManager

        //show custom title
        with((viewModel.activity as AppCompatActivity).supportActionBar!!) {
            // Both !! assert an AppCompatActivity with an action bar; otherwise this line throws.
            this.title = viewModel.activity!!.getString(R.string.selectIssue)
        }
    
        viewModel.searchCheckedIcon?.visibility = View.GONE
        viewModel.onRequestResult(0, false, "")

        //check draft
        arguments?.getSerializable("requestDraft")?.let {
            //load fragment for request draft
            showDraftFragment(it as RequestDraftVO)
        }
    }
  
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.request_types_search_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                // Reveals the hidden search layout and focuses its input; true marks the item as
                // handled.
                viewModel.searchLayout?.visibility = View.VISIBLE
                viewModel.searchInput?.requestFocus()
                true
            }
            else -> {
                // False lets other handlers process items this menu does not own.
                return false
            }
        }
    }

    //Opens the map screen for the loaded draft
    override fun onDraftLoaded(requestDraftVO: RequestDraftVO) {
        val intent: Intent = Intent(requireActivity(), NewRequestMapActivityV3::class.java)
        intent.putExtra("requestDraft", requestDraftVO)
        // The result comes back to onActivityResult under mapRequestCode.
        startActivityForResult(intent, mapRequestCode)
    }

    /**
     * A cancelled result, another request code or a missing draft leaves the current draft
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //check if the map screen returned an updated draft
        if (resultCode == Activity.RESULT_OK
            && requestCode == mapRequestCode
            && data?.getSerializableExtra("requestDraft") != null)
        {
            // Replacing the field, and the view model's, makes onStop save and later edits go
            // to the version the map screen returned.
            requestDraft = data.getSerializableExtra("requestDraft") as RequestDraftVO
            viewModel.requestDraft = requestDraft
            // Each accepted result adds another summary fragment on top of the back stack.
            showDraftFragment(requestDraft)
        }
    }

    /**
     * Used both for a draft from the arguments and for one returned by the map screen.
     */
    fun showDraftFragment(requestDraftVO : RequestDraftVO) {
        val bundle: Bundle = Bundle()
        bundle.putSerializable("requestDraft", requestDraftVO)
        // The flag is forwarded only when this fragment's own arguments set it to true; otherwise
        // it is left out.
        if (arguments?.getBoolean("key_load_from_draft") == true) {
            bundle.putBoolean("key_load_from_draft", true)
        }
        var fragment = RequestDraftSummaryFragment()
        fragment.arguments = bundle
        fragment.setTargetFragment(this, fragmentRequestCode)

        // addToBackStack lets Back remove the summary and return here; the !! throws if the
        // fragment is detached.
        fragmentManager!!.beginTransaction()
            .add(R.id.fragment_container, fragment, RequestDraftSummaryFragment::class.java.simpleName)
            .addToBackStack(RequestDraftSummaryFragment::class.java.simpleName)
            .commit()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, but an untouched draft without a request type is not stored.
        if (requestDraft.requestType != null) {
            (viewModel.activity?.application as PublicStuffApplication).saveDraft(requestDraft)
        }
    }
}
