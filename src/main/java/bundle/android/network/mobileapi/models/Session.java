package bundle.android.network.mobileapi.models;

/**
 * A signed-in session; token is the user's API key.
 */
public class Session extends AbstractModel {

    public String token;
    public int userId;
    public String username;

    public String getToken() {
        return token;
    }

}
