/*
 * Holds a status-to-icon map that stays null until the renderer creates it.
 */
package app.map.requests;

import java.util.Map;

public class RequestStatusIconCache {

    public Map<String, com.google.android.gms.maps.model.BitmapDescriptor> statusIcons;

    public RequestStatusIconCache () {

    }
}
