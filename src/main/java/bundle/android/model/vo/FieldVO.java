package bundle.android.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A named value, optionally linked to a widget by widget_id. Each SerializedName key is the same as its field
 * name.
 */
public class FieldVO  implements Serializable
{

    public FieldVO()
    {
        super();
    }

    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
    /**
     * This is an Integer, so it may be null. getWidgetId returns it without unboxing.
     */
    @SerializedName("widget_id")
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
