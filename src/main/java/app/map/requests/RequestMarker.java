package app.map.requests;

import bundle.android.network.legacy.models.RequestsListItem;

import com.google.android.gms.maps.model.LatLng;

import f.g.d.a.f.b_2;

/**
 * Wraps one request for clustering. Its position is read once from the request's latitude and
 * longitude and is never updated afterwards.
 */
public class RequestMarker implements b_2 {
    public final LatLng position;

    public final RequestsListItem
            request;

    public RequestMarker(RequestsListItem request) {
        this.position = new LatLng(request.getLat(),
                request.getLon());
        this.request = request;
    }

    @Override
    public LatLng a() {
        return position;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
