package app.map.icons;

/**
 * Width, height and anchor of a map icon; each subclass supplies the values.
 */
public abstract class MapIconMetrics {

    public abstract int getIconWidth ();

    public abstract int getIconHeight ();

    public abstract int getIconAnchor ();
}
