/*
 * Runs the app's main screen: a side drawer whose five rows swap fragments into one content area,
 * driven by the shared Model.widgets list. onCreate resets or restores that list and builds the
 * drawer from it. On a fresh start it also routes the launching intent through onNewIntent.
 * onResume fetches widgets when none are loaded, and the WIDGETS_LIST handler rebuilds the drawer,
 * refreshes the home list and opens any widget an intent asked for. selectDrawerItem is the only
 * place fragments are replaced, and Back falls through it toward Home; attachment dialog callbacks
 * are reposted on the default EventBus as CameraDialogEvent.
 */
package bundle.android.views.activity.base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bundle.android.adapters.HomeFragmentListViewAdapterV3;
import bundle.android.adapters.NavDrawerListAdapter;
import bundle.android.model.vo.Model;
import bundle.android.model.vo.WidgetVO;
import bundle.android.network.internalobserver.CameraDialogEvent;
import bundle.android.network.internalobserver.NotificationEvent;
import bundle.android.network.legacy.services.WidgetsListService;
import bundle.android.views.activities.fragments.FragmentAlerts;
import bundle.android.views.activities.fragments.FragmentHomeV3;
import bundle.android.views.activities.fragments.FragmentProfile;
import bundle.android.views.activities.fragments.FragmentRegistrationAndLogin;
import bundle.android.views.dialogs.CustomAlertDialog;
import bundle.android.views.dialogs.CustomProgressDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import app.event.AuthEvent;
import app.event.CityViewEvent;
import app.event.FinishRegistrationEvent;
import app.model.NavDrawerItem;
import app.ui.listeners.AlertDialogClickListener;
import app.ui.listeners.BaseActivity;
import app.attach.dialog.AttachDialog.AttachListener;
import app.nearby.requests.NearbyRequestFragment;
import app.nearby.requests.RequestTypesFragment;
import app.ui.util.DiskCacheUtils;
import app.ui.util.UiUtils;
import app.customtabs.ServiceConnectionCallback;
import app.customtabs.CustomTabsConnectionListener;
import app.customtabs.CustomTabsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends BaseActivity 
	implements CustomTabsConnectionListener, AttachListener {

	@BindView(R.id.drawerListView) public ListView mDrawerListView;
	@BindView(R.id.drawerLayout) public DrawerLayout mDrawerLayout;
	public List<NavDrawerItem> navItems;
	public ActionBarDrawerToggle drawerToggle;
	public NavDrawerListAdapter navAdapter;
	public FragmentHomeV3 homeFragment;
	/**
	 * Tag of the fragment last committed by selectDrawerItem; it stays empty until the first
	 * commit, so nothing matches it and the first selection always loads.
	 */
	public String currentFragmentTag = "";
    /**
     * One event object reused for every attachment-dialog post; postDialogEvent overwrites its
     * type and data before each post, so subscribers receive the same instance each time.
     */
    public CameraDialogEvent dialogEvent;
	public CustomProgressDialog progressDialog;
	public CustomTabsServiceConnection customTabsConnection;
    public CustomTabsClient customTabsClient;
	/**
	 * Widget id taken from an intent and opened once Model.widgets holds entries; 0 means none,
	 * and only positive ids are acted on.
	 */
	public int pendingWidgetId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.v3simple_tabs);
        ButterKnife.bind(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

        dialogEvent = new CameraDialogEvent(CameraDialogEvent.TYPE.DIALOG_CANCEL_CLICKED, null);
		progressDialog = new CustomProgressDialog(this, getString(R.string.loadingDialog));

		// A city switch from CitiesListActivity sets this extra, so the shared lists and saved
		// drafts are emptied and nothing from the previous city is reused; otherwise an empty
		// in-memory list is refilled from disk.
		if (this.getIntent() != null
				&& this.getIntent().getBooleanExtra("new_city_refresh",false))
		{
			Model.requestsList.clear();
			Model.requestTypes.clear();
			Model.widgets.clear();
			this.application.saveUserDrafts(new ArrayList<>());
		}
		else if (Model.widgets == null || Model.widgets.isEmpty())
		{
			// Fall back to the widgets cached on disk
			List<WidgetVO> widgets = null;
			// Any read or cast failure leaves widgets null, so the in-memory list is left as it
			// was and onResume then requests it through WidgetsListService.
			try {
				widgets = (List<WidgetVO>) DiskCacheUtils.readObject(
						this.application.cache.context.getExternalFilesDir(null), "widgets", 0);
			} catch (Exception e) {}
			if (widgets != null && !widgets.isEmpty())
			{
				Model.widgets = widgets;
			}
		}

		// Set side navigation
		View listHeaderView = this.getLayoutInflater().inflate(R.layout.drawer_list_header, null, false);
		// The header takes list position 0, which is why the drawer handlers use the row id or
		// subtract one instead of using the raw position.
		mDrawerListView.addHeaderView(listHeaderView);
		// Drawer visibility depends on Model.widgets as loaded so far. The items are rebuilt when
		// the WIDGETS_LIST event arrives, or in onResume when the list landed before onStart.
		navItems = buildDrawerItems();
		navAdapter = new NavDrawerListAdapter(this,navItems);
		mDrawerListView.setAdapter(navAdapter);
		drawerToggle = new ActionBarDrawerToggle(this,
				mDrawerLayout,
				R.string.drawerOpen,
				R.string.drawerClose );
		drawerToggle.setDrawerIndicatorEnabled(true);
		// Set the drawer toggle as the DrawerListener
		this.mDrawerLayout.addDrawerListener(this.drawerToggle);
		mDrawerListView.setOnItemClickListener(new DrawerItemClickListener());
		// On recreation the fragment manager restores the shown fragment, so Home is only forced
		// on a fresh start, with the extras of the launching intent (a notification's web page or
		// widget) handled as onNewIntent does.
		if (savedInstanceState == null) {
			onNewIntent(getIntent());
		}

		// Bind to the Chrome Custom Tabs service, we'll make the connection later
		if (CustomTabsHelper.isCustomTabsSupported(this)) {
			// The callback gets this activity as its listener; the connection object is kept so
			// onDestroy can unbind it.
			customTabsConnection = new ServiceConnectionCallback(this);
			CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsConnection);
		}

		//ion check
		if (application.cache.prefs.getBoolean("ION_ACTIVE", false)
				  && !application.cache.prefs.getBoolean("ION_CONFIGURED", false)) {
			// Shown only when ION_ACTIVE is stored as true and ION_CONFIGURED is not; touches
			// outside are ignored, so one of the two buttons, which share a listener, must close
			// it.
			CustomAlertDialog ionDialog = new CustomAlertDialog(this,
					getString(R.string.ionSetupTitle),
					getString(R.string.ionSetupMsg),
					getString(R.string.ionSetupBtn),
					getString(R.string.ionLaterBtn));
			AlertDialogClickListener listener = new AlertDialogClickListener(this, ionDialog);
			ionDialog.setCanceledOnTouchOutside(false);
			ionDialog.mAlertCancel.setOnClickListener(listener);
			ionDialog.mAlertConfirm.setOnClickListener(listener);
			ionDialog.show();
		}


		// Logs a Base64 SHA-1 digest of each certificate the package is signed with;
		// Base64.DEFAULT ends each string with a newline. Failures are only logged and do not stop
		// onCreate.
		try {
			PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(),
					PackageManager.GET_SIGNATURES);

			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("FacebookKeyHashes",
					  "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), Base64.DEFAULT)));
			}
		} catch (NoSuchAlgorithmException e) {
			Log.e("FacebookKeyHashes", "printHashKey()", e);
		} catch (Exception e) {
			Log.e("FacebookKeyHashes", "printHashKey()", e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set only when onCreate attempted the bind, so nothing is unbound on devices without
		// Custom Tabs support.
		if (customTabsConnection != null) {
			unbindService(customTabsConnection);
		}
	}

	/**
	 * Builds the side menu drawer items
	 */
	public final List<NavDrawerItem> buildDrawerItems()
	{
		// Row order must match the switch cases in selectDrawerItem and the indices 1 and 2
		// checked in onResume.
		ArrayList<NavDrawerItem> drawerItems = new ArrayList<>();
		drawerItems.add(new NavDrawerItem(R.string.accelicons_home_filled,
										R.string.accelicons_home_hollow,
										getString(R.string.navDrawerHome),
										false,
										false)
		);//Home is always visible
		// The last argument is the hidden flag: this row shows only while Model.widgets holds a
		// widget of type 6, so it starts hidden before any list loads.
		drawerItems.add(new NavDrawerItem(R.string.accelicons_nearby_filled,
										R.string.accelicons_nearby_hollow,
										getString(R.string.navDrawerNearbyRequests),
										false,
										!this.hasWidgetType(6))//Nearby Requests
		);
		drawerItems.add(new NavDrawerItem(R.string.accelicons_request_filled,
										R.string.accelicons_request_hollow,
										getString(R.string.navDrawerSubmitRequest),
										false,
										!this.hasWidgetType(5))//Submit Request
		);
		// Both account rows hide only when AUTH_ENABLED is stored as false; a missing key counts
		// as enabled.
		drawerItems.add(new NavDrawerItem(R.string.accelicons_alerts_filled,
										R.string.accelicons_alerts_hollow,
										getString(R.string.navDrawerNotifications),
										false,
										!this.application.cache.prefs.getBoolean("AUTH_ENABLED", true))//Push Settings
		);
		drawerItems.add(new NavDrawerItem(R.string.accelicons_profile_filled,
										R.string.accelicons_profile_hollow,
										getString(R.string.navDrawerProfile),
										false,
										!this.application.cache.prefs.getBoolean("AUTH_ENABLED", true))//Profile
		);

		return drawerItems;
	}

	/**
	 * Linear scan of the shared Model.widgets; a null or empty list yields false.
	 */
	public final boolean hasWidgetType(int type)
	{
		if (Model.widgets != null && !Model.widgets.isEmpty())
		{
			for (WidgetVO w : Model.widgets)
			{
				if (w.getWidgetTypeId() == type)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Uses the row id because the position also counts the header view added in onCreate; the id
	 * itself comes from the drawer adapter.
	 */
	public class DrawerItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			selectDrawerItem((int) id);
		}
	}

	/**
	 * Maps a drawer index to a new fragment and commits it unless a fragment of the same class
	 * already holds currentFragmentTag. Indices 3 and 4 fall back to the login fragment when the
	 * stored API key is empty. An index outside 0 to 4 selects nothing, but the drawer still
	 * closes.
	 */
	public void selectDrawerItem(final int pos)
	{
		Fragment fragment = null;
		String fragmentTag = "";
		// Every row gets the city name as its title except index 3, which overrides it below.
		getSupportActionBar().setTitle(this.application.getCityAppName());
		switch (pos)
		{
			case 0://Home
			    fragment = homeFragment = new FragmentHomeV3();
				fragmentTag = FragmentHomeV3.class.getSimpleName();
				break;
			case 1://Service
			    fragment = new NearbyRequestFragment();
				fragmentTag = NearbyRequestFragment.class.getSimpleName();
				break;
			case 2://Request
			    fragment = new RequestTypesFragment();
				fragmentTag = RequestTypesFragment.class.getSimpleName();
				break;
			case 3://Push Settings
				getSupportActionBar().setTitle(getResources().getString(R.string.navDrawerNotifications));
				if (!TextUtils.isEmpty(application.getUserApiKey())) {
					fragment = new FragmentAlerts();
					fragmentTag = FragmentAlerts.class.getSimpleName();
				} else {
					fragment = new FragmentRegistrationAndLogin();
					fragmentTag = FragmentRegistrationAndLogin.class.getSimpleName();
				}
				break;
			case 4://Profile
				if (!TextUtils.isEmpty(application.getUserApiKey())) {
					fragment = new FragmentProfile();
					fragmentTag = FragmentProfile.class.getSimpleName();
				} else {
					fragment = new FragmentRegistrationAndLogin();
					fragmentTag = FragmentRegistrationAndLogin.class.getSimpleName();
				}
				break;
		}

		if (null == fragment) {
			/*DO NOTHING*/
		} else {
			// Place fragment in Main View
			FragmentManager fragmentManager = getSupportFragmentManager();
			Fragment findFragment = fragmentManager.findFragmentByTag(currentFragmentTag);
			// Don't load the same fragment
			if (findFragment==null ||fragment.getClass() != findFragment.getClass()){
				currentFragmentTag = fragmentTag;
				// Clears the whole back stack first, so the new fragment becomes the root and
				// onBackPressed then decides Back through currentFragmentTag.
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(R.id.mainContentLayout, fragment, fragmentTag);
				ft.commit();

				// Highlight the selected item
				for (int i = 0; i < navAdapter.getCount(); i++) {
					((NavDrawerItem) navAdapter.getItem(i)).selected = i == pos;
				}
				navAdapter.notifyDataSetChanged();
			}
		}


		// Closes the drawer 100 ms later on the current thread's looper; this runs even when no
		// fragment was swapped.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mDrawerLayout.closeDrawer(mDrawerListView, true);
			}
		}, 100);
	}

    /**
	 * Reselects the drawer option that is currently checked
	 */
	public void selectCheckedItem()
	{
		// Defaults to Home when no row is flagged. Because selectDrawerItem skips a fragment of
		// the same class, reselecting the shown row only resets the title and closes the drawer.
		int selectedPosition = 0;
		for(int pos=0;pos<this.navAdapter.getCount();pos++)
		{
			if (((NavDrawerItem) this.navAdapter.getItem(pos)).selected)
			{
				selectedPosition = pos;
				break;
			}
		}
		this.selectDrawerItem(selectedPosition);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		this.drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Activate the navigation drawer toggle
		if (this.drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// User is interacting with action bar
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment findFragment = fragmentManager.findFragmentByTag(FragmentRegistrationAndLogin.class.getSimpleName());
		// Checked in priority order. A visible signup form is closed by posting
		// FinishRegistrationEvent; otherwise any back stack is popped. If there is none, Back on
		// Home exits, and Back anywhere else returns to Home.
		if (null != findFragment && ((FragmentRegistrationAndLogin)findFragment).signupVisible) {
			EventBus.getDefault().post(new FinishRegistrationEvent());
		} else if (fragmentManager.getBackStackEntryCount() > 0) {
			super.onBackPressed();
		} else if(this.currentFragmentTag.equals(FragmentHomeV3.class.getSimpleName())) {
			this.finish();
		} else {
			selectDrawerItem(0);
		}
	}

	//
	// ACTIVITY EVENTS
	//

	@Override
	public void onResume() {
	    super.onResume();

	    // With widgets loaded, a stale drawer is refreshed and a pending widget opened; without
	    // them, a progress dialog stays up until the WIDGETS_LIST handler dismisses it.
	    if (Model.widgets != null && !Model.widgets.isEmpty()) {
			// The list can land after onCreate built the drawer and before onStart registered for
			// WIDGETS_LIST; its handler then runs here, as the event would have run it.
			if (navItems.get(1).hidden == hasWidgetType(6) || navItems.get(2).hidden == hasWidgetType(5)) {
				onEventMainThread(new CityViewEvent(CityViewEvent.Type.WIDGETS_LIST));
			}
			if (this.pendingWidgetId > 0) {
				this.openWidgetById(this.pendingWidgetId);
				this.pendingWidgetId = 0;
			}
		} else {
			if (null != progressDialog && !progressDialog.isShowing()) {
				progressDialog.show();
			}
			WidgetsListService.getWidgetsList(this.application, this.application.getClientId());
		}
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (intent != null) {
			// Every intent, including the launching one passed in from onCreate, first resets to
			// Home; the extras below then act on top of that screen.
			this.selectDrawerItem(0);//Show the home page on returning to the active activity
			if("requestconfirmation".equals(intent.getStringExtra("callerActivity")))
			{
				// Coming back from a submitted request
				Bundle extras = intent.getExtras();
				// Missing keys default to 0, an empty message and not private.
				UiUtils.showIssueSubmitted(BaseFragmentActivity.this,
						extras.containsKey("request_id") ? extras.getInt("request_id") : 0,
						extras.containsKey("request_type_message") ? extras.getString("request_type_message") : "",
						extras.containsKey("is_private") ? extras.getBoolean("is_private") : false,
						false);
			}
			else if(intent.getBooleanExtra("LAUNCH_WEB_VIEW_EXTRA", false))
			{
				String url = intent.getStringExtra("WEB_VIEW_URL_EXTRA");
				String title = intent.getStringExtra("WEB_VIEW_TITLE_EXTRA");
				// Falls back to the in-app web view only when the custom tab cannot be opened.
				if(!CustomTabsHelper.openUrlInCustomTab(this, url)){
                    startActivity(new Intent(BaseFragmentActivity.this,
                            WebViewNavigationActivityV3.class).putExtra("url", url).putExtra("title", title));
                }
			}
			else if(intent.hasExtra("WIDGET_ID_EXTRA")){
				// Only stored here. onResume, which follows onNewIntent, or the WIDGETS_LIST
				// handler opens it once widgets exist; a zero value leaves nothing pending.
				this.pendingWidgetId = intent.getIntExtra("WIDGET_ID_EXTRA",0);
			}
		}
	}

	/**
	 * Refreshes the drawer and the home list once the widgets list is loaded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityViewEvent event)
	{
		if (event.type == CityViewEvent.Type.WIDGETS_LIST) {
			if (null != navAdapter) {
				navItems = buildDrawerItems();
				// Subtracts the header row. With nothing checked the list returns -1, giving -2,
				// so no rebuilt row is marked; checked position 3 would mark index 2.
				int checkedIndex = mDrawerListView.getCheckedItemPosition() - 1;
				for (int i = 0; i < navItems.size(); i++) {
					navItems.get(i).selected = i == checkedIndex;
				}
				// The adapter instance is kept and only its list swapped, so the ListView needs no
				// new adapter.
				navAdapter.items = navItems;
				navAdapter.notifyDataSetChanged();
			}
			if (null != homeFragment && homeFragment.isAdded() && null != homeFragment.listAdapter) {
				// The home list gets its own copy, so later changes to Model.widgets do not alter
				// its rows until the next refresh.
				homeFragment.listAdapter.widgets = new ArrayList<WidgetVO>(Model.widgets);
				homeFragment.listAdapter.notifyDataSetChanged();
			}

			if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (this.pendingWidgetId > 0) {
				this.openWidgetById(this.pendingWidgetId);
				this.pendingWidgetId = 0;
			}
		}
	}

	/**
	 * The user is no longer authorized: clear the key and reload the widgets.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event)
	{
		if (event.type == AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED) {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// An empty key makes selectDrawerItem treat the user as signed out, sending rows 3 and
			// 4 to the login fragment.
			this.application.setUserApiKey("");
			WidgetsListService.getWidgetsList(this.application, this.application.getClientId());
		}
	}

   @Override
	public void onAttachPhoto(DialogFragment dialog) {
		postDialogEvent(CameraDialogEvent.TYPE.DIALOG_CAMERA_GALLERY, dialog);
	}

	@Override
	public void onAttachFile(DialogFragment dialog) {
		postDialogEvent(CameraDialogEvent.TYPE.DIALOG_FILE_CLICKED, dialog);
	}

 	@Override
	public void onTakePhoto(DialogFragment dialog) {
		postDialogEvent(CameraDialogEvent.TYPE.DIALOG_CAMERA_CLICKED, dialog);
	}

	@Override
	public void onTakeVideo(DialogFragment dialog) {
		postDialogEvent(CameraDialogEvent.TYPE.DIALOG_VIDEO_CLICKED, dialog);
	}

	@Override
	public void onRemoveAttachment(DialogFragment dialog) {
		postDialogEvent(CameraDialogEvent.TYPE.DIALOG_REMOVE_CLICKED, dialog);
	}

	@Override
	public void onCancel(DialogFragment dialog) {
		postDialogEvent(CameraDialogEvent.TYPE.DIALOG_CANCEL_CLICKED, dialog);
	}

	/**
	 * Mutates and reposts the shared dialogEvent instead of creating a new event.
	 */
	public final void postDialogEvent(CameraDialogEvent.TYPE type, DialogFragment dialog){
		dialogEvent.type = type;
		dialogEvent.data = dialog;
		EventBus.getDefault().post(dialogEvent);
	}

	@Override
    public void onConnected(CustomTabsClient client) {
        customTabsClient = client;
        // Warms up the browser process with no flags and opens a session with a default callback;
        // the returned session is not kept.
        customTabsClient.warmup(0);
        customTabsClient.newSession(new CustomTabsCallback());
    }

    @Override
    public void onDisconnected() {
        // Cleared so a client is not held after the service disconnects.
        customTabsClient = null;
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNotificationEvent(NotificationEvent event) {
		// Redraws the drawer rows with their current items; nothing is rebuilt.
		navAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens the first widget whose id matches, skipping null entries; an empty list or no match
	 * does nothing.
	 */
	public final void openWidgetById(int id){
		if (Model.widgets != null && !Model.widgets.isEmpty()) {
			for (WidgetVO widgetVO : Model.widgets) {
				if(widgetVO != null && widgetVO.getId() == id){
					HomeFragmentListViewAdapterV3.handleWidgetClick(this, widgetVO);
					break;
				}

			}
		}
	}
}
