package bundle.android.model.vo;

import f.g.c.a0.b_2;

import java.io.Serializable;

/**
 * A named value, optionally linked to a widget by widget_id. Each b_2 key is the same as its field
 * name.
 */
public class FieldVO  implements Serializable
{

    public FieldVO()
    {
        super();
    }

    @b_2("name")
    public String name;
    @b_2("value")
    public String value;
    /**
     * This is an Integer, so it may be null. getWidgetId returns it without unboxing.
     */
    @b_2("widget_id")
    public Integer widget_id;

    public String getName( )
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getValue( )
    {
        return value;
    }

    public void setValue( String value )
    {
        this.value = value;
    }

    public Integer getWidgetId( )
    {
        return this.widget_id;
    }


    public void setWidgetId( Integer widget_id )
    {
        this.widget_id = widget_id;
    }
}
