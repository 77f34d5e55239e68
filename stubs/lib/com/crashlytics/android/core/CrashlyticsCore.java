// Stand-in for Crashlytics core (com.crashlytics.sdk.android:crashlytics-core), a library that no registry here
// serves. Crash reporting is a service; this plain stand-in writes what the app logs to the device log instead.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    private static final String TAG = "CrashlyticsCore";

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public void logException(Throwable throwable) {
        if (!disabled && throwable != null) {
            Log.w(TAG, "Crashlytics is logging a non-fatal exception", throwable);
        }
    }

    public void log(int priority, String tag, String msg) {
        if (!disabled) {
            Log.println(priority, tag, "" + msg);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
