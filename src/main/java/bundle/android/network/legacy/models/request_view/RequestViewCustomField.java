/*
 * Describes one custom field attached to a request, with its value and option details, and makes
 * it both Parcelable and sortable. The only constructor reads from a Parcel in the same order
 * writeToParcel writes, and the setters adjust values afterwards. order is a nullable Double, so
 * it is parcelled behind a one-byte presence flag, and compareTo sorts on it.
 */
package bundle.android.network.legacy.models.request_view;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestViewCustomField implements Comparable<RequestViewCustomField>, Parcelable{

    public int id;

    public String foreignId;

    public String name;

    public String description;

    public String type;

    public String value;

    public int isPublic;

    public int customFieldId;

    public String optionDescription;

    public String optionForeignId;

    public Double order;

    /**
     * This is the sole constructor, so every instance here originates from a Parcel.
     */
    public RequestViewCustomField(Parcel in) {
        id = in.readInt();
        foreignId = in.readString();
        name = in.readString();
        description = in.readString();
        type = in.readString();
        value = in.readString();
        isPublic = in.readInt();
        customFieldId = in.readInt();
        optionDescription = in.readString();
        optionForeignId = in.readString();
        // The flag says whether a double follows. A 0 means order was null and no double was
        // written, so reading one anyway would consume the next object's bytes.
        if (in.readByte() == 0) {
            order = null;
        } else {
            order = in.readDouble();
        }
    }

    public int getCustomFieldId() {
        return customFieldId;
    }

    public String getDescription() {
        return description;
    }

    public String getForeignId() {
        return foreignId;
    }

    public int getId() {
        return id;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public String getName() {
        return name;
    }

    public String getOptionDescription() {
        return optionDescription;
    }

    public String getOptionForeignId() {
        return optionForeignId;
    }

    public Double getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setCustomFieldId(int customFieldId) {
        this.customFieldId = customFieldId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionDescription(String optionDescription) {
        this.optionDescription = optionDescription;
    }

    public void setOptionForeignId(String optionForeignId) {
        this.optionForeignId = optionForeignId;
    }

    /**
     * Takes a primitive double, which is autoboxed into the Double field. That means it cannot put
     * order back to null.
     */
    public void setOrder(double order) {
        this.order = order;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.foreignId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeString(this.value);
        dest.writeInt(this.isPublic);
        dest.writeInt(this.customFieldId);
        dest.writeString(this.optionDescription);
        dest.writeString(this.optionForeignId);
        // A Parcel cannot hold a null double, so a presence byte goes first. For example, order
        // 2.5 writes byte 1 and then 2.5, while a null order writes only byte 0.
        if (order == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(order);
        }
    }

    /**
     * Android finds this by the name CREATOR, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<RequestViewCustomField> CREATOR = new Parcelable.Creator<RequestViewCustomField>() {
        @Override
        public RequestViewCustomField createFromParcel(Parcel source) {
            return new RequestViewCustomField(source);
        }

        @Override
        public RequestViewCustomField[] newArray(int size) {
            return new RequestViewCustomField[size];
        }
    };


    /**
     * Sorts ascending by order through Double.compareTo. That places -0.0 before 0.0 and NaN after
     * every other value; fields without an order come last.
     */
    @Override
    public int compareTo(RequestViewCustomField another) {
        // Example: orders [3.0, null, 1.0] sort to [1.0, 3.0, null]. Two null orders compare as 0,
        // so a stable sort keeps them in their input order.
        return this.order == null ? (another.order == null ? 0 : 1)
                : another.order == null ? -1 : this.order.compareTo(another.getOrder());
    }
}
