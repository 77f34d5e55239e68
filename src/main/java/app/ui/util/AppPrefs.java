package app.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import bundle.android.PublicStuffApplication;

/**
 * The one preference store of the app. The callers name the same SharedPreferences prefs,
 * preferences or sharedPreferences, so a value written under one name is read under the others.
 */
public class AppPrefs {

    /**
     * A one-shot start category: a nonzero value replaces the requested category once and is then
     * reset to 0 by its reader.
     */
    public static int pendingStartCategoryId;

    public final Context context;
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    public AppPrefs(PublicStuffApplication app) {
        context = app;
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        preferences = prefs;
        sharedPreferences = prefs;
    }
}
