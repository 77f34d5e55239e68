/*
 * Map camera animation callback that does nothing when an animation finishes or is cancelled, and
 * its constructor keeps no state.
 */
package app.ui.listeners;

import bundle.android.views.activity.base.NewRequestMapActivityV3;

import com.google.android.gms.maps.GoogleMap;

public class CameraCallback implements GoogleMap.CancelableCallback {

    public CameraCallback(NewRequestMapActivityV3 activity){

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
