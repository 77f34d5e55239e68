/*
 * Wraps one RequestViewCustomField, bound from the customField key.
 */
package bundle.android.network.legacy.models.request_view;

public class RequestViewCustomFieldWrapper {
    public RequestViewCustomField customField;
}
