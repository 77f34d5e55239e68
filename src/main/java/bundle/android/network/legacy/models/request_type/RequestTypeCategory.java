/*
 * Holds one category record as public fields with plain getters and setters: an id, name,
 * description, image, a double order, a long creation value and int client, creator and parent
 * references. Nothing validates or links these values, and unlike RequestType this class is not
 * Serializable, so it cannot be stored in Java serialized form as it stands.
 */
package bundle.android.network.legacy.models.request_type;

public class RequestTypeCategory {

    public int client;
    public long dateCreated;
    public String description;
    public int govCreator;
    public int id;
    public String image;
    public String name;
    /**
     * A primitive double, so an unset order reads as 0.0 rather than null, unlike the boxed order
     * in CustomField.
     */
    public double order;
    public int parent;

    public int getClient() {
        return client;
    }
    public long getDateCreated() {
        return dateCreated;
    }
    public String getDescription() {
        return description;
    }
    public int getGovCreator() {
        return govCreator;
    }
    public int getId() {
        return id;
    }
    public String getImage() {
        return image;
    }
    public String getName() {
        return name;
    }
    public double getOrder() {
        return order;
    }
    public int getParent() {
        return parent;
    }
    public void setClient(int client) {
        this.client = client;
    }
    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setGovCreator(int govCreator) {
        this.govCreator = govCreator;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOrder(double order) {
        this.order = order;
    }
    public void setParent(int parent) {
        this.parent = parent;
    }
}
