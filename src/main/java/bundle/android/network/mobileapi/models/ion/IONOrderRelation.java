/*
 * Holds one ordering link in the interest tree data: a child item, given by id and type string,
 * placed under a parent item, also given by id and type, at position orderIndex.
 */
package bundle.android.network.mobileapi.models.ion;

import bundle.android.network.mobileapi.models.AbstractModel;

public class IONOrderRelation extends AbstractModel {

    public int childOrderableId;
    public int id;
    public int parentOrderableId;
    /**
     * This is a double rather than an int, so a position can fall between two whole numbers.
     */
    public double orderIndex;
    public String childOrderableType;
    public String parentOrderableType;

    public int getChildOrderableId() {
        return childOrderableId;
    }

    public String getChildOrderableType() {
        return childOrderableType;
    }

    public int getId() {
        return id;
    }

    public double getOrderIndex() {
        return orderIndex;
    }

    public int getParentOrderableId() {
        return parentOrderableId;
    }

    public String getParentOrderableType() {
        return parentOrderableType;
    }

    public void setChildOrderableId(final int childOrderableId) {
        this.childOrderableId = childOrderableId;
    }

    public void setChildOrderableType(final String childOrderableType) {
        this.childOrderableType = childOrderableType;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setOrderIndex(final double orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setParentOrderableId(final int parentOrderableId) {
        this.parentOrderableId = parentOrderableId;
    }

    public void setParentOrderableType(final String parentOrderableType) {
        this.parentOrderableType = parentOrderableType;
    }

}
