/*
 * Profile data for a user, extending AbstractModel, with two UserSettings groups named for push
 * and email.
 */
package bundle.android.network.legacy.models;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserView extends AbstractModel {
    public String firstname;
    public String lastname;
    public String email;
    public String username;
    public String image;

    public String work_address;
    public String home_address;
    public String phone;
    public String timezone;

    public int follow_count;
    public int request_count;
    public int request_commented_on_public_count;

    /**
     * The explicit names keep these camelCase keys even if the Gson instance applies an underscore
     * naming policy.
     */
    @SerializedName("pushSettings")
    public UserSettings pushSettings;

    @SerializedName("emailSettings")
    public UserSettings emailSettings;

    /**
     * Each setting is a primitive int, so it reads 0 until a value is assigned.
     */
    public static class UserSettings{
        public int requests_comments;
        public int requests_all_changes;
        public int requests_only_completed;
    }
}
