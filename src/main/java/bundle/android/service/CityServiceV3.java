/*
 * Resolves a client id in the background and passes it first to CityViewService.getCityView and
 * then to WidgetsListService.getWidgetsList.
 */
package bundle.android.service;

import android.app.IntentService;
import android.content.Intent;

import bundle.android.PublicStuffApplication;
import bundle.android.network.legacy.services.CityViewService;
import bundle.android.network.legacy.services.WidgetsListService;

public class CityServiceV3 extends IntentService {

    public static final String TAG = CityServiceV3.class.getSimpleName();
    public PublicStuffApplication application;

    public CityServiceV3() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {

        if (intent != null) {

            application = (PublicStuffApplication) getApplication();
            int clientId;

            // An int extra named client_id overrides the application's stored client id, which is
            // used when there are no extras or no such key.
            if (intent.getExtras() != null && intent.getExtras().containsKey("client_id")) {
                clientId = intent.getExtras().getInt("client_id");
            } else {
                clientId = application.getClientId();
            }

            CityViewService.getCityView(application, clientId);
            WidgetsListService.getWidgetsList(application, clientId);
        }
    }
}
