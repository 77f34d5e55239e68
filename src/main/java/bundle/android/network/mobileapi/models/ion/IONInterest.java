package bundle.android.network.mobileapi.models.ion;

import bundle.android.network.mobileapi.models.AbstractModel;

/**
 * An interest, or a category that groups interests when isCategory is set.
 */
public class IONInterest extends AbstractModel {

    public int id;
    public String name;
    public String description;
    public boolean isCategory;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCategory() {
        return isCategory;
    }

}
