package app.map.requests;

import android.util.Log;

/**
 * Class to handle static map urls
 */

public class StaticMapUrls {
    public static final String STATIC_MAPS_BASE_URL = System.getProperty("static.maps.url", "https://maps.googleapis.com/maps/api/staticmap?");

    /**
     * @param imageWidthPx      Width of image in pixels
     * @param imageHeightPx     Height of image in pixels
     * @param requestLatitude   Latitude of static image
     * @param requestLongitude  Longitude of static image
     * @param requestStatus     Status of request
     * @return                  String representing url of static map image.
     */
    public static String buildStaticMapUrl(int imageWidthPx,
                                           int imageHeightPx,
                                           double requestLatitude,
                                           double requestLongitude,
                                           String requestStatus,
                                           String googleMapKey) {
        String result;
        // The grey pin is kept for a null, empty or unrecognised status.
        String color = "http://cdn.example/uploads/mobile/GreyMapPinNoOutline.png";
        String latitude = String.valueOf(requestLatitude);
        String longitude = String.valueOf(requestLongitude);
        if (requestStatus != null && !requestStatus.isEmpty()) {
            int i;
            // Status text maps first to an index, then to a pin image. Matching is exact and
            // case-sensitive.
            switch (requestStatus) {
                case "submitted":
                    i = 0;
                    break;
                case "received":
                    i = 1;
                    break;
                case "in progress":
                    i = 2;
                    break;
                case "completed":
                    i = 3;
                    break;
                default:
                    i = -1;
            }
            switch (i) {
                case 0:
                    color = "http://cdn.example/uploads/mobile/RedMapPinNoOutline.png";
                    break;
                case 1:
                    color = "http://cdn.example/uploads/mobile/YellowMapPinNoOutline.png";
                    break;
                case 2:
                    color = "http://cdn.example/uploads/mobile/BlueMapPinNoOutline.png";
                    break;
                case 3:
                    color = "http://cdn.example/uploads/mobile/GreenMapPinNoOutline.png";
                    break;
                default: //"grey map pin"
                    break;
            }
        }
        // The markers value has its '|' encoded as %7C, and parseLatitudeFromUrl depends on that.
        // The size renders as, for example, "&size=640x480".
        result = StaticMapUrls.STATIC_MAPS_BASE_URL +   //URL
                "&zoom=18" +                            //Zoom Level
                "&scale=1" +                            //1x Scaling Factor (pixels) (2x = retina)
                "&maptype=roadmap" +                    //Roadmap basic map type
                "&sensor=false" +                       //Non location sensitive static image (no blue dot)
                String.format("&size=%sx%s",
                        String.valueOf(imageWidthPx),
                        String.valueOf(imageHeightPx)) + //Size of image (width x height)
                String.format("&markers=icon:%s|%s,%s", color, latitude, longitude).replaceAll("[|]", "%7C")  + //Marker created at 'lat,long' with color
                String.format("&key=%s", googleMapKey);  //Google Maps Api key

        // the API key is masked in the log
        Log.d("e" + " - buildStaticMapsUrl()",
                "result = " + result.replace(String.format("&key=%s", googleMapKey), "&key=***"));

        return result;
    }

    /**
     * Takes the text between the first "%7C" and the next comma. For example,
     * "...%7C37.44,-122.14" gives 37.44.
     */
    public static double parseLatitudeFromUrl(String url) {
        // If "%7C" is absent, indexOf returns -1, so the search starts at index 2.
        int latStart = url.indexOf("%7C") + 3;
        // If no comma follows, latEnd is -1 and substring throws.
        int latEnd = url.indexOf(",", latStart);
        String latString = url.substring(latStart, latEnd);
        Log.d("e" + " - getLatitudeFromUrl()",
                "result = " + latString);
        // An empty match returns 0, and non-numeric text throws NumberFormatException.
        if (latString != null && !latString.isEmpty())
            return Double.parseDouble(latString);

        return 0;
    }
}
