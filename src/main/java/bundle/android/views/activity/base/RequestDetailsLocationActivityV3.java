package bundle.android.views.activity.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.ui.listeners.BaseActivity;
import app.ui.util.UiUtils;

import c.w.u;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.publicstuff.palo_alto.R;

/**
 * Shows one location with a pin. It uses intent extras, or the application's location when there
 * are none.
 */
public class RequestDetailsLocationActivityV3 extends BaseActivity
        implements OnMapReadyCallback  {

    public GoogleMap map;

    public double latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // Bundle.getDouble returns 0.0 for a missing key, so extras without these keys place
            // the pin at 0,0.
            latitude = extras.getDouble("latitude");
            longitude = extras.getDouble("longitude");
        } else {
            latitude = application.getCityLat();
            longitude = application.getCityLon();
        }
        setContentView(R.layout.v3requestdetailslocation);
        L().r("");
        L().j(true);
        SupportMapFragment mapFragment = (SupportMapFragment) C().b(R.id.map);
        mapFragment.getMapAsync(this);
    }

    public void back(View view) {
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 1 must match the one passed to requestPermissions in onMapReady.
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case 1: {
                // Empty result arrays mean the request was cancelled, and that is treated the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (map != null) {
                        map.g(true);
                    }
                } else {
                    if (map != null) {
                        map.g(false);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the permission request, because the result handler reads this
        // field.
        map = googleMap;

        LatLng pos = new LatLng(latitude, longitude);
        if (!UiUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            map.g(false);
        }

        map.e().b(false);
        map.e().a(false);

        MarkerOptions m = new MarkerOptions();
        // The marker and the camera use the same coordinates.
        m.position(new LatLng(latitude, longitude));
        m.f_3 = u.Z(R.drawable.map_pin_red);

        map.addMarker(m);

        map.f(u.D0(pos, map.d() - 6));
    }
}
