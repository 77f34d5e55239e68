/*
 * Focus handler for the location field. When the field loses focus, it geocodes the typed text and
 * hides the keyboard.
 */
package app.ui.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import bundle.android.views.activity.base.NewRequestMapActivityV3;

public class LocationFocusChangeListener implements View.OnFocusChangeListener {

    public final NewRequestMapActivityV3 activity;

    public LocationFocusChangeListener(NewRequestMapActivityV3 activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Geocoding is skipped while the suggestion popup is showing or the field is empty.
            // Null is passed where a suggestion click would supply its description.
            if (!activity.enterLocation.isPopupShowing() && !TextUtils.isEmpty(activity.enterLocation.getText())) {
                NewRequestMapActivityV3.geocodeAddress(activity, activity.enterLocation.getText().toString(), null);
            }

            // The keyboard is hidden on every loss of focus, even when geocoding is skipped.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }
}
