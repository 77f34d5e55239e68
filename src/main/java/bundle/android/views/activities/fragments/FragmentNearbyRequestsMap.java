package bundle.android.views.activities.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.UserEvent;
import app.ui.dialogs.ProfileEmptyContract;
import app.ui.util.FileUtils;
import app.ui.util.UiUtils;
import app.map.requests.RequestClusterRenderer;
import app.map.requests.RequestMarker;
import app.nearby.requests.BaseFragment;
import app.nearby.requests.MapClickListener;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.Model;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.views.activity.base.RequestDetailsActivityV4;
import bundle.android.views.elements.extendedviews.AccelaIcon;
import bundle.android.views.elements.extendedviews.ProfileEmptyView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.publicstuff.palo_alto.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map view for the nearby requests screen.
 * Uses SupportMapFragment and the map's cluster manager
 * to display the request markers.
 */
public class FragmentNearbyRequestsMap extends BaseFragment
        implements GoogleMap.OnInfoWindowClickListener,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ClusterManager.OnClusterClickListener<RequestMarker> {
    /**
     * onRequestPermissionsResult acts only on results that carry this code, so it must differ from any other request code
     * used by the same host.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 50101;

    @BindView(R.id.main_layout) public RelativeLayout mMainLayout;
    @BindView(R.id.iconMapCenter) public AccelaIcon mapCenteredIcon;

    public SupportMapFragment mapFragment; // a fragment containing google.maps.MapView

    public FragmentNearbyRequestsMapOverlay overlayFragment;

    public RequestClusterRenderer clusterRenderer;

    public ProfileEmptyView emptyView;

    public GoogleMap googleMap;

    public ClusterManager<RequestMarker> clusterManager;

    public GoogleApiClient apiClient;

    public PublicStuffApplication application;
    public ProfileEmptyContract profileEmptyContract;

    /**
     * Static, so it outlives any single fragment instance. onCreateView detaches the previous view from its
     * old parent before the field is replaced.
     */
    public static View cachedMapView;


    public FragmentNearbyRequestsMap() {
        // Required empty public constructor
    }

    /**
     * Info window showing a request's title, address, status,
     * follower and comment counts and its image.
     */
    public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        public View windowView;
        public DisplayMetrics displayMetrics;

        @BindView(R.id.request_caseview_layout) public RelativeLayout mRequestCaseViewLayout;
        @BindView(R.id.requestImage) public ImageView mRequestImage;
        @BindView(R.id.textTitle) public TextView mTextTitle;
        @BindView(R.id.textAddress) public TextView mTextAddress;
        @BindView(R.id.textStatus) public TextView mTextStatus;
        @BindView(R.id.textNumThumbs) public TextView mTextNumThumbs;
        @BindView(R.id.textNumComments) public TextView mTextNumComments;

        /**
         * One window view is inflated here and reused for every marker. getInfoContents() only overwrites the
         * fields it has values for.
         */
        public CustomInfoWindowAdapter() {

            // inflate layout
            windowView = getActivity().getLayoutInflater().inflate(R.layout.request_caseview_map, null);
            // bind views
            ButterKnife.bind(this, windowView);

            // adjust layout parameters to account for screen size
            displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);

            // The cast requires request_caseview_layout to sit inside a LinearLayout in
            // request_caseview_map. Each side gets 15% of the screen width, e.g. 1080 px wide
            // gives 162 px per side, leaving 756 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mRequestCaseViewLayout.getLayoutParams();
            params.leftMargin = (int)(displayMetrics.widthPixels * .15);
            params.rightMargin = (int)(displayMetrics.widthPixels * .15);

        }

        /**
         * Calls refreshOverlay() on every window build, then fills the shared view. The same view
         * is returned even when no request is found, showing whatever it held last.
         */
        @Override
        public View getInfoContents(Marker marker) {

            refreshOverlay();

            RequestsListItem requestsListItem = null;
            if (marker != null && clusterRenderer != null) {
                // A marker with no entry in the renderer's map leaves requestsListItem null, so
                // nothing below is updated.
                RequestMarker requestMarker = clusterRenderer.getClusterItem(marker);
                if (requestMarker != null) {
                    requestsListItem = requestMarker.request;
                }
            }


            // Title, address and status are set only when present. A request without them keeps
            // the text left by the previously shown marker.
            if (requestsListItem != null) {

                // populate values
                if (requestsListItem.getTitle() != null
                        && !requestsListItem.getTitle().isEmpty()) {
                    mTextTitle.setText(requestsListItem.getTitle());
                }

                if (!TextUtils.isEmpty(requestsListItem.getFormattedAddress())) {
                        mTextAddress.setText(requestsListItem.getFormattedAddress());
                }

                // thumbs-up
                if (requestsListItem.getUserFollows()) {
                    mTextNumThumbs.setTextColor(ContextCompat.getColor(getContext(), R.color.ps_link));
                } else {
                    mTextNumThumbs.setTextColor(getActivity().getResources().getColor(R.color.ps_text));
                }

                mTextNumThumbs.setText(String.valueOf(requestsListItem.getCountFollowers()));

                // comments
                if (requestsListItem.getUserComments()) {
                    mTextNumComments.setTextColor(ContextCompat.getColor(getContext(), R.color.ps_link));
                } else {
                    mTextNumComments.setTextColor(getActivity().getResources().getColor(R.color.ps_text));
                }

                mTextNumComments.setText(String.valueOf(requestsListItem.getCountComments()));

                // status
                if (requestsListItem.getStatus() != null
                        && !requestsListItem.getStatus().isEmpty()) {

                    String status = requestsListItem.getStatus();
                    // The match is exact and case-sensitive. Any other non-empty value maps to
                    // statusOther, while a null or empty status leaves the previous text in place.
                    switch (status) {
                        case "submitted":
                            mTextStatus.setText(getActivity().getResources().getString(R.string.statusSubmitted));
                            mTextStatus.setTextColor(getActivity().getResources().getColor(R.color.ps_orange));
                            break;
                        case "received":
                            mTextStatus.setText(getActivity().getResources().getString(R.string.statusReceived));
                            mTextStatus.setTextColor(getActivity().getResources().getColor(R.color.ps_yellow));
                            break;
                        case "in progress":
                            mTextStatus.setText(getActivity().getResources().getString(R.string.statusInProgress));
                            mTextStatus.setTextColor(getActivity().getResources().getColor(R.color.ps_blue));
                            break;
                        case "completed":
                            mTextStatus.setText(getActivity().getResources().getString(R.string.statusCompleted));
                            mTextStatus.setTextColor(getActivity().getResources().getColor(R.color.ps_green));
                            break;
                        default:
                            mTextStatus.setText(getActivity().getResources().getString(R.string.statusOther));
                            mTextStatus.setTextColor(getActivity().getResources().getColor(R.color.ps_text));
                            break;
                    }
                }

                // Image priority: thumbnail URL first, then the primary attachment's small URL if
                // its MIME type is an image, then a type icon, then the placeholder.
                if (!TextUtils.isEmpty(requestsListItem.getImageThumbnail())) {
                    DrawableTypeRequest<String> imageRequest = Glide.with(getContext()) // glide
                            .load(requestsListItem.getImageThumbnail()); // thumbnail url
                    imageRequest.placeholder(R.drawable.list_place_holder);
                    imageRequest.error(R.drawable.list_place_holder);
                    imageRequest.fallback(R.drawable.list_place_holder);
                    // The load finishes after getInfoContents() has returned, so the image only appears once
                    // getInfoWindow(marker) runs from the callback.
                    imageRequest.into(new GlideDrawableImageViewTarget(mRequestImage) { // target specific imageview
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    super.onResourceReady(resource, glideAnimation);
                                    // redraw the info window once the image is loaded
                                    CustomInfoWindowAdapter.this.getInfoWindow(marker);
                                }
                            });
                } else if (requestsListItem.getPrimaryAttachment() != null) {

                    // get image and strings
                    String mimeType = requestsListItem.getPrimaryAttachment().getContentType();
                    String imageUrl = requestsListItem.getPrimaryAttachment().getUrlSmall();

                    // load image
                    if (!TextUtils.isEmpty(mimeType)
                            && FileUtils.isImageMimeType(mimeType)
                            && !TextUtils.isEmpty(imageUrl)) {
                        DrawableTypeRequest<String> imageRequest = Glide.with(getContext()) // glide
                                .load(imageUrl); // thumbnail url
                        imageRequest.placeholder(R.drawable.list_place_holder);
                        imageRequest.error(R.drawable.list_place_holder);
                        imageRequest.fallback(R.drawable.list_place_holder);
                        imageRequest.into(new GlideDrawableImageViewTarget(mRequestImage) { // target specific imageview
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        super.onResourceReady(resource, glideAnimation);
                                        // redraw the info window once the image is loaded
                                        CustomInfoWindowAdapter.this.getInfoWindow(marker);
                                    }
                                });

                    }
                    // load icon (non-image attachment)
                    else  {
                        // Reached for a non-image type, an empty MIME type or an empty URL, so
                        // getPlaceholderIcon may receive an empty string.
                        mRequestImage.setImageResource(FileUtils.getPlaceholderIcon(mimeType, true));
                    }

                } else {
                    // use placeholder (no attachment)
                    mRequestImage.setImageResource(R.drawable.list_place_holder);
                }

            }

            return windowView;
        }

        /**
         * Always returns null. It is called for its effect on the marker's shown window.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            // re-open a shown info window so that its contents are redrawn
            if (marker != null) {
                // Nothing happens when no window is shown, so a late image load does not reopen a
                // window the user has closed.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    marker.showInfoWindow();
                }
            }
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup parent;

        // A View can have only one parent, so the cached view is removed from its old parent
        // before the field is overwritten.
        if (cachedMapView != null) {
            /* View already exists,
             * detach it from its previous parent
             */
            parent = (ViewGroup) cachedMapView.getParent();
            if (parent != null) {
                parent.removeView(cachedMapView);
            }
        }

        // inflation errors are ignored
        try {
            cachedMapView = View.inflate(container.getContext(), R.layout.v3requestdetailsmap, null);
        } catch (InflateException e) {
        }

        // onDestroyView releases this binding through unbinder.
        unbinder = ButterKnife.bind(this, cachedMapView);

        // add the empty area placeholder view, hidden while loading data
        if (profileEmptyContract != null) {
            // The placeholder fills the main layout over the map and starts hidden. loadRequests
            // switches it on when there is no data.
            emptyView = profileEmptyContract.getEmptyView();
            emptyView.setVisibility(View.GONE);
            mMainLayout.addView(emptyView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        // get a application reference
        application = (PublicStuffApplication) getActivity().getApplication();

        // Color.parseColor throws IllegalArgumentException unless the primary color is a form it
        // accepts, such as "#RRGGBB" or "#AARRGGBB".
        mapCenteredIcon.setTextColor(Color.parseColor(application.getCityBaseColor()));

        // verify the permission is enabled to show current location
        if (!UiUtils.hasLocationPermission(getContext())) {
            // request permission(s)
            ActivityCompat.requestPermissions(getActivity(),
                    new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                    },
                    LOCATION_PERMISSION_REQUEST_CODE);

        }

        // initialize the Map
        mapFragment = (SupportMapFragment) getActivity()
                .getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // May be null; refreshOverlay checks for that before use.
        overlayFragment = (FragmentNearbyRequestsMapOverlay) getActivity()
            .getSupportFragmentManager()
            .findFragmentById(R.id.fragmentNearbyRequestsMapOverlay);

        return cachedMapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshOverlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The result can arrive before onMapReady has stored googleMap. In that case onMapReady repeats the
        // permission check and makes the same setMyLocationEnabled(true) call itself.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // the permission was granted
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(true);
                }
            }
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        Location mapLocation = null;
        if (apiClient != null && googleMap != null) {
            // A null location leaves the camera where it is.
            mapLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (mapLocation != null) {
                LatLng location = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                // The second argument is six less than googleMap.getMaxZoomLevel(), e.g. 21 gives 15.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location,
                        googleMap.getMaxZoomLevel() - 6.0F));
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        if (apiClient != null) {
            // The cause value is ignored. connect() is called again on the existing client.
            apiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Uses the city center with the same offset of six that onConnected uses. The connection result is
        // not examined, and a map that onDestroyView released is left alone.
        if (googleMap != null)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(application.getCityLat(),
                    application.getCityLon()), googleMap.getMaxZoomLevel() - 6.0F));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // When getActivity() is null or finishing, nothing below runs: googleMap stays unset and no markers
        // are loaded.
        if ( getActivity() != null && !getActivity().isFinishing()) {

            this.googleMap = googleMap;

            // connect to location services
            synchronized (this) {
                if (apiClient == null) {
                    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity());
                    builder.addConnectionCallbacks(this);
                    builder.addOnConnectionFailedListener(this);
                    builder.addApi(LocationServices.API);
                    apiClient = builder.build();
                }
                apiClient.connect();
            }

            // verify if location permission is enabled
            // to show the default location blue-dot
            if (UiUtils.hasLocationPermission(getContext())) {
                googleMap.setMyLocationEnabled(true);
            }

            // customize the location button
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);

            /*
             * Cluster initialization
             */
            clusterManager = new ClusterManager<>(getActivity(), this.googleMap);
            clusterRenderer = new RequestClusterRenderer(getActivity(), this.googleMap, clusterManager);

            // replace the default renderer with the request renderer
            clusterManager.setRenderer(clusterRenderer);

            /*
             * Event handlers
             */

            // the map listens for the events when a clustering is necessary
            this.googleMap.setOnCameraIdleListener(clusterManager);

            // marker clicks are handled by the cluster manager
            this.googleMap.setOnMarkerClickListener(clusterManager);

            // info windows are provided through the cluster manager's marker manager
            MarkerManager markerManager = clusterManager.getMarkerManager();
            this.googleMap.setInfoWindowAdapter(markerManager);

            // info window customization using CustomInfoWindowAdapter to show rich marker
            clusterManager.getMarkerCollection().setOnInfoWindowAdapter(new CustomInfoWindowAdapter());

            // the cluster manager and renderer report clicks on individual request markers
            clusterManager.setOnClusterClickListener(this);

            this.googleMap.setOnMapClickListener(new MapClickListener(this));

            // listen when specific marker's info window is clicked
            // request details will be shown on the activity
            this.googleMap.setOnInfoWindowClickListener(this);

            /*
             * Map location initialization to current city location
             */
            double cityLat  = application.getCityLat();
            double cityLon  = application.getCityLon();
            // The initial camera offset is nine below googleMap.getMaxZoomLevel(), three more than onConnected and
            // onConnectionFailed use, e.g. 21 gives 12.
            LatLng cityCenter = new LatLng(cityLat, cityLon);

            // move camera to the initial city location
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cityCenter, this.googleMap.getMaxZoomLevel() - 9.0F));

            // populate all the request markers
            loadRequests();
        }
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        if (clusterRenderer != null) {
            RequestMarker requestMarker = clusterRenderer.getClusterItem(marker);
            if (requestMarker != null && requestMarker.request != null) {
                // open the request details
                Bundle args = new Bundle();
                args.putInt("request_id", requestMarker.request.getId());
                Intent intent = new Intent(getActivity(), RequestDetailsActivityV4.class);
                intent.putExtras(args);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onClusterClick(Cluster<RequestMarker> cluster) {
        // not consumed: the map handles the click on a cluster marker as it does by default
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // listen to user caused event
    public void onEventMainThread(UserEvent event) {

        if (event.type == UserEvent.Type.USER_NEARBY_REQUESTS) {
            // Before onMapReady, or after onDestroyView, there is no cluster manager; onMapReady
            // loads the requests itself.
            if (getActivity() == null || getActivity().isFinishing() || clusterManager == null) return;

            loadRequests();
        }
    }

    /**
     * Requires onMapReady to have run, because clusterManager is used without a null check; emptyView
     * exists only when profileEmptyContract was set before the view was created.
     * Existing items are cleared first, so repeated calls do not duplicate markers.
     */
    public final void loadRequests() {

                // clear previous markers
                clusterManager.clearItems();

                // only populate if the model has data
                List<RequestsListItem> requestsList = Model.requestsList;
                // A null or empty list shows the placeholder, when there is one, and runs hide on
                // the map fragment instead.
                if (requestsList != null && !requestsList.isEmpty()) {
                    // The loop iterates a copy, so changes to Model.requestsList during the loop
                    // cannot disturb it.
                    List<RequestsListItem> requests =
                            new ArrayList<>(Model.requestsList); // copy the original list

                    // create ClusterItem for each request
                    for (RequestsListItem request : requests) {
                        // Null entries are skipped without adding a marker.
                        if (request != null) {
                            RequestMarker marker = new RequestMarker(request);
                            // add the item while holding the cluster manager's write lock
                            clusterManager.addItem(marker);
                        }
                    }

                    // hide empty area placeholder
                    if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                        // Runs only after an earlier empty load made the placeholder visible, so
                        // this transaction is not repeated on every load.
                        emptyView.setVisibility(View.GONE);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.show(mapFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                } else if (emptyView != null) {

                    // show empty area placeholder
                    emptyView.setVisibility(View.VISIBLE);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.hide(mapFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }

                // update overlay fragment
                refreshOverlay();

        // Called after all items are added, and also after clearing when the list is empty.
        clusterManager.cluster();
    }

    /**
     * Does nothing unless overlayFragment exists and both isAdded() and isVisible() are true. It runs on every
     * info-window build as well as on view creation and loads.
     */
    public final void refreshOverlay() {
        if (overlayFragment != null && overlayFragment.isAdded() && overlayFragment.isVisible()) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom, 0, 0);
            fragmentTransaction.hide(overlayFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Cluster items are cleared before the map is cleared. Both fields are nulled, so loadRequests
     * must not run after this.
     */
    @Override
    public void onDestroyView() {

        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager = null;
        }

        if (googleMap != null) {
            googleMap.clear();

            googleMap = null;
        }

        super.onDestroyView();
    }
}
