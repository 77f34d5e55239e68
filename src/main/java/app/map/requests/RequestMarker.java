/*
 * Wraps a request as a clustering item whose position is read once, at construction, from the
 * request's latitude and longitude. Snippet and title stay null because the renderer takes the
 * title from the request itself.
 */
package app.map.requests;

import bundle.android.network.legacy.models.RequestsListItem;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.clustering.ClusterItem;

public class RequestMarker implements ClusterItem {
    public final LatLng position;

    public final RequestsListItem
            request;

    public RequestMarker(RequestsListItem request) {
        this.position = new LatLng(request.getLat(),
                request.getLon());
        this.request = request;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
