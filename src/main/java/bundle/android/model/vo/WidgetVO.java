/*
 * Describes a widget: its name, id, URL, type and client ids, description, mobile-active value,
 * logo data and two field lists. Gson maps the JSON keys "name" and "id" onto title and widget_id,
 * and getId, setId, getTitle and setTitle work on those renamed fields.
 */
package bundle.android.model.vo;

import bundle.android.model.vo.streaming.Field_Type;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WidgetVO implements Serializable
{

  @SerializedName( "name" )
  public String title;

  @SerializedName( "id" )
  public int widget_id;

  public String url;

  public int widget_type_id;

  public int client_id;

  public String description;

  /**
   * Stored as an int rather than a boolean, and this class does not interpret its values.
   */
  public int is_active_mobile;

  /**
   * Has no accessor in this class; getFields and setFields read and write mfields instead.
   */
  public ArrayList<Field_Type> fields;

  public ArrayList<FieldVO> mfields;

  public String logo;

  /**
   * An int kept apart from the string logo and from widget_logo; the three-argument constructor
   * sets it.
   */
  public int image;

  public WidgetLogo widget_logo;

  public WidgetVO( )
  {
    super();
  }

  /**
   * Goes through the setters, so name lands in title and id in widget_id; every other field keeps
   * its default value.
   */
  public WidgetVO(int image, String name, int id) {
    setImage(image);
    setTitle(name);
    setId(id);
  }


  public int getClient_id( )
  {
    return client_id;
  }


  public void setClient_id( int client_id )
  {
    this.client_id = client_id;
  }


  public String getDescription( )
  {
    return description;
  }


  public void setDescription( String description )
  {
    this.description = description;
  }


    public ArrayList< FieldVO > getFields( )
    {
        return mfields;
    }


    public void setFields( ArrayList< FieldVO > fields )
    {
        this.mfields = fields;
    }

  public int getId( )
  {
    return widget_id;
  }


  public void setId( int id )
  {
    this.widget_id = id;
  }


  public int getImage( )
  {
    return image;
  }


  public void setImage( int image )
  {
    this.image = image;
  }

  public int getIsActiveMobile( )
  {
    return is_active_mobile;
  }


  public void setIsActiveMobile( int is_active_mobile )
  {
    this.is_active_mobile = is_active_mobile;
  }


  public String getLogo( )
  {
    return logo;
  }


  public void setLogo( String logo )
  {
    this.logo = logo;
  }


  public String getTitle( )
  {
    return title;
  }


  public void setTitle( String name )
  {
    this.title = name;
  }


  public String getUrl( )
  {
    return url;
  }


  public void setUrl( String url )
  {
    this.url = url;
  }

  public int getWidgetTypeId( )
  {
    return widget_type_id;
  }


  public void setWidgetTypeId( int widget_type_id )
  {
    this.widget_type_id = widget_type_id;
  }


  public WidgetLogo getWidget_logo( )
  {
    return widget_logo;
  }


  public void setWidget_logo( WidgetLogo widget_logo )
  {
    this.widget_logo = widget_logo;
  }

}
