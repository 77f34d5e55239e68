/*
 * Carries one comment in an activity feed: its text, author name, image links, creation time, two
 * flags and optional attachments. Through ActivityFeedItem it reports create_date as its feed
 * date. It can travel in an Android Parcel, where the private constructor reads back exactly what
 * writeToParcel writes. Attachments are not part of that parcel.
 */
package bundle.android.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import bundle.android.network.legacy.models.FileRefWrapper;

import java.util.List;

public class ActivityFeedComment implements Parcelable, ActivityFeedItem {
    public String image;
    public String image_thumbnail;
    public long id;
    public String comment_text;
    public long create_date;
    public String username;
    public boolean is_user_comment;
    public boolean is_gov;
    /**
     * No constructor sets it, so it is null until setAttachments is called, and it is null again
     * on an instance rebuilt from a parcel.
     */
    public List<FileRefWrapper> attachments;

    public ActivityFeedComment() {
    }

    public ActivityFeedComment(String image, String image_thumbnail,
                               long id, String comment_text,
                               long create_date, String username,
                               boolean is_user_comment,
                               boolean is_gov) {
        this.image = image;
        this.image_thumbnail = image_thumbnail;
        this.id = id;
        this.comment_text = comment_text;
        this.create_date = create_date;
        this.username = username;
        this.is_user_comment = is_user_comment;
        this.is_gov = is_gov;
    }

    /**
     * Reads in the same order that writeToParcel writes: two strings, a long, a string, a long, a
     * string, then two flag bytes. Changing the order on one side only shifts every later read. A
     * nonzero byte becomes true.
     */
    private ActivityFeedComment(Parcel in) {
        image = in.readString();
        image_thumbnail = in.readString();
        id = in.readLong();
        comment_text = in.readString();
        create_date = in.readLong();
        username = in.readString();
        is_user_comment = in.readByte() != 0;
        is_gov = in.readByte() != 0;
    }

    public List<FileRefWrapper> getAttachments() {
        return attachments;
    }

    public String getComment_text() {
        return comment_text;
    }

    public long getCreate_date() {
        return create_date;
    }

    /**
     * Feed ordering through ActivityFeedItem uses the creation time, and getCreate_date returns
     * the same value.
     */
    @Override
    public long getDate() {
        return create_date;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_thumbnail() {
        return image_thumbnail;
    }

    public String getUsername() {
        return username;
    }

    public boolean isIs_gov() {
        return is_gov;
    }

    public boolean isIs_user_comment() {
        return is_user_comment;
    }

    public void setAttachments(List<FileRefWrapper>  attachments) {
        this.attachments = attachments;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_thumbnail(String image_thumbnail) {
        this.image_thumbnail = image_thumbnail;
    }

    public void setIs_gov(boolean is_gov) {
        this.is_gov = is_gov;
    }

    public void setIs_user_comment(boolean is_user_comment) {
        this.is_user_comment = is_user_comment;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Lists every field except attachments.
     */
    @Override
    public String toString() {
        return "ActivityFeedComment{" +
                "image='" + image + '\'' +
                ", image_thumbnail='" + image_thumbnail + '\'' +
                ", id=" + id +
                ", comment_text='" + comment_text + '\'' +
                ", create_date=" + create_date +
                ", username='" + username + '\'' +
                ", is_user_comment=" + is_user_comment +
                ", is_gov=" + is_gov +
                '}';
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(image_thumbnail);
        dest.writeLong(id);
        dest.writeString(comment_text);
        dest.writeLong(create_date);
        dest.writeString(username);
        // Each boolean goes out as a byte, 1 for true and 0 for false, to match the readByte calls
        // in the parcel constructor.
        dest.writeByte((byte) (is_user_comment ? 1 : 0));
        dest.writeByte((byte) (is_gov ? 1 : 0));
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the private constructor;
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<ActivityFeedComment> CREATOR = new Creator<ActivityFeedComment>() {
        @Override
        public ActivityFeedComment createFromParcel(Parcel in) {
            return new ActivityFeedComment(in);
        }

        @Override
        public ActivityFeedComment[] newArray(int size) {
            return new ActivityFeedComment[size];
        }
    };
}
