/*
 * Receives the Custom Tabs client on connection, and notice of disconnection.
 */
package app.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

public interface CustomTabsConnectionListener {
    void onConnected(CustomTabsClient customTabsClient);
    void onDisconnected();
}
