/*
 * Lets the user pick a request type by walking a category tree, one RequestTypeFragment per level
 * inside fragment_container. The root level is added without a back-stack entry; deeper levels
 * replace it and go on the back stack, with the previous action-bar title pushed on titleStack so
 * onBackPressed can restore it. Search text from a search intent, a new intent or the bound search
 * box filters the fragment on screen. Choosing a type fills requestDraft and sends it to the map
 * screen, whose result opens the draft screen.
 */
package bundle.android.views.activity.base;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import bundle.android.model.vo.RequestDraftVO;
import bundle.android.network.legacy.models.request_type.RequestType;
import bundle.android.views.elements.extendedcomponents.AccelaAutocompleteView;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.publicstuff.palo_alto.R;

import request.callbacks.RequestEventListener;
import app.ui.listeners.BaseActivity;
import app.nearby.requests.RequestTypeFragment;

import java.util.Stack;

public class RequestTypeListActivityV3 extends BaseActivity implements RequestEventListener
{
    //region Fields
    @BindView(R.id.search_layout)
    public RelativeLayout searchLayout;
    @BindView(R.id.searchbar_search_input)
    public AccelaAutocompleteView searchInput;
    @BindView(R.id.searchbar_checked_icon)
    public AccelaIcon searchCheckedIcon;

    /**
     * Draft carried from type choice to the map and then the draft screen; replaced by onNewIntent
     * or the map result, and recreated when a different type is chosen.
     */
    public RequestDraftVO requestDraft;
    /**
     * One entry per level pushed by onRequestResult with pushToStack true, kept in step with the
     * fragment back stack so each back press restores the title of the level it returns to.
     */
    public Stack<String> titleStack = new Stack<>();
    /**
     * Pairs the map screen started in onRequestTypeSelected with its result.
     */
    public final int mapRequestCode = 13100;
    //endregion

    //region Implemented Methods
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_types);
        ButterKnife.bind(this);

        this.getSupportActionBar().setTitle(this.getString(R.string.selectIssue));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchCheckedIcon.setVisibility(View.GONE);

        //Handle intent from search results
        Intent intent = this.getIntent();
        if (intent != null && intent.getAction() != null && Intent.ACTION_SEARCH.equals(intent.getAction()))
            this.performSearch(intent.getStringExtra(SearchManager.QUERY));
        else
        {
            // Without a category extra the tree starts at parent 0.
            int categoryId = 0;
            Bundle extras;
            if (intent != null && (extras = intent.getExtras()) != null && extras.containsKey("category"))
            {
                categoryId = extras.getInt("category");
            }
            // pushToStack false adds the first level with no back-stack entry, and the null name
            // leaves the title set above.
            this.onRequestResult(categoryId, false, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.request_types_search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.search)
        {
            // Only reveals the search bar; filtering happens as the text changes, through the
            // bound text watcher.
            searchLayout.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        if (intent != null && intent.getAction() != null && Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            this.performSearch(intent.getStringExtra(SearchManager.QUERY));
        }

        // Checked apart from the search action, so one intent can both search and replace the
        // draft.
        if(intent != null && intent.hasExtra("requestDraft"))
        {
            this.requestDraft = (RequestDraftVO) intent.getSerializableExtra("requestDraft");
        }
    }

    @Override
    public void onBackPressed()
    {
        // Restores the title before super pops the fragment; with an empty stack, at the root
        // level, the title stays and the back press is left to super.
        if(this.titleStack != null && !this.titleStack.isEmpty())
            this.getSupportActionBar().setTitle(this.titleStack.pop());

        super.onBackPressed();
    }
    //endregion

    //region RequestEventListener Implementation
    @Override
    public void onRequestResult(int parentId, boolean pushToStack, String categoryName)
    {
        RequestTypeFragment fragment = new RequestTypeFragment();
        fragment.listener = this;

        Bundle args = new Bundle();
        args.putInt("START_CATEGORY_KEY", parentId);
        fragment.setArguments(args);

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // For a deeper level, replace plus addToBackStack lets a back press bring the parent level
        // back; logTag serves as both fragment tag and back-stack name.
        if(pushToStack)
        {
            transaction
                    .replace(R.id.fragment_container, fragment, this.logTag)
                    .addToBackStack(this.logTag);

            // Keep track of what our label should be when this back is popped
            this.titleStack.push(this.getSupportActionBar().getTitle().toString());

            // Update label to category you are about to view
            this.getSupportActionBar().setTitle(categoryName);
        }
        else
        {
            transaction
                    .add(R.id.fragment_container, fragment);
        }

        // commitAllowingStateLoss lets the commit run even after the activity state was saved, at
        // the cost of losing this change if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestTypeSelected(RequestType requestType)
    {
        // The existing draft is kept only when it already has the chosen type: a draft for type 5
        // with 5 chosen again keeps its other data, while choosing 7 starts a fresh draft.
        if((this.requestDraft == null) || (this.requestDraft.getRequestType().getId() != requestType.getId()))
        {
            this.requestDraft = new RequestDraftVO();
        }
        this.requestDraft.setRequestType(requestType);

        Intent intent = new Intent(RequestTypeListActivityV3.this, NewRequestMapActivityV3.class);
        intent.putExtra("requestDraft", requestDraft);
        // mapRequestCode ties the map screen's result to onActivityResult below.
        startActivityForResult(intent, mapRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The draft with the chosen place goes on to its summary, as in RequestTypesFragment.
        if (requestCode == mapRequestCode && resultCode == RESULT_OK && data != null && data.hasExtra("requestDraft"))
        {
            this.requestDraft = (RequestDraftVO) data.getSerializableExtra("requestDraft");
            Intent intent = new Intent(this, RequestDraftActivity.class);
            intent.putExtra("requestDraft", requestDraft);
            startActivity(intent);
        }
    }
    //endregion

    //region Helper Methods
    public final void performSearch(String query)
    {
        Log.d(logTag, "search(query = " + query + ")");
        // Filters whichever RequestTypeFragment is in the container, so a search applies to the
        // level on screen; nothing happens when the container is empty.
        RequestTypeFragment fragment = (RequestTypeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null)
            fragment.filterRequestTypes(query);
    }
    //endregion
}
