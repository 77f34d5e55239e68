/*
 * Holds three notification preferences for requests and flattens them through getNewSerializable
 * into a string map of "1" or "0" values.
 */
package bundle.android.model.vo;

import java.io.Serializable;
import java.util.HashMap;

public class UserNotificationsVO implements Serializable
{

  public boolean requests_all_changes;

  public boolean requests_only_completed;

  public boolean requests_comments;

  /**
   * getNewSerializable writes into this map on every call instead of building a new one. Callers
   * therefore receive this same instance, and any other keys put into it stay.
   */
  public HashMap< String, String > userNotificationsMap = new HashMap<>();

  // Writes each flag into the map as "1" or "0" and returns the map
  public HashMap< String, String > getNewSerializable( ) {


    // For example, with only requests_comments true, the map holds requests_all_changes=0,
    // requests_only_completed=0 and requests_comments=1.
    this.userNotificationsMap.put( "requests_all_changes", requests_all_changes ? "1" : "0" );
    this.userNotificationsMap.put( "requests_only_completed", requests_only_completed ? "1" : "0" );
    this.userNotificationsMap.put( "requests_comments", requests_comments ? "1" : "0" );
    return this.userNotificationsMap;
  }

  public boolean getRequestsAllChanges( )
  {
    return this.requests_all_changes;
  }


  public void setRequestsAllChanges( boolean requests_all_changes )
  {
    this.requests_all_changes = requests_all_changes;
  }


  public boolean getRequestsOnlyCompleted( )
  {
    return this.requests_only_completed;
  }


  public void setRequestsOnlyCompleted( boolean requests_only_completed )
  {
    this.requests_only_completed = requests_only_completed;
  }


  public boolean getRequestsComments( )
  {
    return this.requests_comments;
  }


  public void setRequestsComments( boolean requests_comments )
  {
    this.requests_comments = requests_comments;
  }

}
