/*
 * Shows one location as a red pin on a Google map. onCreate takes the coordinates from the intent
 * extras, or the city's coordinates when there are no extras, and requests the map asynchronously.
 * onMapReady stores the map, asks for coarse location permission when needed, places the pin and
 * zooms to it. The permission answer arrives in onRequestPermissionsResult, which switches the
 * my-location layer through the stored map.
 */
package bundle.android.views.activity.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.ui.listeners.BaseActivity;
import app.ui.util.UiUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.publicstuff.palo_alto.R;

public class RequestDetailsLocationActivityV3 extends BaseActivity
        implements OnMapReadyCallback  {

    public GoogleMap map;

    /**
     * If the extras lack a latitude or longitude key, that value reads as 0.0, because
     * Bundle.getDouble defaults to zero.
     */
    public double latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            latitude = extras.getDouble("latitude");
            longitude = extras.getDouble("longitude");
        } else {
            latitude = application.getCityLat();
            longitude = application.getCityLon();
        }
        setContentView(R.layout.v3requestdetailslocation);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Closes the screen. It takes a View parameter, the shape a layout onClick attribute needs.
     */
    public void back(View view) {
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 matches the request made in onMapReady. map is checked for null because it is set
        // only once the map is ready.
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (map != null) {
                        map.setMyLocationEnabled(true);
                    }
                } else {
                    if (map != null) {
                        map.setMyLocationEnabled(false);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        LatLng pos = new LatLng(latitude, longitude);
        if (!UiUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            map.setMyLocationEnabled(false);
        }

        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setCompassEnabled(false);

        MarkerOptions marker = new MarkerOptions();
        marker.position(new LatLng(latitude, longitude));
        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_red));

        map.addMarker(marker);

        // Zooms to six levels below the map's maximum, centred on the pin; for example, a maximum
        // of 21 gives zoom 15.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, map.getMaxZoomLevel() - 6));
    }
}
