// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics): its implementation artifact
// (play-services-analytics-impl) is served by no registry here. A plain tracker: hits go to the device log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "GAv4";

    private final int configResId;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void send(Map<String, String> params) {
        Log.v(TAG, "hit (config " + configResId + ", adid " + advertisingIdCollection
                + ", auto activity " + autoActivityTracking + "): " + params);
    }
}
