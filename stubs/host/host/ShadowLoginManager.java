// Stand-in for Facebook sign-in (the Facebook app, which can't be had here), used by the start and the tests: where
// LoginManager would start FacebookActivity and through it the Facebook app, the Facebook app answers at once and
// hands back the access token that the host set, as the result of that activity; the SDK's own code then takes it
// (onActivityResult, the current token, the app's FacebookCallback). With no token set the user backs out (cancel).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Set;

@Implements(LoginManager.class)
public class ShadowLoginManager {
    /** The access token the Facebook app hands over at the next sign-in; its user is ShadowGraphResponse.me's id. */
    public static String nextToken;

    @RealObject
    private LoginManager realManager;

    @Implementation
    protected boolean tryFacebookActivity(@ClassName("com.facebook.login.StartActivityDelegate") Object delegate,
                                          @ClassName("com.facebook.login.LoginClient$Request") Object request) {
        ClassParameter<?> requestParameter = ClassParameter.from(request.getClass(), request);
        Activity activity = ReflectionHelpers.callInstanceMethod(delegate, "getActivityContext");
        Intent intent = ReflectionHelpers.callInstanceMethod(realManager, "getFacebookActivityIntent", requestParameter);
        ReflectionHelpers.callInstanceMethod(delegate, "startActivityForResult", ClassParameter.from(Intent.class, intent),
                ClassParameter.from(int.class, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()));
        shadowOf(activity).getNextStartedActivity(); // taken by the Facebook app, which answers below
        Intent data = null;
        if (nextToken != null) {
            Set<String> permissions = ReflectionHelpers.callInstanceMethod(request, "getPermissions");
            AccessToken token = new AccessToken(nextToken, FacebookSdk.getApplicationId(),
                    ShadowGraphResponse.me.get("id"), permissions, null, null,
                    AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
            Parcelable result = ReflectionHelpers.callStaticMethod(LoginManager.class.getClassLoader(),
                    "com.facebook.login.LoginClient$Result", "createTokenResult", requestParameter,
                    ClassParameter.from(AccessToken.class, token));
            data = new Intent().putExtra("com.facebook.LoginFragment:Result", result);
        }
        Intent answer = data;
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(activity).receiveResult(intent,
                answer != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer));
        return true;
    }
}
