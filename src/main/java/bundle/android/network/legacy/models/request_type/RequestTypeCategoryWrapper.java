/*
 * Unwraps one categories entry of a requesttypes_list reply.
 */
package bundle.android.network.legacy.models.request_type;

public class RequestTypeCategoryWrapper {
    public RequestTypeCategory category;
}
