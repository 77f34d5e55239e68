package bundle.android.network.legacy.models;

/**
 * Reply of request_submit; request_id is the id of the new request.
 */
public class RequestSubmitResponse extends AbstractModel {
    public int request_id;
}
