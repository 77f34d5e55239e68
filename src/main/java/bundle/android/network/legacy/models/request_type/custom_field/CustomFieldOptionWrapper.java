package bundle.android.network.legacy.models.request_type.custom_field;

import java.io.Serializable;

/**
 * Serializable because it is kept inside the Serializable CustomField.
 */
public class CustomFieldOptionWrapper implements Serializable {
    public CustomFieldOption option;
}
