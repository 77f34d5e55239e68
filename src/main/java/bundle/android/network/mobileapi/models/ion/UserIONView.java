/*
 * Holds a list of interests and derives the list of their ids.
 */
package bundle.android.network.mobileapi.models.ion;

import bundle.android.network.mobileapi.models.AbstractModel;

import java.util.ArrayList;
import java.util.List;

public class UserIONView extends AbstractModel {

    public List<IONInterest> interests;

    /**
     * Always returns a new list, empty when interests is null or empty; e.g. interests with ids 4
     * and 9 give [4, 9]. Changing the returned list leaves interests untouched.
     */
    public List<Integer> getInterestIds() {
        final List<Integer> ids = new ArrayList<>();

        if (interests != null && !interests.isEmpty()) {
            for (final IONInterest interest : interests) {
                ids.add(interest.getId());
            }
        }

        return ids;
    }

    public List<IONInterest> getInterests() {
        return interests;
    }

    public void setInterests(final List<IONInterest> interests) {
        this.interests = interests;
    }

}
