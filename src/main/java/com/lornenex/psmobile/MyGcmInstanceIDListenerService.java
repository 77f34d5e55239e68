package com.lornenex.psmobile;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.services.RegisterDeviceService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Runs when the token is refreshed. It checks the saved token and sends it to the app's server.
 */
public class MyGcmInstanceIDListenerService extends FirebaseInstanceIdService
{

  @Override
  public void onTokenRefresh()
  {
    // Get updated InstanceID token.
    // The saved token is read before any reset. If nothing was saved, null is sent on to
    // registration.
    String token = FirebaseInstanceId.getInstance().getToken();

    // Register the token with the app's server
    PublicStuffApplication application = (PublicStuffApplication) getApplication();
    RegisterDeviceService.registerDevice(application, token, application.getGcmKey());
  }
}
