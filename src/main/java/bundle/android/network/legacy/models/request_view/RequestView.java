/*
 * Holds one request record as public fields with plain getters and setters, and flattens it into
 * an Android Parcel so it can be handed across components. writeToParcel and the Parcel
 * constructor form a matched pair: the constructor reads back each value in exactly the order the
 * writer emitted it. The static CREATOR is the entry point Android uses to reach that constructor.
 * The parcel carries the scalar and string fields plus statusUpdates, and booleans travel as
 * single bytes. Because the fields are public, callers can assign them directly and skip the
 * setters.
 */
package bundle.android.network.legacy.models.request_view;

import android.os.Parcel;
import android.os.Parcelable;

import bundle.android.model.vo.ActivityFeedStatusUpdate;
import bundle.android.network.legacy.models.AbstractModel;
import bundle.android.network.legacy.models.FileRefWrapper;

import java.util.List;

public class RequestView extends AbstractModel implements Parcelable {

    public int requestId;

    public int requestTypeId;
    public String requestTypeName;

    public int departmentId;
    public String departmentName;

    public String govUser;

    public String foreignId;

    public boolean displayForeignId;

    public String user;

    public String requestStatus;

    public long dateCreated;

    public int countFollowers;
    public int countSupporters;
    public int countFlagged;

    public String title;
    public String description;

    public boolean isVisible;

    public String address;
    public String zipcode;
    public String location;

    public String priority;

    /**
     * Both default to 0.0, and nothing here marks a coordinate as unset, so an unassigned position
     * looks the same as a real 0.0, 0.0.
     */
    public double lat;
    public double lon;
    public int accuracyM;

    public String imageThumbnail;
    public String image;

    public boolean allowCitizenClosure;

    public int countComments;

    public String requestUrl;
    public String urlTitle;

    public boolean userFollows;
    public boolean isUserRequest;
    public boolean isUserFollowing;
    public boolean isUserSupporting;
    public boolean isUserFlagged;


    public List<RequestViewCustomFieldWrapper> customFields;

    public List<FileRefWrapper> attachments;

    public List<ActivityFeedStatusUpdate> statusUpdates;

    /**
     * The field declarations have no initializers, so fields start at Java defaults: 0, 0.0,
     * false, and null for strings and lists. Callers fill them afterwards through the setters or
     * by direct assignment.
     */
    public RequestView(){
        super();
    }

    public int getAccuracyM() {
        return accuracyM;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object.
     */
    public List<FileRefWrapper> getAttachments() {
        return attachments;
    }

    public int getCountComments() {
        return countComments;
    }

    public int getCountFlagged() {
        return countFlagged;
    }

    public int getCountFollowers() {
        return countFollowers;
    }

    public int getCountSupporters() {
        return countSupporters;
    }

    /**
     * Like getAttachments, this hands out the live list reference, and it is null until something
     * sets it.
     */
    public List<RequestViewCustomFieldWrapper> getCustomFields() {
        return customFields;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDescription() {
        return description;
    }

    public String getForeignId() {
        return foreignId;
    }

    public String getGovUser() {
        return govUser;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public double getLat() {
        return lat;
    }

    public String getLocation() {
        return location;
    }

    public double getLon() {
        return lon;
    }

    public String getPriority() {
        return priority;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public int getRequestTypeId() {
        return requestTypeId;
    }

    public String getRequestTypeName() {
        return requestTypeName;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Returns the same list reference that was set or read from the parcel, which may be null.
     */
    public List<ActivityFeedStatusUpdate> getStatusUpdates() {
        return statusUpdates;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public String getUser() {
        return user;
    }

    public String getZipcode() {
        return zipcode;
    }

    public boolean isAllowCitizenClosure() {
        return allowCitizenClosure;
    }

    public boolean isDisplayForeignId() {
        return displayForeignId;
    }

    public boolean isUserFlagged() {
        return isUserFlagged;
    }

    public boolean isUserFollowing() {
        return isUserFollowing;
    }

    /**
     * Reads userFollows, which is a separate field from isUserFollowing. Both are stored and
     * parcelled independently, and nothing in this class keeps them equal.
     */
    public boolean isUserFollows() {
        return userFollows;
    }

    public boolean isUserRequest() {
        return isUserRequest;
    }

    public boolean isUserSupporting() {
        return isUserSupporting;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setAccuracyM(int accuracyM) {
        this.accuracyM = accuracyM;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllowCitizenClosure(boolean allowCitizenClosure) {
        this.allowCitizenClosure = allowCitizenClosure;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this object.
     */
    public void setAttachments(List<FileRefWrapper> attachments) {
        this.attachments = attachments;
    }

    public void setCountComments(int countComments) {
        this.countComments = countComments;
    }

    public void setCountFlagged(int countFlagged) {
        this.countFlagged = countFlagged;
    }

    public void setCountFollowers(int countFollowers) {
        this.countFollowers = countFollowers;
    }

    public void setCountSupporters(int countSupporters) {
        this.countSupporters = countSupporters;
    }

    public void setCustomFields(List<RequestViewCustomFieldWrapper> customFields) {
        this.customFields = customFields;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayForeignId(boolean displayForeignId) {
        this.displayForeignId = displayForeignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public void setGovUser(String govUser) {
        this.govUser = govUser;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setRequestTypeId(int requestTypeId) {
        this.requestTypeId = requestTypeId;
    }

    public void setRequestTypeName(String requestTypeName) {
        this.requestTypeName = requestTypeName;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setStatusUpdates(List<ActivityFeedStatusUpdate> statusUpdates) {
        this.statusUpdates = statusUpdates;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * The parameter drops the "is" prefix, so it does not shadow the field named isUserFlagged and
     * the assignment needs no "this.".
     */
    public void setUserFlagged(boolean userFlagged) {
        isUserFlagged = userFlagged;
    }

    public void setUserFollowing(boolean userFollowing) {
        isUserFollowing = userFollowing;
    }

    public void setUserFollows(boolean userFollows) {
        this.userFollows = userFollows;
    }

    public void setUserRequest(boolean userRequest) {
        isUserRequest = userRequest;
    }

    public void setUserSupporting(boolean userSupporting) {
        isUserSupporting = userSupporting;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the special content the
     * Parcelable contract asks to be flagged here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores values by position, not by name, so this write sequence and the reads in the
     * Parcel constructor must match one for one. For example, if an extra writeInt were added
     * after requestId on this side only, the reader would take it as requestTypeId, and every
     * later field would be read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.requestId);
        dest.writeInt(this.requestTypeId);
        dest.writeString(this.requestTypeName);
        dest.writeInt(this.departmentId);
        dest.writeString(this.departmentName);
        dest.writeString(this.govUser);
        dest.writeString(this.foreignId);
        // Writes true as byte 1 and false as byte 0. The reader turns any nonzero byte back into
        // true.
        dest.writeByte(this.displayForeignId ? (byte) 1 : (byte) 0);
        dest.writeString(this.user);
        dest.writeString(this.requestStatus);
        // Writes dateCreated as a full long, so all 64 bits come back unchanged.
        dest.writeLong(this.dateCreated);
        dest.writeInt(this.countFollowers);
        dest.writeInt(this.countSupporters);
        dest.writeInt(this.countFlagged);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeByte(this.isVisible ? (byte) 1 : (byte) 0);
        dest.writeString(this.address);
        dest.writeString(this.zipcode);
        dest.writeString(this.location);
        dest.writeString(this.priority);
        // Both doubles are written at full precision, so lat and lon round-trip exactly.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeInt(this.accuracyM);
        dest.writeString(this.imageThumbnail);
        dest.writeString(this.image);
        dest.writeByte(this.allowCitizenClosure ? (byte) 1 : (byte) 0);
        dest.writeInt(this.countComments);
        dest.writeString(this.requestUrl);
        dest.writeString(this.urlTitle);
        dest.writeByte(this.userFollows ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUserRequest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUserFollowing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUserSupporting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUserFlagged ? (byte) 1 : (byte) 0);
        // writeTypedList writes the list size and then each ActivityFeedStatusUpdate through that
        // type's own writeToParcel. A null list is written as size -1 and comes back as null, not
        // as an empty list.
        dest.writeTypedList(this.statusUpdates);
    }

    /**
     * Rebuilds an instance by reading values in the writer's order. Java inserts an implicit
     * super() call, so the AbstractModel no-arg constructor still runs first.
     */
    public RequestView(Parcel in) {
        this.requestId = in.readInt();
        this.requestTypeId = in.readInt();
        this.requestTypeName = in.readString();
        this.departmentId = in.readInt();
        this.departmentName = in.readString();
        this.govUser = in.readString();
        this.foreignId = in.readString();
        // Treats any nonzero byte as true, matching the 1 or 0 written for each boolean.
        this.displayForeignId = in.readByte() != 0;
        this.user = in.readString();
        this.requestStatus = in.readString();
        this.dateCreated = in.readLong();
        this.countFollowers = in.readInt();
        this.countSupporters = in.readInt();
        this.countFlagged = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.isVisible = in.readByte() != 0;
        this.address = in.readString();
        this.zipcode = in.readString();
        this.location = in.readString();
        this.priority = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.accuracyM = in.readInt();
        this.imageThumbnail = in.readString();
        this.image = in.readString();
        this.allowCitizenClosure = in.readByte() != 0;
        this.countComments = in.readInt();
        this.requestUrl = in.readString();
        this.urlTitle = in.readString();
        this.userFollows = in.readByte() != 0;
        this.isUserRequest = in.readByte() != 0;
        this.isUserFollowing = in.readByte() != 0;
        this.isUserSupporting = in.readByte() != 0;
        this.isUserFlagged = in.readByte() != 0;
        // Needs ActivityFeedStatusUpdate.CREATOR to rebuild each element. It yields null when the
        // writer stored a null list, so callers must handle a null statusUpdates.
        this.statusUpdates = in.createTypedArrayList(ActivityFeedStatusUpdate.CREATOR);
    }

    /**
     * Android looks up this field by the exact name CREATOR when unparcelling a RequestView, so it
     * must stay public, static and final under that name. newArray supplies correctly typed arrays
     * when several instances are read together.
     */
    public static final Parcelable.Creator<RequestView> CREATOR = new Parcelable.Creator<RequestView>() {
        @Override
        public RequestView createFromParcel(Parcel source) {
            return new RequestView(source);
        }

        @Override
        public RequestView[] newArray(int size) {
            return new RequestView[size];
        }
    };
}
