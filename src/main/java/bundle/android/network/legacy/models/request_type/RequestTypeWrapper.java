/*
 * Unwraps one request_types entry of a requesttypes_list reply.
 */
package bundle.android.network.legacy.models.request_type;

public class RequestTypeWrapper {
    public RequestType request_type;
}
