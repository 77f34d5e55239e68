package bundle.android.model.vo.streaming;

import bundle.android.model.vo.WidgetVO;

public class Widget_Type {
    public WidgetVO widget;
}
