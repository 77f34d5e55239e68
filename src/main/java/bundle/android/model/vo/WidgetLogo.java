package bundle.android.model.vo;

import java.io.Serializable;

/**
 * The icon-font glyph of a widget. Serializable because widgets are cached on disk.
 */
public class WidgetLogo implements Serializable {
    public String unicode;

    public String getUnicode() {
        return unicode;
    }
}
