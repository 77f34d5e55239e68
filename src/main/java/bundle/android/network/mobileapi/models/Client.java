/*
 * A served city's id and name, bound from mobile API replies.
 */
package bundle.android.network.mobileapi.models;

/**
 * A city that the app serves.
 */
public class Client extends AbstractModel {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Client$$Parcelable calls both setters, id first, when it rebuilds a Client.
     */
    public void setId(final int id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

}
