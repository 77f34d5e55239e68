/*
 * Click handler that closes the dialog and then, if the activity's map exists, animates the camera
 * to the city's stored latitude and longitude.
 */
package app.ui.listeners;

import android.view.View;

import bundle.android.views.activity.base.NewRequestMapActivityV3;
import bundle.android.views.dialogs.CustomAlertDialog;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class CurrentLocationClickListener implements View.OnClickListener {

    public final NewRequestMapActivityV3 activity;
    public final CustomAlertDialog dialog;

    public CurrentLocationClickListener(NewRequestMapActivityV3 activity, CustomAlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        GoogleMap map = activity.map;
        // When there is no map yet, the click only closes the dialog.
        if (map!=null) {
            LatLng latlng = new LatLng(activity.application.getCityLat(), activity.application.getCityLon());
            // Animate the camera to the city's location over 500 ms
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latlng);
            // The callback's onFinish and onCancel do nothing, so no work follows when the
            // animation ends or is interrupted.
            CameraCallback callback = new CameraCallback(activity);
            map.animateCamera(cameraUpdate, 500, callback);
        }

    }
}
