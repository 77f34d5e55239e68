/*
 * Application object that sets up process-wide state in onCreate and serves it to the rest of the
 * app. onCreate creates the preference store, starts crash reporting, preloads AsyncTask and
 * replaces the platform sans-serif typeface with a bundled font. Draft requests are kept as one
 * serialized list in the external files directory, and each save or removal reads the whole list,
 * edits it and writes it back. The other methods read or write single preference keys with
 * defaults and hand out an analytics tracker that is built on first use.
 */
package bundle.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;

import bundle.android.model.vo.Model;
import bundle.android.model.vo.RequestDraftVO;

import app.ui.util.AppPrefs;
import app.ui.util.DiskCacheUtils;
import app.ui.util.UiUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.publicstuff.palo_alto.R;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PublicStuffApplication extends Application {

    public AppPrefs cache;
    /**
     * The same store as cache, under the name the network services use.
     */
    public AppPrefs appPrefs;
    public Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        cache = new AppPrefs(this);
        appPrefs = cache;

        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();
        Fabric.with(this, new Crashlytics.Builder().core(crashlyticsCore).build());

        // load the AsyncTask class up front
        try {
            // Loads and initializes the class here, on the main thread that runs onCreate, instead
            // of on whichever thread first touches it.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // replace the default sans-serif typeface with the bundled Open Sans font
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        // Overwrites the static SANS_SERIF field by reflection, so later uses of that typeface get
        // the bundled font. If the field is missing or cannot be written, the stack trace is
        // printed and the platform font stays.
        try {
            final Field staticField = Typeface.class.getDeclaredField("SANS_SERIF");
            staticField.setAccessible(true);
            staticField.set(null, font);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts by unique id. Any stored draft with the same id is replaced in place; otherwise the
     * draft is appended, and then the whole list is rewritten. A null draft is ignored. For
     * example, stored ids 5 and 7 plus a new draft with id 7 leave ids 5 and 7, with the new draft
     * second.
     */
    public void saveDraft(RequestDraftVO draft) {
        if (draft != null) {
            List<RequestDraftVO> drafts = getUserDrafts();
            boolean add = true;
            for (int i = 0; i < drafts.size(); i++) {
                if (drafts.get(i).getUniqueId() == draft.getUniqueId()) {
                    drafts.set(i, draft);
                    add = false;
                }
            }
            if (add) drafts.add(draft);
            saveUserDrafts(drafts);
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single tracker. That tracker is created
     * from the tracker XML resource with advertising-id collection turned on, and it is reused
     * afterwards.
     */
    public final synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker newTracker = analytics.newTracker(com.publicstuff.palo_alto.R.xml.analytics_tracker);
            tracker = newTracker;
            newTracker.enableAdvertisingIdCollection(true);
        }
        return tracker;
    }

    public void trackEvent(String category, String action, String label) {
        Tracker eventTracker = getTracker();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        eventTracker.send(builder.build());
    }

    /**
     * A null read also yields a new empty list, so callers can add to the result and save it.
     */
    public List<RequestDraftVO> getUserDrafts() {
        List<RequestDraftVO> drafts = null;
        try {
            drafts = (List<RequestDraftVO>) DiskCacheUtils.readObject(cache.context.getExternalFilesDir(null), "user_drafts", 0);
        } catch (Exception e) {
            // a missing or unreadable file means there are no drafts
        }
        if (drafts != null) return drafts;
        else return new ArrayList<>();
    }

    public boolean isMultiClientApp() {
        return cache.prefs.getBoolean("IS_MULTI_CLIENT_APP", false);
    }

    public void setUserApiKey(String apiKey) {
        SharedPreferences.Editor editor = cache.prefs.edit();
        editor.putString("USER_API_KEY", apiKey);
        editor.apply();
    }

    public String getUserApiKey() {
        return cache.prefs.getString("USER_API_KEY", "");
    }

    /**
     * Overwrites the stored list as a whole, so callers pass the full list and not only the
     * changes.
     */
    public void saveUserDrafts(List<RequestDraftVO> drafts) {
        DiskCacheUtils.writeObject(cache.context.getExternalFilesDir(null), "user_drafts", 0, drafts, false);
        Log.d("a", "user drafts saved");
    }

    /**
     * A draft with unique id 0 removes nothing. Otherwise the list is reread, entries with the
     * same id are dropped, and the list is rewritten even when nothing matched.
     */
    public void removeDraft(RequestDraftVO draft) {
        if (draft.getUniqueId() != 0) {
            List<RequestDraftVO> drafts = getUserDrafts();
            for (int i = 0; i < drafts.size(); i++) {
                if (drafts.get(i).getUniqueId() == draft.getUniqueId()) {
                    drafts.remove(i);
                }
            }
            saveUserDrafts(drafts);
        }
    }

    public String getDeviceLanguage() {
        return getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public String getCityName() {
        return cache.prefs.getString("CITY_NAME", "");
    }

    public double getCityLat() {
        // The value is stored as a float, so the returned double has float precision; it is 0 when
        // unset.
        return cache.prefs.getFloat("CITY_LAT", 0);
    }

    public double getCityLon() {
        return cache.prefs.getFloat("CITY_LON", 0);
    }

    public int getClientId() {
        return cache.prefs.getInt("CLIENT_ID", 0);
    }

    public String getGcmKey() {
        return cache.prefs.getString("GCM_KEY", "");
    }

    public String getCityBaseColor() {
        // Falls back to the app_color resource string when no city color is stored.
        return cache.prefs.getString("CITY_BASE_COLOR", getString(com.publicstuff.palo_alto.R.string.app_color));
    }

    public int getCitySecondaryColor() {
        // The fallback darkens the current base color and is computed on every call, even when a
        // secondary color is stored.
        return cache.prefs.getInt("CITY_SECONDARY_COLOR", UiUtils.darkenColor(getCityBaseColor()));
    }

    /**
     * The signed-in user's name from the loaded profile; null until the profile is loaded.
     */
    public String getUserName() {
        return Model.userInfo.getUserName();
    }

    public String getCityAppName() {
        return cache.prefs.getString("CITY_APP_NAME", getString(R.string.app_name));
    }

}
