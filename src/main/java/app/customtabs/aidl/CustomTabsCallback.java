package app.customtabs.aidl;

import android.os.IInterface;

/**
 * Binder interface of a custom tabs session callback; the service is handed its binder.
 */
public interface CustomTabsCallback extends IInterface {
}
