/*
 * Runs Facebook login inside a registration screen. The SDK's activity result is forwarded into
 * callbackManager, and a token tracker started with the view reacts to each new token by sending a
 * Graph me-request whose UserInfoCallback asks the session service for a Facebook session. The
 * resulting SessionEvent then either stores the returned key and tells the parent fragment to
 * complete registration, or shows a sign-up error.
 */
package app.nearby.requests;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bundle.android.PublicStuffApplication;
import bundle.android.network.mobileapi.models.Session;
import bundle.android.network.mobileapi.models.events.SessionEvent;
import bundle.android.views.activities.fragments.FragmentRegistrationAndLogin;
import bundle.android.views.dialogs.CustomProgressDialog;

import com.facebook.login.widget.LoginButton;
import com.publicstuff.palo_alto.R;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import app.ui.util.UiUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * This fragment handles Facebook login.
 */
public class FacebookLoginFragment extends BaseFragment {
    public LoginButton loginButton;
    public LinearLayout loginButtonLayout;
    public PublicStuffApplication app;
    public CustomProgressDialog progressDialog;
    public CallbackManager callbackManager;
    public AccessTokenTracker accessTokenTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facebook_login, container, false);
    }

    @Override
    public void onViewCreated(View layout, Bundle savedInstanceState) {
        loginButtonLayout = layout.findViewById(R.id.fbLoginButtonLayout);
        // The whole layout acts as the button: a tap on it is forwarded to loginButton, which is
        // assigned just below and before any tap can arrive.
        loginButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginButton.performClick();
            }
        });
        loginButton = layout.findViewById(R.id.fbLoginButton);
        loginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
        // Binding the button to this fragment routes the login activity's result to this
        // fragment's onActivityResult and so into callbackManager.
        loginButton.setFragment(this);
        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(tag, exception.getMessage(), exception);
            }
        });

        // User info is requested from here rather than from onSuccess. Any change to a non-null
        // token starts the request while the view exists.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            public void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                if (currentAccessToken != null) {
                    requestUserInfo(FacebookLoginFragment.this, currentAccessToken);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tracker begins tracking when it is constructed in onViewCreated; stopping it here
        // keeps token changes from starting requests for a destroyed view.
        accessTokenTracker.stopTracking();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (PublicStuffApplication) getActivity().getApplication();
        // callbackManager must exist before onViewCreated registers the button callback with it,
        // which onCreate's earlier place in the lifecycle ensures.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        progressDialog = new CustomProgressDialog(getActivity(), getString(R.string.loggingIn));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the callback manager unfiltered; without this the registered
        // FacebookCallback would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void requestUserInfo(FacebookLoginFragment fragment, AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new UserInfoCallback(fragment, accessToken));
        Bundle parameters = new Bundle();
        // Limits the response to four fields; UserInfoCallback reads first_name, last_name and
        // email from it.
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionEvent event) {
        // Events can arrive after the activity is gone, since registration lasts until detach;
        // they are ignored then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Login counts as successful only when the event succeeded, carries a model and that model
        // has a non-empty token; any other case, including a null event, shows the sign-up error.
        Session data = event != null && event.isSuccessful() ? event.getModel() : null;
        if (data != null && !TextUtils.isEmpty(data.getToken())) {
            Log.d(tag, "fb login successful");
            // The token becomes the app's user API key, and the parent must be a
            // FragmentRegistrationAndLogin, since it is cast to one without a check to finish
            // registration.
            app.setUserApiKey(data.getToken());
            ((FragmentRegistrationAndLogin) getParentFragment()).completeRegistration();

        } else {
            UiUtils.showSignUpError(getActivity());
        }
    }
}
