/*
 * Holds one selectable option of a custom field, with a checked flag that can change per copy.
 * Equality and hashing use only customFieldId, id and name, while sorting uses order, and clone
 * gives an independent copy so the checked state can differ between copies.
 */
package bundle.android.network.legacy.models.request_type.custom_field;

import java.io.Serializable;

public class CustomFieldOption implements Cloneable, Serializable, Comparable<CustomFieldOption> {
    public boolean checked;
    public int customFieldId;
    public String description;
    public int id;
    public String name;
    public Double order;

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // The exact class check means an instance of a subclass never equals a CustomFieldOption,
        // keeping equals symmetric.
        if (object == null || object.getClass() != CustomFieldOption.class) {
            return false;
        }

        CustomFieldOption option = (CustomFieldOption) object;
        return (this.customFieldId == option.customFieldId && this.id == option.id &&
                (this.name == null ? option.name == null : this.name.equals(option.name)));
    }

    public int getCustomFieldId() {
        return customFieldId;
    }
    public String getDescription() {
        return description;
    }
    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public double getOrder() {
        return order;
    }
    @Override
    public int hashCode() {
        // Matches equals by mixing only customFieldId, id and name. Example: customFieldId 2, id
        // 5, null name gives 31*2+5 = 67, then 31*67+0 = 2077.
        int result = 31 * customFieldId + id;
        return 31 * result + (name != null ? name.hashCode() : 0);
    }
    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public void setCustomFieldId(int customFieldId) {
        this.customFieldId = customFieldId;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOrder(double order) {
        this.order = order;
    }

    /**
     * Object.clone makes a field-by-field copy; every field is a primitive, String or Double, so
     * the copy shares no mutable state and setChecked on it leaves the original unchanged.
     */
    @Override
    public CustomFieldOption clone() {
        try {
            return (CustomFieldOption) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int compareTo(CustomFieldOption customFieldOption) {
        return order.compareTo(customFieldOption.getOrder());
    }
}
