/*
 * Holds one user_sync_notifications entry; besides its public fields it has getters for id, read
 * and archived, and a setter for read.
 */
package bundle.android.network.legacy.models;

/**
 * One entry of user_sync_notifications. dateCreated is in epoch seconds.
 */
public class Notification {
    public int id;
    public String title;
    public String message;
    public long dateCreated;
    public int typeId;
    public String routeUrl;
    public boolean is_read;
    public boolean archived;
    public Request request;

    public int getId() {
        return id;
    }

    public boolean isRead() {
        return is_read;
    }

    /**
     * Changes only this object; nothing here reports it to the server.
     */
    public void setRead(boolean read) {
        this.is_read = read;
    }

    public boolean isArchived() {
        return archived;
    }
}
