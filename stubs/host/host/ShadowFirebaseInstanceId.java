// Stand-in for Firebase (a service that isn't here) handing the app its instance-ID token, used by the start and the
// tests: FirebaseInstanceId.getInstance().getToken() returns the token that the host last handed out
// (AndroidHost.newToken), without an initialised FirebaseApp behind it: the instance is made by the library's
// private constructor (its other one needs a FirebaseApp), whose body this shadow leaves out.
package host;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.Executor;

@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
    /** The token Firebase has handed out, null before the first. */
    public static String token;
    /** firebase-iid 20.1.5's name for the app metadata that the private constructor takes. */
    private static final String METADATA = "com.google.firebase.iid.zzao";
    private static FirebaseInstanceId instance;

    @Implementation
    protected static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            Class<?> metadata = ReflectionHelpers.loadClass(FirebaseInstanceId.class.getClassLoader(), METADATA);
            instance = ReflectionHelpers.callConstructor(FirebaseInstanceId.class,
                    ClassParameter.from(FirebaseApp.class, null), ClassParameter.from(metadata, null),
                    ClassParameter.from(Executor.class, null), ClassParameter.from(Executor.class, null),
                    ClassParameter.from(Subscriber.class, null), ClassParameter.from(UserAgentPublisher.class, null),
                    ClassParameter.from(HeartBeatInfo.class, null), ClassParameter.from(FirebaseInstallationsApi.class, null));
        }
        return instance;
    }

    @Implementation
    protected void __constructor__(FirebaseApp app, @ClassName(METADATA) Object metadata, Executor executor,
                                   Executor fileExecutor, Subscriber subscriber, UserAgentPublisher publisher,
                                   HeartBeatInfo heartBeatInfo, FirebaseInstallationsApi installations) {
    }

    @Implementation
    protected String getToken() {
        return token;
    }
}
