package app.nearby.requests;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Receives the reply to the me-request from requestUserInfo. It keeps the fragment and the token
 * that were used for it.
 */
public class UserInfoCallback implements GraphRequest.GraphJSONObjectCallback {
    public final AccessToken accessToken;
    public final FacebookLoginFragment fragment;

    public UserInfoCallback(FacebookLoginFragment fragment, AccessToken accessToken) {
        this.fragment = fragment;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // The Facebook token becomes the app's session; FacebookLoginFragment waits for the
        // SessionEvent. Name and email come from the me-request and are left out when it failed.
        bundle.android.network.mobileapi.services.SessionService.createFacebookSession(fragment.app,
                accessToken.getToken(),
                object != null ? object.optString("first_name", null) : null,
                object != null ? object.optString("last_name", null) : null,
                object != null ? object.optString("email", null) : null);
    }
}
