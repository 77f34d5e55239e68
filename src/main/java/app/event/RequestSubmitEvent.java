package app.event;

/**
 * Outcome of a request submission: the new request's id, or the message to show.
 */
public class RequestSubmitEvent {
    public Type type;
    public int requestId;
    public String errorMsg;

    public RequestSubmitEvent(int requestId) {
        this.type = Type.REQUEST_SUBMIT_SUCCESS;
        this.requestId = requestId;
    }

    public RequestSubmitEvent(String errorMsg) {
        this.type = Type.REQUEST_SUBMIT_FAILED;
        this.errorMsg = errorMsg;
    }

    public enum Type {
        REQUEST_SUBMIT_SUCCESS,
        REQUEST_SUBMIT_FAILED
    }
}
