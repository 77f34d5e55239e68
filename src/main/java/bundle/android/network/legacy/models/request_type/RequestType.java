/*
 * Describes one request type as public fields with getters and setters, and turns two free-text
 * requirement strings into yes/no answers. The address and description requirements each go
 * through three checks that compare the stored string, ignoring case, with the DISABLED, OPTIONAL
 * and REQUIRED constants, so at most one of the three returns true for a given value. No setter
 * validates its input, and the checks read the field at call time, so a later setter call changes
 * their answers.
 */
package bundle.android.network.legacy.models.request_type;

import android.text.TextUtils;

import bundle.android.model.vo.GeocoderVO;
import bundle.android.network.legacy.models.request_type.custom_field.CustomFieldWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the GeocoderVO and CustomFieldWrapper objects
 * it holds at that moment are themselves serializable; otherwise writing it throws
 * NotSerializableException.
 */
public class RequestType implements Serializable {
    /**
     * Read by isAddressDisabled, isAddressOptional and isAddressRequired; any value other than the
     * three constants, in any letter case, makes all three return false.
     */
    public String addressRequirement;
    /**
     * These int fields are kept as raw numbers; nothing in this class turns them into booleans, so
     * each caller decides how to read them.
     */
    public int allowAnonymous;
    public int allowCitizenClosure;
    public int categoryId;
    public List<Integer> categoryIds;
    public int clientId;
    public String confirmation;
    public List<CustomFieldWrapper> customFields;
    public GeocoderVO geocoder;
    public String description;
    public String descriptionRequirement;
    public int disableDescription;
    public int disableTitle;
    public int forcePrivate;
    public int geoFenceId;
    public int hasCustomFields;
    public int id;
    public String image;
    /**
     * Unlike the int fields, isCategory and isSurvey are real booleans, and their setters are
     * named setCategory and setSurvey rather than following the field names.
     */
    public boolean isCategory;
    public int isPublic;
    public String name;
    public double order;
    public boolean isSurvey;
    public int requireAddress;

    public String getAddressRequirement() {
        return addressRequirement;
    }
    public int getAllowAnonymous() {
        return allowAnonymous;
    }
    public int getAllowCitizenClosure() {
        return allowCitizenClosure;
    }
    public int getCategoryId() {
        return categoryId;
    }
    public List<Integer> getCategoryIds() {
        return categoryIds;
    }
    public int getClientId() {
        return clientId;
    }
    public String getConfirmation() {
        return confirmation;
    }
    public List<CustomFieldWrapper> getCustomFields() {
        return customFields;
    }
    public String getDescription() {
        return description;
    }
    public String getDescriptionRequirement() {
        return descriptionRequirement;
    }
    public int getDisableDescription() {
        return disableDescription;
    }
    public int getDisableTitle() {
        return disableTitle;
    }
    public int getForcePrivate() {
        return forcePrivate;
    }
    public int getGeoFenceId() {
        return geoFenceId;
    }
    public GeocoderVO getGeocoder() {
        return geocoder;
    }
    public int getHasCustomFields() {
        return hasCustomFields;
    }
    public int getId() {
        return id;
    }
    public String getImage() {
        return image;
    }
    public int getIsPublic() {
        return isPublic;
    }
    public String getName() {
        return name;
    }
    public double getOrder() {
        return order;
    }
    public int getRequireAddress() {
        return requireAddress;
    }
    public void setAddressRequirement(String addressRequirement) {
        this.addressRequirement = addressRequirement;
    }
    public void setAllowAnonymous(int allowAnonymous) {
        this.allowAnonymous = allowAnonymous;
    }
    public void setAllowCitizenClosure(int allowCitizenClosure) {
        this.allowCitizenClosure = allowCitizenClosure;
    }
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    public void setCategoryIds(List<Integer> categoryIds) {
        this.categoryIds = categoryIds;
    }
    public void setClientId(int clientId) {
        this.clientId = clientId;
    }
    public void setConfirmation(String confirmation) {
        this.confirmation = confirmation;
    }
    public void setCustomFields(List<CustomFieldWrapper> customFields) {
        this.customFields = customFields;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDescriptionRequirement(String descriptionRequirement) {
        this.descriptionRequirement = descriptionRequirement;
    }
    public void setDisableDescription(int disableDescription) {
        this.disableDescription = disableDescription;
    }
    public void setDisableTitle(int disableTitle) {
        this.disableTitle = disableTitle;
    }
    public void setForcePrivate(int forcePrivate) {
        this.forcePrivate = forcePrivate;
    }
    public void setGeoFenceId(int geoFenceId) {
        this.geoFenceId = geoFenceId;
    }
    public void setGeocoder(GeocoderVO geocoder) {
        this.geocoder = geocoder;
    }
    public void setHasCustomFields(int hasCustomFields) {
        this.hasCustomFields = hasCustomFields;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOrder(double order) {
        this.order = order;
    }
    public void setRequireAddress(int requireAddress) {
        this.requireAddress = requireAddress;
    }
    /**
     * TextUtils.isEmpty is true for null or an empty string, so the guard keeps equalsIgnoreCase
     * from being called on null. Example: "disabled" gives true here and false from the optional
     * and required checks; null gives false from all three.
     */
    public boolean isAddressDisabled() {
        return !TextUtils.isEmpty(addressRequirement) && addressRequirement.equalsIgnoreCase(REQUIREMENT_DISABLED);
    }
    public boolean isAddressOptional() {
        return !TextUtils.isEmpty(addressRequirement) && addressRequirement.equalsIgnoreCase(REQUIREMENT_OPTIONAL);
    }
    public boolean isAddressRequired() {
        return !TextUtils.isEmpty(addressRequirement) && addressRequirement.equalsIgnoreCase(REQUIREMENT_REQUIRED);
    }
    public boolean isCategory() {
        return isCategory;
    }
    /**
     * Same logic as the address checks, applied to descriptionRequirement, so a null or
     * unrecognised value makes all three description checks return false.
     */
    public boolean isDescriptionDisabled() {
        return !TextUtils.isEmpty(descriptionRequirement) && descriptionRequirement.equalsIgnoreCase(REQUIREMENT_DISABLED);
    }
    public boolean isDescriptionOptional() {
        return !TextUtils.isEmpty(descriptionRequirement) && descriptionRequirement.equalsIgnoreCase(REQUIREMENT_OPTIONAL);
    }
    public boolean isDescriptionRequired() {
        return !TextUtils.isEmpty(descriptionRequirement) && descriptionRequirement.equalsIgnoreCase(REQUIREMENT_REQUIRED);
    }
    public boolean isSurvey() {
        return isSurvey;
    }
    public void setCategory(boolean category) {
        isCategory = category;
    }
    public void setSurvey(boolean survey) {
        isSurvey = survey;
    }
    /**
     * Compared with equalsIgnoreCase, so stored values need not be upper case, but any spelling or
     * spacing difference matches none of the three.
     */
    public static final String REQUIREMENT_DISABLED = "DISABLED";
    public static final String REQUIREMENT_OPTIONAL = "OPTIONAL";
    public static final String REQUIREMENT_REQUIRED = "REQUIRED";
}
