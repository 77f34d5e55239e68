/*
 * Describes a client's interest view: ids, name, description, an image file reference with its id,
 * an icon id and the interest tree. getImageUrl picks the image URL to show from the FileRef.
 */
package bundle.android.network.mobileapi.models.ion;

import android.text.TextUtils;

import bundle.android.network.mobileapi.models.AbstractModel;
import bundle.android.network.mobileapi.models.FileRef;

public class ClientIONView extends AbstractModel {

    /**
     * ClientIONView$$Parcelable parcels this field through Java serialization, unlike the other
     * fields.
     */
    public IONTree interestTree;
    public int clientId;
    public String iconId;
    public int id;
    public String imageId;
    public String name;
    public String description;
    public FileRef image;

    public int getClientId() {
        return clientId;
    }

    public String getDescription() {
        return description;
    }

    public String getIconId() {
        return iconId;
    }

    public int getId() {
        return id;
    }

    public FileRef getImage() {
        return image;
    }

    public String getImageId() {
        return imageId;
    }

    /**
     * Prefers the large URL, which FileRef itself may take from its versions map, then the plain
     * url. It returns null if there is no image or both are empty. E.g. an empty urlLarge, no
     * scalar large entry in versions and url "a.png" gives "a.png".
     */
    public String getImageUrl() {
        if (image != null) {
            if (!TextUtils.isEmpty(image.getUrlLarge())) {
                return image.getUrlLarge();
            }

            if (!TextUtils.isEmpty(image.getUrl())) {
                return image.getUrl();
            }
        }

        return null;
    }

    public IONTree getInterestTree() {
        return interestTree;
    }

    public String getName() {
        return name;
    }

    public void setClientId(final int clientId) {
        this.clientId = clientId;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setIconId(final String iconId) {
        this.iconId = iconId;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setImage(final FileRef image) {
        this.image = image;
    }

    public void setImageId(final String imageId) {
        this.imageId = imageId;
    }

    public void setInterestTree(final IONTree interestTree) {
        this.interestTree = interestTree;
    }

    public void setName(final String name) {
        this.name = name;
    }

}
