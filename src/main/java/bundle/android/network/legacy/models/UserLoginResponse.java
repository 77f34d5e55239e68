package bundle.android.network.legacy.models;

/**
 * Reply of user_login and user_register; api_key is the user's key.
 */
public class UserLoginResponse extends AbstractModel {
    public String api_key;
}
