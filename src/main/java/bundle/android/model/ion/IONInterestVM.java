/*
 * Models a selectable interest shown as a chip. It can belong to several IONCategoryVM parents and
 * carries its own selected and deactivated flags, and isAParentSelected links it to its parents'
 * selection state.
 */
package bundle.android.model.ion;

import com.plumillonforge.android.chipview.Chip;

import java.util.ArrayList;
import java.util.List;

public class IONInterestVM implements Chip {
    public int id;
    public String title;
    public boolean isSelected;
    /**
     * Starts as an empty list in each constructor; setParents can replace it, and
     * isAParentSelected iterates it, so it must not be null when that method runs.
     */
    public List<IONCategoryVM> parents;
    public boolean isDeactivated;

    public IONInterestVM() {
        parents = new ArrayList<>();
    }

    public IONInterestVM(int id, String title) {
        this.id = id;
        this.title = title;
        parents = new ArrayList<>();
    }

    public IONInterestVM(int id, String title, boolean isSelected) {
        this.id = id;
        this.title = title;
        this.isSelected = isSelected;
        parents = new ArrayList<>();
    }

    public int getId() {
        return id;
    }

    public List<IONCategoryVM> getParents() {
        return parents;
    }

    /**
     * Implements the method from Chip and returns the same value as getTitle.
     */
    @Override
    public String getText() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns true at the first parent whose isSelected is true, and an empty parent list gives
     * false. The interest's own isSelected flag plays no part here.
     */
    public boolean isAParentSelected() {
        for (IONCategoryVM parent : parents) {
            if (parent.isSelected())
                return true;
        }
        return false;
    }

    public boolean isDeactivated() {
        return isDeactivated;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDeactivated(boolean deactivated) {
        isDeactivated = deactivated;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParents(List<IONCategoryVM> parents) {
        this.parents = parents;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
