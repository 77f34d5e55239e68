package app.event;

import bundle.android.network.legacy.models.request_view.RequestView;

/**
 * Result of loading one request's details.
 */
public class RequestViewEvent {

    public final Type type;
    public final RequestView requestView;

    public RequestViewEvent(Type type, RequestView requestView) {
        this.type = type;
        this.requestView = requestView;
    }

    public enum Type {
        REQUEST_VIEW_SUCCESS,
        REQUEST_VIEW_FAILED,
    }
}
