/*
 * Renders request markers on a clustered Google map. Single items get a pin chosen by request
 * status and are titled with the request title, and clusters get a round badge in the city theme
 * colour showing the item count. The constructor prepares one text view, the icon generator and a
 * status icon cache that all later render calls share, and reads the theme colour from the
 * application. Each status string gets its icon created once, which is then reused for every later
 * marker with that status.
 */
package app.map.requests;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.ViewGroup;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.RequestsListItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;
import com.publicstuff.palo_alto.R;

import java.util.HashMap;

public class RequestClusterRenderer
        extends DefaultClusterRenderer<RequestMarker> {

    /**
     * Zero means the library's default cluster colours are used instead of a theme colour.
     */
    public int themeColor = 0;
    /**
     * Shared by every item render; keys are the raw status strings as received.
     */
    public final RequestStatusIconCache
            statusIconCache;
    /**
     * A single view reused as the content of every cluster icon.
     */
    public SquareTextView
            iconText = null;
    public float
            density;
    public IconGenerator
            iconGenerator;

    public RequestClusterRenderer(
            Context context,
            GoogleMap map,
            ClusterManager<RequestMarker> clusterManager) {
        super(context, map, clusterManager);
        // Converts dp to pixels for the padding below.
        density = context.getResources().getDisplayMetrics().density;
        iconGenerator = new IconGenerator(context);
        SquareTextView icon = new SquareTextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        icon.setLayoutParams(layoutParams);
        icon.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
        icon.setTextSize(18.0f);
        // IconGenerator looks up the view with this id as its text target, so makeIcon writes the
        // cluster count into it.
        icon.setId(R.id.amu_text);
        // For example a density of 2.0 gives 24 px of padding on each side.
        int twelveDps = (int) (12 * density);
        icon.setPadding(twelveDps, twelveDps, twelveDps, twelveDps);
        this.iconText = icon;
        this.statusIconCache = new RequestStatusIconCache();
        // The context must cast to FragmentActivity and its application to PublicStuffApplication, or
        // construction throws. An unparseable colour string also throws here.
        themeColor = Color.parseColor(((PublicStuffApplication) ((androidx.fragment.app.FragmentActivity) context).getApplication()).getCityBaseColor());
    }

    @Override
    public int getColor(int clusterSize) {
        // Color.parseColor yields 0 only for fully transparent black ("#00000000"), so only that
        // value falls back to the size-based default.
        return themeColor == 0 ? super.getColor(clusterSize) : themeColor;
    }

    @Override
    public void onBeforeClusterItemRendered(RequestMarker item,
                  MarkerOptions markerOptions) {
        RequestMarker requestMarker = (RequestMarker) item;
        RequestsListItem requestsListItem = requestMarker.request;
        if (requestsListItem != null) {
            if (!TextUtils.isEmpty(requestsListItem.getTitle())) {
                markerOptions.title(requestsListItem.getTitle());
            }

            // A null or empty status leaves the default marker icon in place.
            if (!TextUtils.isEmpty(requestsListItem.getStatus())) {
                String status = requestsListItem.getStatus();
                // one pin icon per status, created on first use
                if (statusIconCache.statusIcons == null)
                    statusIconCache.statusIcons = new HashMap<>();
                BitmapDescriptor requestStatusIcon = statusIconCache.statusIcons.get(status);
                if (requestStatusIcon == null) {
                    int icon;
                    // Matching is exact and case-sensitive: "Completed" gets the grey pin and is
                    // cached under its own key.
                    switch (status) {
                        case "submitted":
                            icon = R.drawable.map_pin_red;
                            break;
                        case "received":
                            icon = R.drawable.map_pin_yellow;
                            break;
                        case "in progress":
                            icon = R.drawable.map_pin_blue;
                            break;
                        case "completed":
                            icon = R.drawable.map_pin_green;
                            break;
                        default:
                            icon = R.drawable.map_pin_grey;
                    }
                    requestStatusIcon = BitmapDescriptorFactory.fromResource(icon);
                    statusIconCache.statusIcons.put(status, requestStatusIcon);
                }
                markerOptions.icon(requestStatusIcon);
            }
        }
    }

    @Override
    public void onBeforeClusterRendered(Cluster<RequestMarker> cluster,
                  MarkerOptions markerOptions) {
        // Runs for each cluster: a new oval tinted with themeColor via SRC_ATOP becomes the
        // background, and the cluster size is drawn as text, so a cluster of 12 shows "12".
        iconGenerator.setContentView(iconText);
        IconGenerator generator = iconGenerator;
        ShapeDrawable shapeDrawable = new ShapeDrawable(
                new OvalShape());
        shapeDrawable.setColorFilter(
                themeColor,
                PorterDuff.Mode.SRC_ATOP);
        generator.setBackground(shapeDrawable);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                generator.makeIcon(
                        String.valueOf(
                                cluster.getSize()))));
    }
}
