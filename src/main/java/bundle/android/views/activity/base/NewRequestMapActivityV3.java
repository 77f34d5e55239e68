/*
 * Lets the user pick the location for a request draft, either by typing into an autocomplete
 * search bar or by panning the map, and hands the draft back through the activity result with the
 * chosen address. onCreate reads the draft's request type to pick a geocoder and a suggestion
 * adapter. Geocode and reverse-geocode results arrive as event-bus events that update the shared
 * address field and the search text. onMapReady installs the camera listeners, asks for coarse
 * location permission or builds the location client, and loads the geofence whose polygons are
 * later used to check the chosen point. The cameraIdleEnabled flag stops a camera move made for a
 * geocode result from immediately starting a reverse geocode.
 */
package bundle.android.views.activity.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import bundle.android.model.vo.GeocoderConfigVO;
import bundle.android.model.vo.GeocoderVO;
import bundle.android.model.vo.RequestDraftVO;
import bundle.android.network.legacy.models.GeoFence;
import bundle.android.network.legacy.services.GeoFenceService;
import bundle.android.views.dialogs.CustomProgressDialog;
import bundle.android.views.elements.extendedcomponents.AccelaAutocompleteView;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import app.event.AuthEvent;
import app.event.GeocodeEvent;
import app.event.GeofenceEvent;
import app.event.ReverseGeocodeEvent;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.LocationFocusChangeListener;
import app.ui.listeners.LocationSuggestionClickListener;
import app.ui.util.UiUtils;
import app.autocomplete.ArcGISAutoCompleteAdapter;
import app.autocomplete.GooglePlacesAutoCompleteAdapter;
import app.geocoding.AndroidGeocoder;
import app.geocoding.ArcGISGeocoder;
import app.geocoding.GeocodingProvider;
import app.map.requests.MapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import androidx.core.app.ActivityCompat;

import com.cocoahero.android.geojson.GeoJSON;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.publicstuff.palo_alto.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to select request address/location
 */
public class NewRequestMapActivityV3 extends BaseActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Stays null until onMapReady; onResume uses this null check to choose between requesting the
     * map and reloading the geofence.
     */
    public GoogleMap map;
    /**
     * Chosen in onCreate from the request type's geocoder config; used for typed-text geocoding
     * and for reverse geocoding the camera target after each camera move.
     */
    public GeocodingProvider suggestionSource;

    @BindView(R.id.searchbar_search_input)
    public AccelaAutocompleteView enterLocation;            // search bar input field

    @BindView(R.id.searchbar_checked_icon)
    public TextView submitButton;

    @BindView(R.id.map_centered_icon)
    public AccelaIcon mapCenteredIcon;

    public GoogleApiClient apiClient;
    /**
     * Arrives as a serializable extra under "requestDraft" and is sent back under the same key by
     * returnResult, with its address fields rewritten.
     */
    public RequestDraftVO requestDraft;
    /**
     * Created in onCreate only when an address can be entered; shown while a geofence loads and
     * dismissed by the GeofenceEvent or AuthEvent handler.
     */
    public CustomProgressDialog progressDialog;
    //used to check if the searchable location is inside the geo fence bounds
    public List<List<LatLng>> geoFenceBounds, geoFenceHoles;

    /**
     * When true, text that cannot be geocoded, whether offline or after a failed geocode, is
     * rejected instead of being accepted as a raw address at the city's coordinates.
     */
    public boolean strictBoundary = false;
    /**
     * Markers that flag the text as an intersection. They include the surrounding spaces, so "Main
     * St and Oak Ave" matches but "Grand Ave" does not.
     */
    public String[] andSeparators = new String[]{" & ", " and "};
    /**
     * Written in place of every separator before geocoding; overwritten from the config in
     * onCreate, falling back to "&".
     */
    public String intersectionConnector = "&";

    /**
     * The current selection, or null for none. returnResult turns null into a cleared address, zip
     * code and coordinates.
     */
    public Address address;
    /**
     * addressOptional makes the skip menu item visible. cameraIdleEnabled is set false before a
     * programmatic camera move so that the next idle callback skips reverse geocoding; that
     * callback then sets it back to true.
     */
    public boolean
            addressOptional = false,
            cameraIdleEnabled = true;

    /**
     * Geocodes the entered text; intersections ("x and y") are rewritten with the configured connector.
     * Without network the raw text is used, unless the boundary is strict.
     */
    public static void geocodeAddress(NewRequestMapActivityV3 activity, String text, String suggestionKey) {
        // Blank text does nothing, so the previous address stays in place.
        if (!UiUtils.isBlank(text)) {
            // Only the online path geocodes; offline input is either accepted raw or rejected,
            // depending on strictBoundary.
            if (UiUtils.isNetworkAvailable(activity)) {
                boolean intersection = false;
                if (!TextUtils.isEmpty(text)) {
                    for (String separator : activity.andSeparators) {
                        // Lowercasing the text lets "Main St AND Oak Ave" match the lowercase "
                        // and " separator.
                        if (text.toLowerCase().contains(separator)) {
                            intersection = true;
                            break;
                        }
                    }
                }
                if (intersection && !TextUtils.isEmpty(text)) {
                    // With the default separators this builds "(?i)( & | and )", so "Main St AND
                    // Oak Ave" becomes "Main St & Oak Ave" when the connector is "&".
                    String pattern = "(?i)(";
                    for (String separator : activity.andSeparators) {
                        // Puts "|" before every separator except the first; the first is
                        // recognised because the pattern still ends with the opening parenthesis.
                        if (!pattern.endsWith("(")) {
                            pattern = pattern + "|";
                        }
                        pattern = pattern + separator;
                    }
                    text = text.replaceAll(pattern + ")", " " + activity.intersectionConnector + " ");
                }
                // Nothing is returned here; address and the camera are updated only in the
                // GeocodeEvent handler below.
                activity.suggestionSource.geocode(text, intersection, suggestionKey);
            } else if (!activity.strictBoundary) {
                // Offline and not strict: the typed text is kept as the address, placed at the
                // city's default coordinates.
                activity.useRawAddress(text);
            } else {
                // Offline and strict: the selection and the field are cleared, and the user is
                // told there is no connection.
                activity.address = null;
                activity.enterLocation.setText("", false);
                UiUtils.showAlert(activity, null, activity.getString(R.string.dialogNoConnection));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrequestmap);
        // Must follow setContentView so the views to bind are already inflated.
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(getResources().getString(R.string.issueLocation));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        enterLocation.setHint(getString(R.string.whereIssueLocated));

        // set the color for map_centered_icon
        mapCenteredIcon.setTextColor(Color.parseColor(application.getCityBaseColor()));

        Bundle extras = getIntent().getExtras();
        if (null != extras && extras.containsKey("requestDraft")) {
            requestDraft = (RequestDraftVO) extras.getSerializable("requestDraft");
        }

        // Without a draft or a request type nothing can be configured, so the activity closes with
        // an error toast and sets no result.
        if (null == requestDraft || null == requestDraft.getRequestType()) {
            Toast.makeText(this, getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show();
            finish();
        } else if (requestDraft.getRequestType().isAddressDisabled()) {
            address = null;
            returnResult();
            finish();
        } else {

            if (requestDraft.getRequestType().isAddressOptional()) {
                addressOptional = true;
            }

            String
                    connectorEndpoint = null,
                    geocoder = null,
                    suggestEndpoint = null,
                    endpoint = null;

            // Used as given unless the config supplies a positive radius; zero or negative config
            // values keep this default.
            double radius = 20000; // default search radius

            GeocoderVO geocoderVO = requestDraft.getRequestType().getGeocoder();
            if (geocoderVO != null) {
                geocoder = geocoderVO.className;
                GeocoderConfigVO configVO = geocoderVO.config;
                if (configVO != null) {
                    // Empty config strings are turned into null, so later TextUtils.isEmpty checks
                    // treat missing and empty alike.
                    endpoint = !TextUtils.isEmpty(configVO.endpoint) ? configVO.endpoint : null;
                    connectorEndpoint = !TextUtils.isEmpty(configVO.endpoint_intersection) ? configVO.endpoint_intersection : null;
                    intersectionConnector = !TextUtils.isEmpty(configVO.endpoint_intersection_connector) ? configVO.endpoint_intersection_connector : "&";
                    suggestEndpoint = !TextUtils.isEmpty(configVO.endpoint_suggest) ? configVO.endpoint_suggest : null;
                    // A missing strict flag means a non-strict boundary.
                    strictBoundary = configVO.strict == null ? false : configVO.strict;
                    if (configVO.radius != null && configVO.radius > 0) {
                        radius = configVO.radius;
                    }
                }
            }

            // Only the class name "Esri" selects the ArcGIS classes. Any other name, or no
            // geocoder config at all, falls through to the Android geocoder with Places
            // suggestions.
            if (!TextUtils.isEmpty(geocoder) && geocoder.equals("Esri")) {
                if (!TextUtils.isEmpty(endpoint)) {
                    suggestionSource = new ArcGISGeocoder(this, endpoint, connectorEndpoint, radius, null);
                }
                // Without a suggest endpoint no adapter is set, so the field offers no
                // suggestions.
                if (!TextUtils.isEmpty(suggestEndpoint)) {
                    ArcGISAutoCompleteAdapter searchbarAutoCompleteAdapter = new ArcGISAutoCompleteAdapter(this, suggestEndpoint, radius, null);
                    enterLocation.setAdapter(searchbarAutoCompleteAdapter);
                }
            } else {
                // default
                suggestionSource = new AndroidGeocoder(this);
                // The radius is truncated to an int here; a configured 1500.7 becomes 1500.
                GooglePlacesAutoCompleteAdapter searchbarAutoCompleteAdapter = new GooglePlacesAutoCompleteAdapter(this, (int) radius);
                enterLocation.setAdapter(searchbarAutoCompleteAdapter);
            }

            // set initial search bar text
            if (!TextUtils.isEmpty(requestDraft.getAddress())) {
                // Restores a previously chosen address without opening the suggestion list.
                setEnterLocationText(requestDraft.getAddress());
            }

            progressDialog = new CustomProgressDialog(this, getString(R.string.loadingDialog));

            // The suggestion click and focus listeners are attached only in this branch, after the
            // geocoder is chosen, because they work with the activity's state.
            enterLocation.setOnItemClickListener(new LocationSuggestionClickListener(this));
            enterLocation.setOnFocusChangeListener(new LocationFocusChangeListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.v3signupmenu, menu);
        // The skip item is made visible only for request types whose address is optional.
        if (addressOptional) {
            MenuItem menuItem = menu.findItem(R.id.action_skip);
            menuItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_skip) {
            // Skip clears both the text and the selection, so returnResult sends the draft back
            // with no location.
            enterLocation.setText("", false);
            address = null;
            returnResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * user clicked on search bar drawable
     *
     * @param motionEvent
     * @return
     */
    @SuppressWarnings("unused")
    @OnTouch(R.id.searchbar_search_input)
    public boolean onSearhbarInputDrawableTouch(MotionEvent motionEvent) {
        // call only when the clear icon has been pressed
        if (motionEvent.getAction() == MotionEvent.ACTION_UP &&
                motionEvent.getRawX() >= (enterLocation.getRight() - enterLocation.getCompoundPaddingRight())) {
            // A touch-up at or beyond the field's right edge minus its compound padding counts as
            // a tap on the clear icon; the event is consumed so the field does not handle it.
            enterLocation.setText("", false);
            address = null;
            return true;
        }
        return false;   // let the event propagate
    }

    /**
     * Set the result Intent with Address information and finish this activity
     */
    public final void returnResult() {
        // All four fields are cleared first so that a null address never leaves a stale location
        // in the draft.
        requestDraft.setAddress(null);
        requestDraft.setZipcode(null);
        requestDraft.setLatitude(null);
        requestDraft.setLongitude(null);
        if (address != null) {
            // The stored address string comes from MapHelper's formatting, which matches the text
            // shown in the search field.
            requestDraft.setAddress(MapHelper.formatAddress(address));
            requestDraft.setZipcode(address.getPostalCode());
            requestDraft.setLatitude(address.getLatitude());
            requestDraft.setLongitude(address.getLongitude());
        }
        Intent result = new Intent();
        // Uses the same key that onCreate reads, so the caller gets the updated draft back.
        result.putExtra("requestDraft", requestDraft);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * retrieves GeoFence from the server so it can be drawn in the map
     */
    public final void loadGeoFence() {
        boolean loading = false;
        // The request type's fence id takes precedence; otherwise the stored GEO_FENCE_ID
        // preference is used. A value of 0 or less, including the -1 default, means no fence.
        if (requestDraft != null && requestDraft.getRequestType() != null && requestDraft.getRequestType().getGeoFenceId() > 0) {
            if (null != progressDialog && !progressDialog.isShowing()) {
                // Shown only if it is not already visible, so a repeated load does not stack
                // dialogs.
                progressDialog.show();
            }
            GeoFenceService.getGeoFenceView(application, requestDraft.getRequestType().getGeoFenceId());
            loading = true;
        } else {
            if (this.application.cache.preferences.getInt("GEO_FENCE_ID", -1) > 0) {
                if (null != progressDialog && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                GeoFenceService.getGeoFenceView(this.application, this.application.cache.preferences.getInt("GEO_FENCE_ID", -1));
                loading = true;
            }
        }

        if (!loading) {
            // With no fence id, geoFenceBounds keeps its previous value, which may be null.
            Log.e(logTag, "no geo_fence_id found");
        }
    }

    /**
     * Uses the entered text as the address, placed at the city's default coordinates
     *
     * @param address
     */
    public final void useRawAddress(String address) {
        // The address is built with the device locale and placed at the city's configured center,
        // whatever the text says.
        this.address = new Address(getResources().getConfiguration().locale);
        this.address.setAddressLine(0, address);
        this.address.setLatitude(application.getCityLat());
        this.address.setLongitude(application.getCityLon());
    }

    /**
     * Shows formatted address in the autocomplete field without triggering filtering
     *
     * @param text
     */
    public final void setEnterLocationText(String text) {
        // Passing false sets the text without filtering, so no suggestion dropdown opens.
        enterLocation.setText(text, false);
    }

    /**
     * receive Geocode event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GeocodeEvent event) {

        if (event.type == GeocodeEvent.Type.SUCCESS) {
            // The geocoded address replaces any earlier selection, including one made by moving
            // the map.
            address = event.address;

            // show found address in the search input
            setEnterLocationText(MapHelper.formatAddress(address));
            // Keeps the following camera-idle callback from reverse geocoding the new center and
            // overwriting the geocoded address.
            cameraIdleEnabled = false;

            // move camera
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatitude(), address.getLongitude()), map.getMaxZoomLevel() - 6.0f));
        } else if (!strictBoundary && !TextUtils.isEmpty(event.message)) {
            // On failure, a non-strict boundary accepts the event's message text as a raw address
            // at the city center.
            useRawAddress(event.message);
        } else {
            // failed
            address = null;
            // A strict boundary, or a failure with no message, clears both the selection and the
            // field and shows an invalid-address alert.
            enterLocation.setText("", false);
            UiUtils.showAlert(this, null, getString(R.string.enterValidAddress));
        }
    }

    /**
     * receive AuthEvent
     *
     * @param authEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent authEvent) {
        // The dialog is dismissed only while the activity is still running.
        if (!isFinishing()) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        if (authEvent.type == AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED) {
            // Unregistering first means this activity receives no further events once it has
            // handed off to the registration screen.
            EventBus.getDefault().unregister(this);
            Intent i = new Intent(context, RegistrationLauncherV3.class);
            startActivity(i);
        }
    }

    /**
     * receive GeofenceEvent
     *
     * @param geofenceEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GeofenceEvent geofenceEvent) {
        if (!isFinishing()) {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // Stays true unless the fence is parsed and drawn, so every failure path ends at the
        // single log below.
        boolean failed = true;
        if (geofenceEvent.type == GeofenceEvent.Type.SUCCESS) {
            GeoFence geoFence = geofenceEvent.geofence;
            if (geoFence != null) {
                try {
                    ArrayList<GeoJSONObject> polygons = new ArrayList<>();
                    // The fence's GeoJSON string is parsed as a single geometry and wrapped in a
                    // one-element list for drawGeoFence.
                    JSONObject geometry = new JSONObject(geoFence.getGeojson());
                    polygons.add(GeoJSON.parse(geometry));
                    // draw the boundary
                    geoFenceBounds = new ArrayList<>();
                    geoFenceHoles = new ArrayList<>();
                    // drawGeoFence fills both lists, which the submit button later uses for its
                    // inside-fence check.
                    MapHelper.drawGeoFence(this, polygons, map, geoFenceBounds, geoFenceHoles);
                    failed = false;
                } catch (JSONException e) {
                    Log.e(logTag, e.getMessage());
                }
            }
        }

        if (failed) {
            Log.e(logTag, "couldn't load geo fence");
        }
    }

    @Override
    public void onStop() {
        // Paired with the connect call in buildApiClient.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // request the map if it is not ready yet
        if (null == map) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        } else if (geoFenceBounds == null || geoFenceBounds.isEmpty()) {
            // When the map already exists but no fence is loaded yet, the fence is fetched again.
            // While the map is null, onMapReady loads the fence once it arrives.
            loadGeoFence();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map can arrive after finish; setting it up then would be wasted work.
        if (isFinishing()) {
            return;
        }
        map = googleMap;

        UiUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // The built-in my-location layer stays off.
        map.setMyLocationEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(false);

        // The top padding of 48dp shifts the camera target to the center of the area below that
        // band, which is the point reverse geocoded on idle.
        int topPadding = UiUtils.dpToPx(context, 48);
        map.setPadding(0, topPadding, 0, 0);

        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {

                // Skipped while the user is typing or right after a programmatic move. The flag is
                // still reset below in every case.
                if (cameraIdleEnabled && !enterLocation.hasFocus()) {
                    if (UiUtils.isNetworkAvailable(NewRequestMapActivityV3.this)) {

                        // disable the submit button until reverse geocoding has finished
                        submitButton.setClickable(false);
                        CameraPosition cameraPosition = map.getCameraPosition();
                        if (cameraPosition != null && cameraPosition.target != null) {
                            suggestionSource.reverseGeocode(cameraPosition.target.latitude, cameraPosition.target.longitude);
                        }
                    }
                }
                // Re-enables reverse geocoding for the next camera move after one skipped
                // callback.
                cameraIdleEnabled = true;
            }
        });

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping the map takes focus from the search field, which lets later camera moves
                // reverse geocode again.
                enterLocation.clearFocus();
            }
        });

        // Request code 1 matches the case handled in onRequestPermissionsResult.
        if (!UiUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // missing permission, ask
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            buildApiClient();
        }

        // load geofence
        loadGeoFence();
    }

    /**
     * receive Location Android event event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReverseGeocodeEvent event) {
        // A successful reverse geocode replaces the selection with the address at the camera
        // target.
        if (event.type == ReverseGeocodeEvent.Type.SUCCESS) {
            address = event.address;
            setEnterLocationText(MapHelper.formatAddress(address));
        } else {
            // A failure clears the selection and the field rather than keeping an address for a
            // different point.
            address = null;
            enterLocation.setText("", false);
        }
        // Restores the button that the camera-idle listener disabled before reverse geocoding.
        submitButton.setClickable(true);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Both the client and the map are needed. The camera goes to the draft's saved coordinates
        // first, then the last known location, then the city center.
        if (null != apiClient && null != map) {
            // get current location
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            LatLng currentLoc;

            // If request draft has location info, update it

            if (null != requestDraft.getLatitude() &&
                    null != requestDraft.getLongitude()) {
                currentLoc = new LatLng(requestDraft.getLatitude(),
                        requestDraft.getLongitude());
            } else if (null != location) {
                currentLoc = new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                // get default location from City config
                currentLoc = new LatLng(application.getCityLat(), application.getCityLon());
            }

            // Every camera placement in this class uses the maximum zoom minus 6; with a maximum
            // of 21 that gives zoom 15.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLoc, map.getMaxZoomLevel() - 6.0f));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // reconnect
        if (apiClient != null) {
            // Reconnecting triggers onConnected again, which repositions the camera.
            apiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // move camera to the city's default center
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(application.getCityLat(), application.getCityLon()), map.getMaxZoomLevel() - 6.0f));
    }

    /**
     * request GeoLocation access permission handler
     *
     * @param requestCode  The request code passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     *                     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 1, the coarse-location request from onMapReady, is handled; any other code is
        // ignored.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    buildApiClient();
                    // The icon is shown only once the map exists, since tapping it recenters the
                    // map.
                    if (null != map) {
                        mapCenteredIcon.setVisibility(View.VISIBLE);
                    }

                } else if (null != map) {
                    // Without permission the recenter icon is hidden and the map starts at the
                    // city center, so the user can still type an address.
                    mapCenteredIcon.setVisibility(View.GONE);
                    // Permission denied, move map to current city and allow to enter address.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(application.getCityLat(), application.getCityLon()), map.getMaxZoomLevel() - 6.0f));
                }
            }
        }
    }

    /**
     * Google Map API related
     */
    public final synchronized void buildApiClient() {
        // The client is built once and reused; connect runs on every call, so onConnected
        // repositions the camera each time.
        if (null == apiClient) {
            apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        }
        apiClient.connect();
    }
}
