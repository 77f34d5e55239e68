package app.model;

/**
 * A side drawer entry: selectedIcon and unselectedIcon are the string ids of its filled and hollow
 * icon glyphs, title its title, selected marks it as the selected entry and hidden hides it.
 */
public class NavDrawerItem {

    public int selectedIcon;
    public int unselectedIcon;
    public String title;
    public boolean selected;
    public boolean hidden;

    public NavDrawerItem(int selectedIcon, int unselectedIcon, String title, boolean selected, boolean hidden) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.title = title;
        this.selected = selected;
        this.hidden = hidden;
    }
}
