/*
 * Binds the activity's three views to its fields and attaches their listeners. Touches on the
 * search field go to onSearhbarInputDrawableTouch, clicks on the check icon run the submit rules
 * inline, and clicks on the centered icon animate the map to the last known location. The
 * constructor looks the views up in source, so the layout must already be inflated. unbind clears
 * fields and listeners and can run only once.
 */
package bundle.android.views.activity.base;

import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import bundle.android.views.dialogs.CustomAlertDialog;
import bundle.android.views.elements.extendedcomponents.AccelaAutocompleteView;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import app.ui.listeners.CurrentLocationClickListener;
import app.ui.util.UiUtils;
import app.map.requests.MapHelper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.publicstuff.palo_alto.R;

public class NewRequestMapActivityV3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses null to detect a second call.
   */
  public NewRequestMapActivityV3 target;

  /**
   * Each bound view is kept so unbind can remove the listener attached here.
   */
  public View view2131297033;

  public View view2131297032;

  public View view2131297031;

  @SuppressLint("ClickableViewAccessibility")
  public NewRequestMapActivityV3_ViewBinding(final NewRequestMapActivityV3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.searchbar_search_input, "field 'enterLocation' and method 'onSearhbarInputDrawableTouch'");
    target.enterLocation = Utils.castView(view, R.id.searchbar_search_input, "field 'enterLocation'", AccelaAutocompleteView.class);
    view2131297033 = view;
    // The handler's return value decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onSearhbarInputDrawableTouch(event);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchbar_checked_icon, "field 'submitButton' and method 'onSearchCheckedClicked'");
    target.submitButton = Utils.castView(view, R.id.searchbar_checked_icon, "field 'submitButton'", TextView.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NewRequestMapActivityV3 activity = target;
        // The first tap while typing only clears focus; a second tap submits.
        if (activity.enterLocation.hasFocus()) {
          activity.enterLocation.clearFocus();
        } else if (activity.requestDraft.getRequestType().isAddressRequired() && activity.address == null) {
          UiUtils.showLocationError(activity);
        } else {
          Address address = activity.address;
          // The fence check runs only when an address is selected; an optional, empty address goes
          // straight to returnResult.
          if (address != null && !MapHelper.isInsideFence(
                  new LatLng(address.getLatitude(), activity.address.getLongitude()),
                  activity.geoFenceBounds,
                  activity.geoFenceHoles)) {
            // The message names the city app; the same listener handles both buttons.
            CustomAlertDialog dialog = new CustomAlertDialog(
                    activity,
                    String.format(activity.getString(R.string.dialogNotWithinBoundary), activity.application.getCityAppName()),
                    null,
                    activity.getString(R.string.dialogReEnter),
                    null);
            CurrentLocationClickListener clickListener = new CurrentLocationClickListener(activity, dialog);
            dialog.mAlertCancel.setOnClickListener(clickListener);
            dialog.mAlertConfirm.setOnClickListener(clickListener);
            dialog.show();
          } else {
            // done
            activity.returnResult();
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.map_centered_icon, "field 'mapCenteredIcon' and method 'onMapCenterClicked'");
    target.mapCenteredIcon = Utils.castView(view, R.id.map_centered_icon, "field 'mapCenteredIcon'", AccelaIcon.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NewRequestMapActivityV3 activity = target;
        // Needs the map; with no last known location the tap does nothing.
        if (activity.map != null) {
          // get current location
          Location location = LocationServices.FusedLocationApi.getLastLocation(activity.apiClient);
          if (location != null) {
            GoogleMap map = activity.map;
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),
                    activity.map.getMaxZoomLevel() - 6.0F);
            // Animates, unlike the instant moves in the activity, and does not clear
            // cameraIdleEnabled, so the new center is reverse geocoded.
            map.animateCamera(cameraUpdate);
          }
        }
      }
    });
  }

  @Override
  public void unbind() {
    NewRequestMapActivityV3 target = this.target;
    // A second unbind throws instead of acting silently on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterLocation = null;
    target.submitButton = null;
    target.mapCenteredIcon = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131297033.setOnTouchListener(null);
    view2131297033 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
  }
}
