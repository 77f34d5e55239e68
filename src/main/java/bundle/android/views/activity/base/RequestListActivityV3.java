/*
 * Shows nearby service requests in three swipeable tabs (list, map, gallery) and loads them by
 * starting RequestListService with a page number and a reset flag in the intent extras. The tabs
 * and their fragments are built only when the connection check in onCreate runs its callback, so
 * the fragment fields stay null until then. Filters come back from the filter screen through
 * onActivityResult, are kept in the filters field and copied to the list fragment, and each reload
 * shows the progress dialog. Any UserEvent delivered on the main thread closes that dialog; the
 * event's contents are not read.
 */
package bundle.android.views.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import bundle.android.service.RequestListService;
import bundle.android.views.activities.fragments.FragmentNearbyRequestsGallery;
import bundle.android.views.activities.fragments.FragmentNearbyRequestsMap;
import bundle.android.views.activities.fragments.FragmentProximityV3;
import bundle.android.views.dialogs.CustomProgressDialog;
import bundle.android.views.elements.extendedviews.ProfileEmptyView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.publicstuff.palo_alto.R;

import app.ui.dialogs.ProfileEmptyContract;
import app.ui.widgets.NearbyPagerAdapter;
import app.event.UserEvent;
import app.ui.util.UiUtils;
import app.ui.listeners.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestListActivityV3 extends BaseActivity implements ProfileEmptyContract
{
    //region Fields
    @BindView(R.id.view_pager_tab_strip)
    public PagerSlidingTabStrip mViewPagerTabStrip;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.viewpagerFilter)
    public TextView mFilterButtonLabel;

    /**
     * Created in onCreate before the connection check, and shown on every reload until
     * onEventMainThread dismisses it.
     */
    public CustomProgressDialog progressDialog;
    public FragmentProximityV3 proximityFragment;
    public FragmentNearbyRequestsMap mapFragment;
    public FragmentNearbyRequestsGallery galleryFragment;
    /**
     * Filters last returned by the filter screen; null until a non-empty result arrives. The same
     * map is handed to the list fragment and read by the filter button when it opens the filter
     * screen.
     */
    public HashMap<String, String> filters;
    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled, so a cancelled filter screen keeps the current
        // filters and list. The request code is not checked, so any successful result carrying a
        // filters extra is treated as a filter change.
        if(isFinishing() || resultCode != RESULT_OK)
            return;

        Bundle extras = data.getExtras();
        if(extras == null || !extras.containsKey("filters"))
            return;

        @SuppressWarnings("unchecked")
        HashMap<String, String> result = (HashMap<String, String>) extras.getSerializable("filters");

        // An empty map is handled like a missing one: the stored filters stay as they were and no
        // reload starts.
        if(result != null && !result.isEmpty())
        {
            this.filters = result;
            // The proximity fragment holds its own reference to the map. That fragment is only
            // created inside the connection-check callback in onCreate, so it may not exist yet.
            if(proximityFragment != null)
                this.proximityFragment.filters = this.filters;

            if(proximityFragment != null && proximityFragment.requestsAdapter != null)
            {
                // Puts the list adapter's next page back to 2, the same reset bindData does,
                // before the page-0 reload below.
                proximityFragment.requestsAdapter.nextPage = 2;
            }

            Intent intent = new Intent(this, RequestListService.class);
            Bundle bundle = new Bundle();

            // Reload the first page with the new filters
            bundle.putInt("LOAD_PAGE_KEY", 0);
            // The same page and reset extras as the first load in onCreate, plus the new filter
            // map under LOAD_FILTERED_KEY.
            bundle.putBoolean("LOAD_RESET", true);
            bundle.putSerializable("LOAD_FILTERED_KEY", result);

            intent.putExtras(bundle);
            startService(intent);
            progressDialog.show();
        }
    }

    //region On create method
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3nearbyrequest);
        ButterKnife.bind(this);
        this.getSupportActionBar().setTitle(this.getResources().getString(R.string.navDrawerNearbyRequests));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new CustomProgressDialog(this, this.getString(R.string.getRequestList));

        UiUtils.checkConnectionThen(this, new Runnable()
        {
            @Override
            public void run()
            {
                proximityFragment = new FragmentProximityV3();
                mapFragment = new FragmentNearbyRequestsMap();
                galleryFragment = new FragmentNearbyRequestsGallery();
                // The tabs take their empty views from this screen, as the Nearby tabs do from theirs.
                proximityFragment.emptyViewProvider = RequestListActivityV3.this;
                mapFragment.profileEmptyContract = RequestListActivityV3.this;
                galleryFragment.emptyViewFactory = RequestListActivityV3.this;

                // With three pages, a limit of 2 keeps every page attached whichever tab is
                // selected, so the map and gallery are not destroyed and rebuilt on each swipe.
                mViewPager.setOffscreenPageLimit(2);
                ArrayList<Fragment> fragmentList = new ArrayList<>();

                // This order is the tab order: index 0 list, 1 map, 2 gallery, which the content
                // descriptions set below assume.
                fragmentList.add(proximityFragment);
                fragmentList.add(mapFragment);
                fragmentList.add(galleryFragment);

                NearbyPagerAdapter adapter = new NearbyPagerAdapter(getSupportFragmentManager(), application, fragmentList);
                mViewPager.setAdapter(adapter);
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // the city base color must be in a form such as #RRGGBB.
                mViewPagerTabStrip.setIndicatorColor(Color.parseColor(application.getCityBaseColor()));
                mViewPagerTabStrip.setViewPager(mViewPager);

                // The tab strip's first child is the row holding one view per tab; its ImageButton
                // children are tinted and labelled by their index in that row.
                if(mViewPagerTabStrip.getChildAt(0) != null && mViewPagerTabStrip.getChildAt(0) instanceof LinearLayout)
                {
                    LinearLayout childLayout = (LinearLayout) mViewPagerTabStrip.getChildAt(0);
                    for(int i = 0; i < childLayout.getChildCount(); i++)
                    {
                        if(childLayout.getChildAt(i) instanceof ImageButton)
                        {
                            ImageButton child = (ImageButton) childLayout.getChildAt(i);
                            UiUtils.tintDrawable(child.getDrawable(), Color.parseColor(application.getCityBaseColor()), true);

                            // i is the child index in the tab row, so with the three pages above
                            // child 0 gets the list description, 1 the map and 2 the gallery; any
                            // further child gets none.
                            switch (i)
                            {
                                case 0:
                                    child.setContentDescription(getString(R.string.listViewIcon));
                                    break;
                                case 1:
                                    child.setContentDescription(getString(R.string.mapViewIcon));
                                    break;
                                case 2:
                                    child.setContentDescription(getString(R.string.galleryViewIcon));
                                    break;
                            }
                        }
                    }
                }

                // Set up and start service
                Intent intent = new Intent(RequestListActivityV3.this, RequestListService.class);
                Bundle bundle = new Bundle();
                // First load: page 0 with reset and no filter key, so the list starts unfiltered.
                bundle.putInt("LOAD_PAGE_KEY", 0);
                bundle.putBoolean("LOAD_RESET", true);
                intent.putExtras(bundle);
                startService(intent);
                progressDialog.show();
            }
        }, null, true);

        mFilterButtonLabel.setTextColor(Color.parseColor(this.application.getCityBaseColor()));
    }
    //endregion

    //region Empty view
    /** The empty view of the tabs; its retry reloads the list with the current filters. */
    @Override
    public ProfileEmptyView getEmptyView()
    {
        // Each call builds a new view. The retry Runnable reads the filters field when it runs,
        // not when the view is made, so a tap reloads with whatever filters are current at that
        // moment.
        return new ProfileEmptyView(this, R.string.accelicons_nearby_filled, getString(R.string.blanknearbyrequests),
                R.string.blankfilters, new Runnable()
        {
            @Override
            public void run()
            {
                bindData(filters);
            }
        });
    }

    /** Reloads the list from the first page with the given filters (none: the requests around the city). */
    @Override
    public void bindData(HashMap<String, String> filters)
    {
        // Puts the list adapter's next page back to 2 before asking for page 0 again.
        proximityFragment.requestsAdapter.nextPage = 2;
        Intent intent = new Intent(this, RequestListService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("LOAD_PAGE_KEY", 0);
        bundle.putBoolean("LOAD_RESET", true);
        // Null or empty filters leave the filter key out, so the service gets the same extras as
        // the unfiltered first load in onCreate.
        if (filters != null && !filters.isEmpty())
        {
            bundle.putSerializable("LOAD_FILTERED_KEY", filters);
        }
        intent.putExtras(bundle);
        startService(intent);
        clearState();
    }

    /** Shows the progress dialog until the list's UserEvent. */
    @Override
    public void clearState()
    {
        progressDialog.show();
    }
    //endregion

    //region Events Subscriber
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEvent event)
    {
        // Events arriving while the activity is finishing are dropped so the dialog of a closing
        // window is not touched.
        if(this.isFinishing())
            return;

        // With no dialog shown, a UserEvent does nothing, so extra events after the first
        // dismissal are harmless.
        if (this.progressDialog != null && this.progressDialog.isShowing())
            this.progressDialog.dismiss();
    }
    //endregion
}
