// Stand-in for Fabric (io.fabric.sdk.android:fabric), a library that no registry here serves.
// Only what the app calls: with(Context, Kit...) registers the kits, getKit(Class) hands one back.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static Fabric singleton;

    private final Map<Class<? extends Kit>, Kit> kits = new HashMap<>();

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        for (Kit kit : kits) {
            singleton.kits.put(kit.getClass(), kit);
        }
        return singleton;
    }

    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        if (singleton == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return type.cast(singleton.kits.get(type));
    }
}
