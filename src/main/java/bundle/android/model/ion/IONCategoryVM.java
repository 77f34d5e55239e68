/*
 * Holds one category for a selection screen: its id, title, description, selected and expand
 * flags, a list of IONItemVM children, and a sort index. compareTo orders instances by index, so
 * sorting a list of categories puts lower indexes first.
 */
package bundle.android.model.ion;

import java.util.ArrayList;
import java.util.List;

public class IONCategoryVM implements Comparable<IONCategoryVM> {
    public int id;
    public String title;
    public String description;
    public boolean isSelected;
    public List<IONItemVM> children;
    public boolean shouldExpand;
    /**
     * Boxed and null until it is set through setIndex or the field; getIndex and compareTo both
     * unbox it, so each throws NullPointerException while it is null.
     */
    public Double index;

    /**
     * Each constructor starts children as an empty list, so getChildren returns null only after
     * setChildren is passed null.
     */
    public IONCategoryVM() {
        children = new ArrayList<>();
    }

    public IONCategoryVM(int id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
        children = new ArrayList<>();
    }

    public IONCategoryVM(int id, String title, String description, boolean isSelected, boolean shouldExpand) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.isSelected = isSelected;
        this.shouldExpand = shouldExpand;
        children = new ArrayList<>();
    }

    public List<IONItemVM> getChildren() {
        return children;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public double getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChildren(List<IONItemVM> children) {
        this.children = children;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(double index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean shouldExpand() {
        return shouldExpand;
    }

    /**
     * Orders ascending by index using Double.compareTo. For example, 1.0 against 2.5 gives a
     * negative result, so the 1.0 category sorts first, and equal indexes give 0.
     */
    @Override
    public int compareTo(IONCategoryVM another) {
        return index.compareTo(another.getIndex());
    }
}
