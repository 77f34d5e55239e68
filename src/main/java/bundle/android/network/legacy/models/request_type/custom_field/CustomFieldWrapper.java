package bundle.android.network.legacy.models.request_type.custom_field;

import java.io.Serializable;

/**
 * Serializable because it is kept inside the Serializable RequestType.
 */
public class CustomFieldWrapper implements Serializable {
    public CustomField custom_field;
}
