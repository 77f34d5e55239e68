package com.lornenex.psmobile;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.services.RegisterDeviceService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import f.g.b.g.z;

/**
 * Runs when the token is refreshed. It checks the saved token and sends it to the app's server.
 */
public class MyGcmInstanceIDListenerService extends FirebaseInstanceIdService
{

  @Override
  public void e()
  {
    // Get updated InstanceID token.
    FirebaseInstanceId instanceId = FirebaseInstanceId.a();

    // Retrieve the saved token, which may be invalid
    z savedToken = instanceId.k();

    // Check to see if the token is out of date
    if(savedToken == null || savedToken.d(instanceId.c_4.c()))
    {
      // Either the token isn't available yet or it is out of date:
      // clear the Instance ID so a new one is fetched

      instanceId.b();
    }

    // The saved token is read before any reset. If nothing was saved, null is sent on to
    // registration.
    String token = savedToken != null ? savedToken.a : null;

    // Register the token with the app's server
    PublicStuffApplication application = (PublicStuffApplication) getApplication();
    RegisterDeviceService.registerDevice(application, token, application.getGcmKey());
  }
}
