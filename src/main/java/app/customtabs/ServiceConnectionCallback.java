/*
 * Forwards Custom Tabs service connect and disconnect callbacks to a listener held only through a
 * weak reference, so this connection never keeps the listener alive. Once the listener has been
 * garbage-collected, both callbacks do nothing.
 */
package app.customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnectionCallback extends CustomTabsServiceConnection {

    public WeakReference<CustomTabsConnectionListener> listenerRef;

    public ServiceConnectionCallback(CustomTabsConnectionListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        CustomTabsConnectionListener listener = listenerRef.get();
        if (listener != null) {
            // The connected client is passed on unchanged; a later disconnect reaches the same
            // listener only if it still exists.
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
