package app.customtabs;

import c.d.b.h_2;

/**
 * Receives connect and disconnect events forwarded by ServiceConnectionCallback.
 */
public interface CustomTabsConnectionListener {
    void onConnected(h_2 customTabsClient);
    void onDisconnected();
}
