/*
 * Records one status change in an activity feed: from status_from to status_to at date_updated,
 * with an optional username. It supplies date_updated as its feed date and is Parcelable, writing
 * and reading the two status strings and the date in one fixed order.
 */
package bundle.android.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityFeedStatusUpdate implements Parcelable, ActivityFeedItem {
    public String status_from;
    public String status_to;
    public long date_updated;
    /**
     * Set only through setUsername or the field itself. Neither constructor fills it and the
     * parcel does not carry it, so it is null on an instance rebuilt from a parcel.
     */
    public String username;

    public ActivityFeedStatusUpdate() {
    }

    public ActivityFeedStatusUpdate(String status_from, String status_to, long date_updated) {
        this.status_from = status_from;
        this.status_to = status_to;
        this.date_updated = date_updated;
    }

    /**
     * Must read status_from, status_to and date_updated in the same order that writeToParcel
     * writes them, or the values land in the wrong fields.
     */
    private ActivityFeedStatusUpdate(Parcel in) {
        status_from = in.readString();
        status_to = in.readString();
        date_updated = in.readLong();
    }

    @Override
    public long getDate() {
        return date_updated;
    }

    public long getDate_updated() {
        return date_updated;
    }

    public String getStatus_from() {
        return status_from;
    }

    public String getStatus_to() {
        return status_to;
    }

    public String getUsername() {
        return username;
    }

    public void setDate_updated(long date_updated) {
        this.date_updated = date_updated;
    }

    public void setStatus_from(String status_from) {
        this.status_from = status_from;
    }

    public void setStatus_to(String status_to) {
        this.status_to = status_to;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "ActivityFeedStatusUpdate{" +
                "status_from='" + status_from + '\'' +
                ", status_to='" + status_to + '\'' +
                ", date_updated=" + date_updated +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status_from);
        dest.writeString(status_to);
        dest.writeLong(date_updated);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the private constructor.
     */
    public static final Creator<ActivityFeedStatusUpdate> CREATOR = new Creator<ActivityFeedStatusUpdate>() {
        @Override
        public ActivityFeedStatusUpdate createFromParcel(Parcel in) {
            return new ActivityFeedStatusUpdate(in);
        }

        @Override
        public ActivityFeedStatusUpdate[] newArray(int size) {
            return new ActivityFeedStatusUpdate[size];
        }
    };
}
