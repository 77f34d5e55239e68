/*
 * Holds a widgets_list reply's widgets as Widget_Type items, next to the inherited status.
 */
package bundle.android.network.legacy.models;

import bundle.android.model.vo.streaming.Widget_Type;

import java.util.List;

/**
 * Reply of widgets_list: {"widgets":[{"widget":{...}}]}.
 */
public class WidgetsList extends AbstractModel {
    public List<Widget_Type> widgets;
}
