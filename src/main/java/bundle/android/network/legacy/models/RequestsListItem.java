/*
 * Plain data holder for one request entry: text fields, counters, a creation time, coordinates, a
 * primary attachment and a visibility flag. Every field is public and has its own getter and
 * setter. Three flags are stored as ints but read back as booleans, so callers see only whether
 * the stored value equals 1.
 */
package bundle.android.network.legacy.models;

import bundle.android.network.mobileapi.models.FileRef;

public class RequestsListItem {
    public String address;
    public String description;
    public String formattedAddress;
    /**
     * Kept as a String, separate from the numeric lat and lon below; nothing here keeps the two in
     * step.
     */
    public String location;

    public String user;
    public String title;
    public String status;
    public String rank;
    public String zipcode;
    public String imageThumbnail;

    public int id;
    public int countComments;
    public int countFollowers;
    public int countSupporters;
    /**
     * These three flags are stored as ints. Only 1 reads as true in the boolean getters, so 0, 2
     * or -1 all read as false.
     */
    public int userRequest;
    public int userFollows;
    public int userComments;

    public long dateCreated;

    /**
     * Both coordinates default to 0.0 when unset, which can't be told apart from a real zero
     * coordinate.
     */
    public double lat;
    public double lon;

    public FileRef primaryAttachment;

    /**
     * The field and its getter share the name isVisible, while the setter is setVisible. Java
     * allows a method and a field with the same name.
     */
    public boolean isVisible;

    public String getAddress() {
        return address;
    }

    public int getCountComments() {
        return countComments;
    }

    public int getCountFollowers() {
        return countFollowers;
    }

    public int getCountSupporters() {
        return countSupporters;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getDescription() {
        return description;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public int getId() {
        return id;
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

    public FileRef getPrimaryAttachment() {
        return primaryAttachment;
    }

    public String getRank() {
        return rank;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }

    /**
     * Returns true only when userComments is exactly 1. For example, setUserComments(1) gives true
     * and setUserComments(2) gives false.
     */
    public boolean getUserComments() {
        return userComments == 1;
    }

    /**
     * Same rule as getUserComments: only 1 means true.
     */
    public boolean getUserFollows() {
        return userFollows == 1;
    }

    /**
     * Same rule as getUserComments: only 1 means true.
     */
    public boolean getUserRequest() {
        return userRequest == 1;
    }

    public String getZipcode() {
        return zipcode;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountComments(int countComments) {
        this.countComments = countComments;
    }

    public void setCountFollowers(int countFollowers) {
        this.countFollowers = countFollowers;
    }

    public void setCountSupporters(int countSupporters) {
        this.countSupporters = countSupporters;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setPrimaryAttachment(FileRef primaryAttachment) {
        this.primaryAttachment = primaryAttachment;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Takes the raw int rather than a boolean, so getUserComments reads true only if the value
     * passed here is 1.
     */
    public void setUserComments(int userComments) {
        this.userComments = userComments;
    }

    public void setUserFollows(int userFollows) {
        this.userFollows = userFollows;
    }

    public void setUserRequest(int userRequest) {
        this.userRequest = userRequest;
    }

    /**
     * The parameter name differs from the field name, so no this. qualifier is needed.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
