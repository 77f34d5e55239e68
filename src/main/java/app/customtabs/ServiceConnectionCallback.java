package app.customtabs;

import android.content.ComponentName;

import c.d.b.h_2;
import c.d.b.i_2;

import java.lang.ref.WeakReference;

/**
 * Holds the listener weakly, so this callback does not keep the listener alive.
 */
public class ServiceConnectionCallback extends i_2 {

    public WeakReference<CustomTabsConnectionListener> listenerRef;

    public ServiceConnectionCallback(CustomTabsConnectionListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void a(ComponentName componentName, h_2 customTabsClient) {
        // If the listener has already been collected, the event is dropped.
        CustomTabsConnectionListener listener = listenerRef.get();
        if (listener != null) {
            listener.onConnected(customTabsClient);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        CustomTabsConnectionListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDisconnected();
        }
    }
}
