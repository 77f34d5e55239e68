package bundle.android.model.vo.streaming;

import bundle.android.model.vo.WidgetVO;

/**
 * The wrapper {"widget": {...}} of one entry of the widgets list.
 */
public class Widget_Type {
    public WidgetVO widget;
}
