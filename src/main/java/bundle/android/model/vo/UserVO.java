/*
 * Holds a user's profile: names, email, user name, image, phone, timezone, home and work
 * addresses, and three counts named submitted, commented and followed. It is a plain Serializable
 * holder with public fields and matching getters and setters, with no checks and no derived
 * values.
 */
package bundle.android.model.vo;

import java.io.Serializable;

/**
 * Every field is a String or an int, so the whole object can be serialized.
 */
public class UserVO implements Serializable {
    /**
     * The String fields start null and stay null until set, and the getters return them as stored.
     */
    public String firstName;

    public String lastName;

    public String email;

    public String userName;

    public String image;

    public String phone;

    public String timezone;

    public String homeAddress;

    public String workAddress;

    /**
     * The three counts are plain ints that start at 0. This class neither checks them for negative
     * values nor updates them.
     */
    public int submittedCount;

    public int commentedCount;

    public int followedCount;

    public int getCommentedCount() {
        return commentedCount;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getImage() {
        return image;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public int getSubmittedCount() {
        return submittedCount;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUserName() {
        return userName;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setCommentedCount(int commentedCount) {
        this.commentedCount = commentedCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSubmittedCount(int submittedCount) {
        this.submittedCount = submittedCount;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

}
