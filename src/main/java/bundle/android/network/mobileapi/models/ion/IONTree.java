/*
 * Bundles a list of interests with the order relations that place items under parents; both lists
 * are set and read as given, with no checks linking them.
 */
package bundle.android.network.mobileapi.models.ion;

import bundle.android.network.mobileapi.models.AbstractModel;

import java.util.List;

public class IONTree extends AbstractModel {

    public List<IONInterest> interests;
    public List<IONOrderRelation> orderRelations;

    public List<IONInterest> getInterests() {
        return interests;
    }

    public List<IONOrderRelation> getOrderRelations() {
        return orderRelations;
    }

    public void setInterests(final List<IONInterest> interests) {
        this.interests = interests;
    }

    public void setOrderRelations(final List<IONOrderRelation> orderRelations) {
        this.orderRelations = orderRelations;
    }

}
