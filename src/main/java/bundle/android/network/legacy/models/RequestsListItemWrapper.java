/*
 * Unwraps one {"request":{...}} entry of the requests_list array.
 */
package bundle.android.network.legacy.models;

public class RequestsListItemWrapper {
    public RequestsListItem request;
}
