package app.ui.listeners;

import android.os.RemoteException;
import android.view.View;

import bundle.android.views.activity.base.NewRequestMapActivityV3;
import bundle.android.views.dialogs.CustomAlertDialog;

import c.w.u;

import com.google.android.gms.maps.model.LatLng;

import f.g.a.c.k.b_2;
import f.g.a.c.k.h.a;

public class CurrentLocationClickListener implements View.OnClickListener {

    public final NewRequestMapActivityV3 activity;
    public final CustomAlertDialog dialog;

    public CurrentLocationClickListener(NewRequestMapActivityV3 activity, CustomAlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This runs before the null check, so the dialog closes even when there is no map and
        // nothing else happens.
        dialog.dismiss();
        b_2 map = activity.map;
        if (map!=null) {
            LatLng latlng = new LatLng(activity.application.getCityLat(), activity.application.getCityLon());
            // Animate the camera to the city's location over 500 ms
            u.x(latlng, "latLng must not be null");
            f.g.a.c.f.b_2 cameraUpdate;
            try {
                a updateFactory = u.l;
                u.x(updateFactory, "CameraUpdateFactory is not initialized");
                cameraUpdate = updateFactory.T(latlng);
                u.y(cameraUpdate);
            } catch (RemoteException e) {
                // RemoteException is checked and onClick cannot declare it, so it is rethrown
                // wrapped in the unchecked g_2.
                throw new f.g.a.c.k.i.g_2(e);
            }
            // A fresh callback object for each click.
            CameraCallback callback = new CameraCallback(activity);
            try {
                map.a.i0(cameraUpdate, 500, new f.g.a.c.k.k_2(callback));
            } catch (RemoteException e) {
                throw new f.g.a.c.k.i.g_2(e);
            }
        }

    }
}
