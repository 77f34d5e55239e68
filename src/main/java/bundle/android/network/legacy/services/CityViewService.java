/*
 * Fetches one city's configuration from the city_view endpoint and, when the reply matches the
 * requested client id, copies its fields into the app's shared preferences. getCityView builds a
 * fresh service per call, runs the request on the RxJava io scheduler and reports every outcome
 * only through EventBus, so callers learn the result by subscribing to CityViewEvent or AuthEvent.
 * populateCityView does the preference writes and can also be called on its own with an already
 * loaded CityView.
 */
package bundle.android.network.legacy.services;

import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.models.CityView;
import bundle.android.network.legacy.services.utils.RestClient;

import app.event.CityViewEvent;
import app.event.AuthEvent;
import app.ui.util.UiUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class CityViewService extends AbstractService {
    public static final String TAG = CityViewService.class.getSimpleName();
    public CityViewApi mCityViewApi;

    /**
     * includeClientId is handed unchanged to RestClient.getRestAdapter, and getCityView always
     * passes false. Each instance wraps one Retrofit proxy and holds no other state.
     */
    public CityViewService(PublicStuffApplication app, boolean includeClientId) {
        mCityViewApi = RestClient.getRestAdapter(app, includeClientId).create(CityViewApi.class);
    }

    public static void getCityView(final PublicStuffApplication app, final int clientId) {
        // observeOn(Schedulers.io()) keeps the callbacks on a background thread as well, so the
        // preference writes and EventBus posts below never run on the caller's thread.
        new CityViewService(app, false).getApi().getCityView(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<CityView>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(CityView cityView) {
                        // Order matters: a status with isFailure() true becomes an auth error
                        // before success is checked, and a missing status counts as a plain
                        // failure, never as success.
                        if (cityView.status != null && cityView.status.isFailure()) {
                            EventBus.getDefault().post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));
                        } else if (cityView.status == null || !cityView.status.isSuccessful()) {
                            EventBus.getDefault().post(new CityViewEvent(CityViewEvent.Type.CITY_VIEW_FAILED));
                        } else if (clientId == cityView.client_id) {
                            populateCityView(app, cityView);
                            EventBus.getDefault().post(new CityViewEvent(CityViewEvent.Type.CITY_VIEW_SUCCESS));
                        } else {
                            Log.e(TAG, "incorrect clientId");
                            EventBus.getDefault().post(new CityViewEvent(CityViewEvent.Type.CITY_VIEW_FAILED));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        EventBus.getDefault().post(new CityViewEvent(CityViewEvent.Type.CITY_VIEW_FAILED));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each key is written with its own edit().apply(), so the values land in memory one at a time
     * and are persisted asynchronously; a reader running alongside this method can see some keys
     * updated and others not yet.
     */
    public static void populateCityView(PublicStuffApplication app, CityView cityView) {
        // save clientId
        app.appPrefs.preferences.edit().putInt("CLIENT_ID", cityView.client_id).apply();

        // save cityName
        app.appPrefs.preferences.edit().putString("CITY_NAME", cityView.name).apply();

        // save cityAppName
        app.appPrefs.preferences.edit().putString("CITY_APP_NAME", cityView.app_name).apply();

        // save cityState
        app.appPrefs.preferences.edit().putString("CITY_STATE", cityView.state).apply();

        // save cityBaseColor if single client app
        if (!app.isMultiClientApp()) {
            // cityView.color itself is rewritten here, so the caller's object keeps the FF prefix
            // afterwards; multi-client apps skip this whole branch and CITY_BASE_COLOR is not
            // written.
            if (cityView.color.length() <= 6) {
                // prefix an opaque alpha channel to a six-digit color
                cityView.color = "FF" + cityView.color;
            }
            // Worked example: "1a2b3c" becomes "#FF1A2B3C", while an eight-digit "801a2b3c" keeps
            // its own alpha and becomes "#801A2B3C".
            String color = "#" + cityView.color.toUpperCase();
            app.appPrefs.preferences.edit().putString("CITY_BASE_COLOR", color).apply();
        }

        // create and save the secondaryColor
        int secondaryColor = UiUtils.darkenColor(app.getCityBaseColor());
        // The secondary color is taken from whatever app.getCityBaseColor() returns once the
        // single-client branch above has run.
        app.appPrefs.preferences.edit().putInt("CITY_SECONDARY_COLOR", secondaryColor).apply();

        // save lat
        app.appPrefs.preferences.edit().putFloat("CITY_LAT", (float) ((double) cityView.latitude)).apply();

        // save lon
        app.appPrefs.preferences.edit().putFloat("CITY_LON", (float) ((double) cityView.longitude)).apply();

        // save geo fenceID
        app.appPrefs.preferences.edit().putInt("GEO_FENCE_ID", cityView.geo_fence_id).apply();

        // save allowAnonymous
        app.appPrefs.preferences.edit().putBoolean("ALLOW_ANONYMOUS", cityView.allow_anonymous).apply();

        // save cityAbout
        app.appPrefs.preferences.edit().putString("CITY_ABOUT", cityView.about_text).apply();

        // save cityUrl
        app.appPrefs.preferences.edit().putString("CITY_URL", cityView.website).apply();

        // save isIonActive
        app.appPrefs.preferences.edit().putBoolean("ION_ACTIVE", cityView.is_ion_active).apply();

        // save isAuthEnabled
        if (cityView.is_user_auth_enabled != null) {
            // When the flag is null, AUTH_ENABLED is left untouched, so a value stored by an
            // earlier call survives.
            app.appPrefs.preferences.edit()
                    .putBoolean("AUTH_ENABLED", cityView.is_user_auth_enabled.booleanValue()).apply();
        }
    }

    @Override
    public CityViewApi getApi() {
        return mCityViewApi;
    }

    /**
     * getCityView sends the id as the client_id query parameter of a GET to city_view, relative to
     * the adapter's base URL.
     */
    public interface CityViewApi {
        @GET("city_view")
        Observable<CityView> getCityView(@Query("client_id") int clientId);
    }
}
