package bundle.android.network.legacy.models;

/**
 * Reply of city_view: the settings of one city (client).
 */
public class CityView extends AbstractModel {
    public int client_id;
    public String name;
    public String app_name;
    public String state;
    /**
     * Six hex digits without '#', e.g. "1A2B3C".
     */
    public String color;
    public Double latitude;
    public Double longitude;
    public int geo_fence_id;
    public boolean allow_anonymous;
    public String about_text;
    public String website;
    public boolean is_ion_active;
    public Boolean is_user_auth_enabled;
}
