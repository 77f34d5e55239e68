package app.map.icons;

/**
 * Duration, icon text and background colour of a snackbar; each subclass supplies the values.
 */
public abstract class CheckmarkState {

    public abstract int getIconText ();

    public abstract int getBackgroundColor ();

    public abstract int getDuration ();
}
