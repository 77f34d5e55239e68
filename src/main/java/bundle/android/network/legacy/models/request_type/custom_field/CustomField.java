/*
 * Holds one custom field with its metadata, a wrapped option list and a lazily built, sorted list
 * of the unwrapped options. getOptionsUnwrapped fills that cache from options on its first call
 * and keeps returning the same list, so a later setOptions is not seen unless setOptionsUnwrapped
 * first resets the cache to null.
 */
package bundle.android.network.legacy.models.request_type.custom_field;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomField implements Serializable, Comparable<CustomField> {
    public String description;
    public String foreignId;
    public int id;
    public int isPublic;
    public String name;
    public List<CustomFieldOptionWrapper> options;
    public List<CustomFieldOption> optionsUnwrapped;
    /**
     * Boxed, so getOrder and compareTo throw NullPointerException while it is null; setOrder
     * always stores a non-null value.
     */
    public Double order;
    public int requestTypeId;
    public int required;
    public String type;
    public String value;
    public String getDescription() {
        return description;
    }
    public String getForeignId() {
        return foreignId;
    }
    public int getId() {
        return id;
    }
    public int getIsPublic() {
        return isPublic;
    }
    public String getName() {
        return name;
    }
    public List<CustomFieldOptionWrapper> getOptions() {
        return options;
    }
    public List<CustomFieldOption> getOptionsUnwrapped() {
        // Built only once; an empty result is also cached, so options set after that first call
        // are ignored.
        if (optionsUnwrapped == null) {
            this.optionsUnwrapped = new ArrayList<>();

            // get rid of the wrapper byproduct
            if (options != null && !options.isEmpty()) {
                for (CustomFieldOptionWrapper option : options) {
                    // Null wrappers and wrappers with no option are skipped, so the result can be
                    // shorter than options.
                    if (option != null && option.option != null) {
                        this.optionsUnwrapped.add(option.option);
                    }
                }
                // Sorts with CustomFieldOption.compareTo, so every kept option needs a non-null
                // order or the sort throws NullPointerException.
                Collections.sort(optionsUnwrapped);
            }
        }

        return this.optionsUnwrapped;
    }
    public double getOrder() {
        return order;
    }
    public int getRequestTypeId() {
        return requestTypeId;
    }
    public int getRequired() {
        return required;
    }
    public String getType() {
        return type;
    }
    public String getValue() {
        return value;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOptions(List<CustomFieldOptionWrapper> options) {
        this.options = options;
    }
    public void setOrder(double order) {
        this.order = order;
    }
    public void setRequestTypeId(int requestTypeId) {
        this.requestTypeId = requestTypeId;
    }
    public void setRequired(int required) {
        this.required = required;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public void setOptionsUnwrapped(List<CustomFieldOption> optionsUnwrapped) {
        this.optionsUnwrapped = optionsUnwrapped;
    }
    /**
     * Orders fields by order alone, so two fields with the same order compare as 0.
     */
    @Override
    public int compareTo(CustomField customField) {
        return order.compareTo(customField.getOrder());
    }
}
