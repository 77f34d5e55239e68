/*
 * Lets the user pick a request type from a list fragment and returns it to the caller as the
 * activity result. On a fresh launch onCreate builds the first RequestTypeFragment through
 * onRequestResult, starting at the "category" extra or 0, while a search intent is routed to the
 * list already shown. Every list gets this activity as its listener, either when onRequestResult
 * builds it or, after a restore, in onAttachFragment. Lists requested with addToBackStack replace
 * the current one on the back stack, and a selected type ends the activity with RESULT_OK.
 */
package bundle.android.views.activity.base

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import request.callbacks.RequestEventListener
import app.ui.listeners.BaseActivity
import app.nearby.requests.RequestTypeFragment
import bundle.android.network.legacy.models.request_type.RequestType
import bundle.android.views.elements.extendedviews.AccelaIcon
import butterknife.BindView
import butterknife.ButterKnife
import com.publicstuff.palo_alto.R

class FilterRequestActivity : BaseActivity(), RequestEventListener {

    @BindView(R.id.search_layout)
    lateinit var searchLayout: RelativeLayout

    @BindView(R.id.searchbar_checked_icon)
    lateinit var searchCheckedIcon: AccelaIcon

    fun searchRequestTypes(query: String) {
        Log.d(logTag, "search(query = $query)")
        // The cast throws if the container holds no RequestTypeFragment or nothing at all, so
        // onCreate only calls this once a fragment is present.
        val requestTypeFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as RequestTypeFragment
        requestTypeFragment.filterRequestTypes(query)
    }

    override fun onRequestResult(startCategory: Int, addToBackStack: Boolean, categoryTitle: String?) {
        val newFragment = RequestTypeFragment()
        newFragment.listener = this
        val startCategoryArguments = Bundle()
        // The start category goes into the fragment arguments, which the fragment manager keeps
        // when it recreates the fragment, so a restored list still knows where it started.
        startCategoryArguments.putInt("START_CATEGORY_KEY", startCategory)
        newFragment.arguments = startCategoryArguments
        val transaction = supportFragmentManager.beginTransaction()

        // Replacing with a back-stack entry lets Back return to the previous list, while the first
        // list is added to an empty container and has no entry to pop.
        if (addToBackStack) {
            transaction.replace(R.id.fragment_container, newFragment, logTag)
            transaction.addToBackStack(logTag)
        } else {
            transaction.add(R.id.fragment_container, newFragment)
        }

        transaction.commit()
    }

    /** Lists that the fragment manager restores report here, as the ones that onRequestResult builds do. */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is RequestTypeFragment) fragment.listener = this
    }

    override fun onRequestTypeSelected(requestType: RequestType) {
        val returnIntent = Intent()
        // The caller reads the chosen type from the "request_type_result" extra of the result
        // intent.
        returnIntent.putExtra("request_type_result", requestType)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_types)
        ButterKnife.bind(this)
        // The `!!` throws if the activity's theme gives it no action bar.
        supportActionBar!!.setTitle(getString(R.string.selectIssue))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The check icon starts hidden, and no code in this class shows it again.
        searchCheckedIcon.visibility = View.GONE

        // A search intent filters the list already shown. Any other launch, or a search with no
        // list yet, builds the first list; a recreated activity keeps the list that it restores.
        if (intent != null && intent.action != null && Intent.ACTION_SEARCH == intent.action
                && supportFragmentManager.findFragmentById(R.id.fragment_container) != null) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            if (query != null) {
                searchRequestTypes(query)
            }
        } else if (savedInstanceState == null) {
            val extras = intent?.extras
            // With no "category" extra, such as a plain launch, the list starts at category 0.
            var categoryId = 0
            if (extras != null && extras.containsKey("category")) {
                categoryId = extras.getInt("category")
            }
            onRequestResult(categoryId, false, "")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.request_types_search_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.search) {
            // The search item only reveals the search bar; the list is filtered when a search
            // intent reaches onCreate and calls searchRequestTypes.
            searchLayout.visibility = View.VISIBLE
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }
}
