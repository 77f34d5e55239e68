package bundle.android.model.vo;

import java.io.Serializable;

/**
 * A widget's icon as a glyph of the icon font.
 */
public class WidgetLogo implements Serializable {
    public String unicode;

    public String getUnicode() {
        return unicode;
    }
}
