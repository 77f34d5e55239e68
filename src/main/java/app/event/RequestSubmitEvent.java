package app.event;

/**
 * Result of submitting a request: the new request's id on success, an error message on failure.
 */
public class RequestSubmitEvent {

    public final Type type;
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
        REQUEST_SUBMIT_FAILED,
    }
}
