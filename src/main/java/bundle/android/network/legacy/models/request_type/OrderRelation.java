/*
 * Holds one link between a parent and a child item, each given by an int id and a type string,
 * plus the link's own id and a double orderIndex. Every field is public, so the getters and
 * setters are plain alternatives to direct field access and check nothing.
 */
package bundle.android.network.legacy.models.request_type;

public class OrderRelation {

    /**
     * Until set, the int ids and orderIndex default to 0 and the two type strings to null.
     */
    public int childOrderableId;
    public String childOrderableType;
    public int id;
    public double orderIndex;
    public int parentOrderableId;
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

    public void setChildOrderableId(int childOrderableId) {
        this.childOrderableId = childOrderableId;
    }

    public void setChildOrderableType(String childOrderableType) {
        this.childOrderableType = childOrderableType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderIndex(double orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setParentOrderableId(int parentOrderableId) {
        this.parentOrderableId = parentOrderableId;
    }

    public void setParentOrderableType(String parentOrderableType) {
        this.parentOrderableType = parentOrderableType;
    }
}
