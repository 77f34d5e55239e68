package bundle.android.views.activities.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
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

import c.m.a.k_2;
import c.m.a.s;
import c.w.u;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.publicstuff.palo_alto.R;

import f.c.a.e_2;
import f.g.a.c.k.i.g_2;
import f.g.a.c.k.p;
import f.g.a.c.k.q;

import java.util.ArrayList;
import java.util.List;

import k.a.a.j_2;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Map view for the nearby requests screen.
 * Uses SupportMapFragment and the map's cluster manager
 * to display the request markers.
 */
public class FragmentNearbyRequestsMap extends BaseFragment
        implements f.g.a.c.k.b_2.d_2,
        f.g.a.c.k.d_2,
        f.g.a.c.e.m.d_2.b_2,
        f.g.a.c.e.m.d_2.c_2,
        f.g.d.a.f.c_2.c_3<RequestMarker> {
    /**
     * P0 acts only on results that carry this code, so it must differ from any other request code
     * used by the same host.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 50101;

    @BindView(R.id.main_layout) public RelativeLayout mMainLayout;
    @BindView(R.id.iconMapCenter) public AccelaIcon mapCenteredIcon;

    public SupportMapFragment mapFragment; // a fragment containing google.maps.MapView

    public FragmentNearbyRequestsMapOverlay overlayFragment;

    public RequestClusterRenderer clusterRenderer;

    public ProfileEmptyView emptyView;

    public f.g.a.c.k.b_2 googleMap;

    public f.g.d.a.f.c_2<RequestMarker> clusterManager;

    public f.g.a.c.e.m.d_2 apiClient;

    public PublicStuffApplication application;
    public ProfileEmptyContract profileEmptyContract;

    /**
     * Static, so it outlives any single fragment instance. z0 detaches the previous view from its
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
    public class CustomInfoWindowAdapter implements f.g.a.c.k.b_2.b_3 {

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
         * One window view is inflated here and reused for every marker. a() only overwrites the
         * fields it has values for.
         */
        public CustomInfoWindowAdapter() {

            // inflate layout
            windowView = P().getLayoutInflater().inflate(R.layout.request_caseview_map, null);
            // bind views
            ButterKnife.c(this, windowView);

            // adjust layout parameters to account for screen size
            displayMetrics = new DisplayMetrics();
            P().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);

            // The cast requires request_caseview_layout to sit inside a LinearLayout in
            // request_caseview_map. Each side gets 15% of the screen width, e.g. 1080 px wide
            // gives 162 px per side, leaving 756 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mRequestCaseViewLayout.getLayoutParams();
            params.leftMargin = (int)((double) displayMetrics.widthPixels * .15);
            params.rightMargin = (int)(displayMetrics.widthPixels * .15);

        }

        /**
         * Calls refreshOverlay() on every window build, then fills the shared view. The same view
         * is returned even when no request is found, showing whatever it held last.
         */
        @Override
        public View a(f.g.a.c.k.i.b_2 marker) {

            refreshOverlay();

            RequestsListItem requestsListItem = null;
            if (marker != null && clusterRenderer != null) {
                // A marker with no entry in the renderer's map leaves requestsListItem null, so
                // nothing below is updated.
                RequestMarker requestMarker = (RequestMarker) clusterRenderer.i.b.get(marker);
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
                    mTextNumThumbs.setTextColor(c.i.e.a.b(T(), R.color.ps_link));
                } else {
                    mTextNumThumbs.setTextColor(P().getResources().getColor(R.color.ps_text));
                }

                mTextNumThumbs.setText(String.valueOf(requestsListItem.getCountFollowers()));

                // comments
                if (requestsListItem.getUserComments()) {
                    mTextNumComments.setTextColor(c.i.e.a.b(T(), R.color.ps_link));
                } else {
                    mTextNumComments.setTextColor(P().getResources().getColor(R.color.ps_text));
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
                            mTextStatus.setText(P().getResources().getString(R.string.statusSubmitted));
                            mTextStatus.setTextColor(P().getResources().getColor(R.color.ps_orange));
                            break;
                        case "received":
                            mTextStatus.setText(P().getResources().getString(R.string.statusReceived));
                            mTextStatus.setTextColor(P().getResources().getColor(R.color.ps_yellow));
                            break;
                        case "in progress":
                            mTextStatus.setText(P().getResources().getString(R.string.statusInProgress));
                            mTextStatus.setTextColor(P().getResources().getColor(R.color.ps_blue));
                            break;
                        case "completed":
                            mTextStatus.setText(P().getResources().getString(R.string.statusCompleted));
                            mTextStatus.setTextColor(P().getResources().getColor(R.color.ps_green));
                            break;
                        default:
                            mTextStatus.setText(P().getResources().getString(R.string.statusOther));
                            mTextStatus.setTextColor(P().getResources().getColor(R.color.ps_text));
                            break;
                    }
                }

                // Image priority: thumbnail URL first, then the primary attachment's small URL if
                // its MIME type is an image, then a type icon, then the placeholder.
                if (!TextUtils.isEmpty(requestsListItem.getImageThumbnail())) {
                    e_2 imageRequest = f.c.a.g_2.h(FragmentNearbyRequestsMap.this) // glide
                            .a(requestsListItem.getImageThumbnail()); // thumbnail url
                    imageRequest.m = R.drawable.list_place_holder;
                    imageRequest.n = R.drawable.list_place_holder;
                    imageRequest.x = R.drawable.list_place_holder;
                    // The load finishes after a() has returned, so the image only appears once
                    // c(marker) runs from the callback.
                    imageRequest.f(new f.c.a.t.g.d_2(mRequestImage) { // target specific imageview
                                @Override
                                public void h(f.c.a.p.k.e.b_2 resource, f.c.a.t.f.c_2 glideAnimation) {
                                    super.h(resource, glideAnimation);
                                    // redraw the info window once the image is loaded
                                    CustomInfoWindowAdapter.this.c(marker);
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
                        e_2 imageRequest = f.c.a.g_2.h(FragmentNearbyRequestsMap.this) // glide
                                .a(imageUrl); // thumbnail url
                        imageRequest.m = R.drawable.list_place_holder;
                        imageRequest.n = R.drawable.list_place_holder;
                        imageRequest.x = R.drawable.list_place_holder;
                        imageRequest.f(new f.c.a.t.g.d_2(mRequestImage) { // target specific imageview
                                    @Override
                                    public void h(f.c.a.p.k.e.b_2 resource, f.c.a.t.f.c_2 glideAnimation) {
                                        super.h(resource, glideAnimation);
                                        // redraw the info window once the image is loaded
                                        CustomInfoWindowAdapter.this.c(marker);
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
         * Always returns null. It is called for its effect on the marker's shown window. g_2 must
         * be unchecked, since this override declares no throws.
         */
        @Override
        public View c(f.g.a.c.k.i.b_2 marker) {
            // re-open a shown info window so that its contents are redrawn
            if (marker != null) {
                boolean infoWindowShown;
                try {
                    infoWindowShown = marker.a.s();
                } catch (RemoteException e) {
                    throw new g_2(e);
                }
                // Nothing happens when no window is shown, so a late image load does not reopen a
                // window the user has closed.
                if (infoWindowShown) {
                    try {
                        marker.a.u0();
                    } catch (RemoteException e) {
                        throw new g_2(e);
                    }
                    try {
                        marker.a.W();
                    } catch (RemoteException e) {
                        throw new g_2(e);
                    }
                }
            }
            return null;
        }
    }

    @Override
    public View z0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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

        // B0 releases this binding through unbinder.
        unbinder = ButterKnife.c(this, cachedMapView);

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
        application = (PublicStuffApplication) P().getApplication();

        // Color.parseColor throws IllegalArgumentException unless the primary color is a form it
        // accepts, such as "#RRGGBB" or "#AARRGGBB".
        mapCenteredIcon.setTextColor(Color.parseColor(application.getCityBaseColor()));

        // verify the permission is enabled to show current location
        if (!PermissionUtils.hasLocationPermission(T())) {
            // request permission(s)
            c.i.d.a.o(P(),
                    new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                    },
                    LOCATION_PERMISSION_REQUEST_CODE);

        }

        // initialize the Map
        mapFragment = (SupportMapFragment) P()
                .C()
                .b(R.id.map);
        mapFragment.q1(this);

        // May be null; refreshOverlay checks for that before use.
        overlayFragment = (FragmentNearbyRequestsMapOverlay) P()
            .C()
            .b(R.id.fragmentNearbyRequestsMapOverlay);

        return cachedMapView;
    }

    @Override
    public void U0(View view, Bundle savedInstanceState) {
        refreshOverlay();
    }

    @Override
    public void P0(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The result can arrive before x has stored googleMap. In that case x repeats the
        // permission check and makes the same g(true) call itself.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // the permission was granted
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (googleMap != null) {
                    googleMap.g(true);
                }
            }
        }
    }


    @Override
    public void I0(Bundle bundle) {
        Location mapLocation = null;
        if (apiClient != null && googleMap != null) {
            // A null location leaves the camera where it is.
            mapLocation = ((f.g.a.c.i.g.w) f.g.a.c.j.b_2.b).a(apiClient);
            if (mapLocation != null) {
                LatLng location = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                // The second argument is six less than googleMap.d(), e.g. 21 gives 15.
                googleMap.f(u.D0(location,
                        googleMap.d() - 6.0F));
            }
        }
    }

    @Override
    public void H(int cause) {
        if (apiClient != null) {
            // The cause value is ignored. d() is called again on the existing client.
            apiClient.d();
        }
    }

    @Override
    public void k0(f.g.a.c.e.b_2 connectionResult) {
        // Uses the city center with the same offset of six that I0 uses. The connection result is
        // not examined.
        googleMap.f(u.D0(new LatLng(application.getCityLat(),
                application.getCityLon()), googleMap.d() - 6.0F));
    }

    @Override
    public void x(f.g.a.c.k.b_2 googleMap) {

        // When P() is null or finishing, nothing below runs: googleMap stays unset and no markers
        // are loaded.
        if ( P() != null && !P().isFinishing()) {

            this.googleMap = googleMap;

            // connect to location services
            synchronized (this) {
                if (apiClient == null) {
                    f.g.a.c.e.m.d_2.a builder = new f.g.a.c.e.m.d_2.a(P());
                    u.x(this, "Listener must not be null");
                    builder.l.add(this);
                    u.x(this, "Listener must not be null");
                    builder.m.add(this);
                    builder.a(f.g.a.c.j.b_2.a);
                    apiClient = builder.b();
                }
                apiClient.d();
            }

            // verify if location permission is enabled
            // to show the default location blue-dot
            if (PermissionUtils.hasLocationPermission(T())) {
                googleMap.g(true);
            }

            // customize the location button
            f.g.a.c.k.g_2 uiSettings = googleMap.e();
            try {
                uiSettings.a.C(false);
            } catch (RemoteException e) {
                throw new g_2(e);
            }
            googleMap.e().b(false);
            googleMap.e().a(false);

            /*
             * Cluster initialization
             */
            clusterManager = new f.g.d.a.f.c_2<>(P(), this.googleMap);
            clusterRenderer = new RequestClusterRenderer(P(), this.googleMap, clusterManager);

            // replace the default renderer with the request renderer
            f.g.d.a.f.e.b_2 previousRenderer = (f.g.d.a.f.e.b_2) clusterManager.h;
            previousRenderer.p = null;
            previousRenderer.r = null;
            clusterManager.e.a();
            clusterManager.d.a();
            f.g.d.a.f.c_2 previousManager = previousRenderer.c_4;
            f.g.d.a.a.a_2 previousClusterMarkers = previousManager.d;
            previousClusterMarkers.c = null;
            previousClusterMarkers.b = null;
            f.g.d.a.a.a_2 previousMarkers = previousManager.e;
            previousMarkers.c = null;
            previousMarkers.b = null;
            clusterManager.h = clusterRenderer;
            clusterRenderer.c();
            f.g.d.a.f.e.b_2 currentRenderer = (f.g.d.a.f.e.b_2) clusterManager.h;
            // This copies clusterManager.m as it stands now. m is assigned later in this method,
            // so p is set again there.
            currentRenderer.p = clusterManager.m;
            currentRenderer.q = null;
            currentRenderer.r = null;
            currentRenderer.s = null;
            clusterManager.d();

            /*
             * Event handlers
             */

            // the map listens for the events when a clustering is necessary
            this.googleMap.h(clusterManager);

            // marker clicks are handled by the cluster manager
            try {
                // clusterManager was created just above, so only the else branch runs here.
                if (clusterManager == null) {
                    this.googleMap.a.K(null);
                } else {
                    this.googleMap.a.K(new f.g.a.c.k.j_2(clusterManager));
                }
            } catch (RemoteException e) {
                throw new g_2(e);
            }

            // info windows are provided through the cluster manager's marker manager
            f.g.d.a.a markerManager = clusterManager.c;
            try {
                if (markerManager == null) {
                    this.googleMap.a.U(null);
                } else {
                    this.googleMap.a.U(new q(markerManager));
                }
            } catch (RemoteException e) {
                throw new g_2(e);
            }

            // info window customization using CustomInfoWindowAdapter to show rich marker
            clusterManager.d.d = new CustomInfoWindowAdapter();

            // the cluster manager and renderer report clicks on individual request markers
            clusterManager.m = this;
            ((f.g.d.a.f.e.b_2) clusterManager.h).p = this;

            this.googleMap.i(new MapClickListener(this));

            // listen when specific marker's info window is clicked
            // request details will be shown on the activity
            try {
                this.googleMap.a.w(new p(this));
            } catch (RemoteException e) {
                throw new g_2(e);
            }

            /*
             * Map location initialization to current city location
             */
            double cityLat  = application.getCityLat();
            double cityLon  = application.getCityLon();
            // The initial camera offset is nine below googleMap.d(), three more than I0 and k0
            // use, e.g. 21 gives 12.
            LatLng cityCenter = new LatLng(cityLat, cityLon);

            // move camera to the initial city location
            this.googleMap.f(u.D0(cityCenter, this.googleMap.d() - 9.0F));

            // populate all the request markers
            loadRequests();
        }
    }

    @Override
    public void o(final f.g.a.c.k.i.b_2 marker) {
        if (clusterRenderer != null) {
            RequestMarker requestMarker = (RequestMarker) clusterRenderer.i.b.get(marker);
            if (requestMarker != null && requestMarker.request != null) {
                // open the request details
                Bundle args = new Bundle();
                args.putInt("request_id", requestMarker.request.getId());
                Intent intent = new Intent(P(), RequestDetailsActivityV4.class);
                intent.putExtras(args);
                n1(intent);
            }
        }
    }

    @j_2(threadMode = ThreadMode.MAIN) // listen to user caused event
    public void onEventMainThread(UserEvent event) {

        if (event.type == UserEvent.Type.USER_NEARBY_REQUESTS) {
            if (P() == null || P().isFinishing()) return;

            loadRequests();
        }
    }

    /**
     * Requires x to have run, because clusterManager and emptyView are used without null checks.
     * Existing items are cleared first, so repeated calls do not duplicate markers.
     */
    public final void loadRequests() {

                // clear previous markers
                clusterManager.c();

                // only populate if the model has data
                List<RequestsListItem> requestsList = Model.requestsList;
                // A null or empty list shows the placeholder and runs h on the map fragment
                // instead.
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
                            clusterManager.g.writeLock().lock();
                            // The unlock sits in finally so the write lock is released even if
                            // adding the item throws.
                            try {
                                clusterManager.f.c(marker);
                            } finally {
                                clusterManager.g.writeLock().unlock();
                            }
                        }
                    }

                    // hide empty area placeholder
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        // Runs only after an earlier empty load made the placeholder visible, so
                        // this transaction is not repeated on every load.
                        emptyView.setVisibility(View.GONE);
                        s fragmentTransaction = new c.m.a.a((k_2) P().C());
                        fragmentTransaction.l(mapFragment);
                        fragmentTransaction.f();
                    }

                } else {

                    // show empty area placeholder
                    emptyView.setVisibility(View.VISIBLE);
                    s fragmentTransaction = new c.m.a.a((k_2) P().C());
                    fragmentTransaction.h(mapFragment);
                    fragmentTransaction.f();
                }

                // update overlay fragment
                refreshOverlay();

        // Called after all items are added, and also after clearing when the list is empty.
        clusterManager.d();
    }

    /**
     * Does nothing unless overlayFragment exists and both l0() and o0() are true. It runs on every
     * info-window build as well as on view creation and loads.
     */
    public final void refreshOverlay() {
        if (overlayFragment != null && overlayFragment.l0() && overlayFragment.o0()) {
            s fragmentTransaction = new c.m.a.a((k_2) P().C());
            fragmentTransaction.b = R.anim.abc_fade_in;
            fragmentTransaction.c_4 = R.anim.abc_slide_out_bottom;
            fragmentTransaction.d = 0;
            fragmentTransaction.e = 0;
            fragmentTransaction.h(overlayFragment);
            fragmentTransaction.f();
        }
    }

    /**
     * Cluster items are cleared before the map is cleared. Both fields are nulled, so loadRequests
     * must not run after this.
     */
    @Override
    public void B0() {

        if (clusterManager != null) {
            clusterManager.c();
            clusterManager = null;
        }

        if (googleMap != null) {
            try {
                googleMap.a.clear();
            } catch (RemoteException e) {
                throw new g_2(e);
            }

            googleMap = null;
        }

        G = true;

        if (unbinder != null) unbinder.a();
    }
}
