// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics): its implementation artifact
// (play-services-analytics-impl) is served by no registry here. Only what the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The tracker takes its settings from the given XML resource id. */
    public synchronized Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
