/*
 * Holds a request draft's data: its type, privacy flag, address, optional coordinates,
 * description, attachments, custom field values, and a flag for sending once connectivity returns.
 * convertToRequestListVO turns the draft into a RequestsListItem so it can appear in a request
 * list.
 */
package bundle.android.model.vo;

import app.ui.util.UiUtils;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.network.legacy.models.request_type.RequestType;
import bundle.android.network.mobileapi.models.FileRef;

import com.publicstuff.palo_alto.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RequestDraftVO implements Serializable {
    public RequestType requestType;
    public boolean isPrivate;
    public String address;
    public String zipcode;
    /**
     * Latitude and longitude are boxed so that null can mean no location; convertToRequestListVO
     * copies the coordinates only when both are non-null.
     */
    public Double latitude;
    public Double longitude;
    public String description;
    public List<FileRef> attachments = new ArrayList<>();
    public Map<String, String> customFieldValues = new HashMap<>();
    public boolean toSendOnConnectivity;
    /**
     * Drawn once per instance from a new Random, so it can be any int, negative ones included. It
     * is not checked against other drafts, and setUniqueId replaces it.
     */
    public int uniqueId = new Random().nextInt();

    /**
     * Builds a new list item on each call and leaves the draft itself unchanged.
     */
    public RequestsListItem convertToRequestListVO(PublicStuffApplication application) {
        RequestsListItem requestListItem;
        requestListItem = new RequestsListItem();
        // Without a request type, the title keeps the item's default value.
        if (requestType != null)
            requestListItem.setTitle(requestType.getName());
        requestListItem.setAddress(address);
        // Passes null as the second part and the noLocationProvided string from the application's
        // resources as the last argument to joinAddress.
        requestListItem.setFormattedAddress(UiUtils.joinAddress(address, null, zipcode, application.getString(R.string.noLocationProvided)));
        // Every converted draft gets the fixed status "other".
        requestListItem.setStatus("other");
        // Both coordinates must be present; a draft with only a latitude gets neither value
        // copied.
        if (latitude != null && longitude != null) {
            requestListItem.setLat(latitude);
            requestListItem.setLon(longitude);
        }
        // Uses only the first attachment, both for the thumbnail (its small URL) and as the
        // primary attachment. A null first entry leaves both unset, even when later entries exist.
        if (attachments != null && !attachments.isEmpty()) {
            FileRef fileRef = attachments.get(0);
            if (fileRef != null) {
                requestListItem.setImageThumbnail(fileRef.getUrlSmall());
                requestListItem.setPrimaryAttachment(fileRef);
            }
        }
        return requestListItem;
    }

    public String getAddress() {
        return address;
    }

    public List<FileRef> getAttachments() {
        return attachments;
    }

    public Map<String, String> getCustomFieldValues() {
        return customFieldValues;
    }

    public String getDescription() {
        return description;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public String getZipcode() {
        return zipcode;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isToSendOnConnectivity() {
        return toSendOnConnectivity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttachments(List<FileRef> attachments) {
        this.attachments = attachments;
    }

    public void setCustomFieldValues(Map<String, String> customFieldValues) {
        this.customFieldValues = customFieldValues;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public void setToSendOnConnectivity(boolean toSendOnConnectivity) {
        this.toSendOnConnectivity = toSendOnConnectivity;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Includes attachments and custom field values through their own toString output.
     */
    @Override
    public String toString() {
        return "RequestDraftVO{" +
                "uniqueId=" + uniqueId +
                ", description='" + description + '\'' +
                ", requestType=" + requestType +
                ", isPrivate=" + isPrivate +
                ", address='" + address + '\'' +
                ", zipcode='" + zipcode + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", attachments=" + attachments +
                ", customFieldValues=" + customFieldValues +
                ", toSendOnConnectivity=" + toSendOnConnectivity +
                '}';
    }
}
