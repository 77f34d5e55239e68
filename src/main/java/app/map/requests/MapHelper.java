/*
 * Converts GeoJSON multipolygons into LatLng rings, shades the map outside those areas, formats an
 * address into one line and tests whether a point falls inside a fence. drawGeoFence appends the
 * first ring of each polygon to the caller's outer-ring list and every later ring to the
 * inner-ring list. These two lists have the shape isInsideFence takes as fence boundaries and
 * excluded areas. All methods are static and keep no state of their own, and the ring lists belong
 * to the caller.
 */
package app.map.requests;

import android.content.Context;
import android.location.Address;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.PolyUtil;
import com.publicstuff.palo_alto.R;

import com.cocoahero.android.geojson.GeoJSONObject;
import com.cocoahero.android.geojson.MultiPolygon;
import com.cocoahero.android.geojson.Position;
import com.cocoahero.android.geojson.Ring;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapHelper {

    /**
     * Rings are appended to the caller's lists and never cleared, so the lists keep whatever they
     * already held.
     */
    public static void drawGeoFence(
            Context context,
            List<GeoJSONObject> gjPolys,
            GoogleMap mapView,
            List<List<LatLng>> outerRings,
            List<List<LatLng>> innerRings) {

        for (GeoJSONObject geoJsonPolygon : gjPolys) {
            // Null entries and any geometry that is not a MultiPolygon are skipped and add no
            // rings.
            if (geoJsonPolygon != null && geoJsonPolygon instanceof MultiPolygon) {
                for (com.cocoahero.android.geojson.Polygon polygon: ((MultiPolygon) geoJsonPolygon).getPolygons()) {
                    List<Ring> rings = polygon.getRings();
                    for (int i = 0; i < rings.size(); i++) {
                        List<LatLng> ring = new ArrayList<>();
                        for (Position coord: rings.get(i).getPositions())
                            ring.add(new LatLng(coord.getLatitude(),
                                    coord.getLongitude()));
                        // Following GeoJSON, the first ring of a polygon is its exterior and any
                        // later rings are holes in it.
                        if (i == 0)
                            outerRings.add(ring);
                        else
                            innerRings.add(ring);
                    }
                }
            }
        }
        // When no outer ring was collected, nothing is drawn and only an error is logged.
        if (outerRings != null && !outerRings.isEmpty()) {
            int gray20 = androidx.core.content.ContextCompat.getColor(context, R.color.ps_black_25);
            int blue = context.getColor(R.color.ps_true_blue);
            // polygon covering the whole world, with the fence areas cut out as holes
            double leftLon = -179.9F, rightLon = 179.9F;
            double upperLat = 89.9F, bottomLat = -89.9F;
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(Arrays.asList(
                    new LatLng(90, -180),
                    new LatLng(bottomLat, leftLon),
                    new LatLng(bottomLat, 0),
                    new LatLng(bottomLat, rightLon),
                    new LatLng(0, rightLon),
                    new LatLng(upperLat, rightLon),
                    new LatLng(upperLat, 0),
                    new LatLng(upperLat, leftLon),
                    new LatLng(0, leftLon)
            ));
            polygonOptions.fillColor(gray20);
            polygonOptions.strokeColor(blue);
            polygonOptions.strokeWidth(5F);
            Polygon polyline = mapView.addPolygon(polygonOptions);
            // Each fence's outer ring becomes a hole in the world-sized polygon, so the shading
            // covers everything except the fence areas.
            polyline.setHoles(outerRings);
            // Holes inside a fence are drawn as separate polygons with the same fill, so an
            // excluded area inside a fence is shaded like the outside; null or empty rings are
            // skipped.
            for (List<LatLng> ring: innerRings)
                if (ring != null && !ring.isEmpty()) {
                    polygonOptions = new PolygonOptions();
                    polygonOptions.addAll(ring);
                    polygonOptions.fillColor(gray20);
                    polygonOptions.strokeColor(blue);
                    polygonOptions.strokeWidth(5F);
                    polyline = mapView.addPolygon(polygonOptions);
                }
        } else
            Log.e("d", "couldn't draw geo fence");
    }

    public static String
    formatAddress(Address address) {
        if (address != null && address.getMaxAddressLineIndex() > -1) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0)
                    sb.append(", ");
                sb.append(address.getAddressLine(i));
            }
            return sb.toString();
        } else
            return "";
    }

    /**
     * Returns true only if the point lies in at least one boundary and in none of the excluded
     * rings, using containsLocation with geodesic false (straight edges on the Mercator
     * projection). Null or empty boundaries give false, and a point inside a fence but also inside
     * one of its holes gives false.
     */
    public static boolean isInsideFence(LatLng request,
                                        List<List<LatLng>> fenceBoundaries,
                                        List<List<LatLng>> excludedFences) {
        boolean inside = false;
        if (fenceBoundaries != null && !fenceBoundaries.isEmpty())
            for (List<LatLng> fenceBoundary : fenceBoundaries)
                if (PolyUtil.containsLocation(request, fenceBoundary, false)) {
                    inside = true;
                    break;
                }
        if (excludedFences != null && !excludedFences.isEmpty())
            for (List<LatLng> excludedFence : excludedFences)
                if (PolyUtil.containsLocation(request, excludedFence, false))
                    return false;
        return inside;
    }
}
