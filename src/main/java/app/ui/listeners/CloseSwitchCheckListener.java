/*
 * Checked-change handler that turns the states of this switch and mFilterCloseSwitch into the
 * status filter, keeping at least one of the two on.
 */
package app.ui.listeners;

import android.widget.CompoundButton;
import android.widget.Toast;

import bundle.android.views.activity.base.FilterActivityV3;

public class CloseSwitchCheckListener implements CompoundButton.OnCheckedChangeListener{

    public final FilterActivityV3 activity;

    public CloseSwitchCheckListener(FilterActivityV3 activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // When both are off, the toast is shown and this switch is checked again. That fires this
        // listener once more with isChecked true, which stores "open".
        if(activity.mFilterCloseSwitch.isChecked()==false && isChecked==false) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), "You are required to have at least one status", Toast.LENGTH_SHORT);
            toast.show();
            buttonView.setChecked(!isChecked);
        }
        else if(activity.mFilterCloseSwitch.isChecked()==true && isChecked==true){
            activity.filters.put("status", "all");
        }
        else {
            // When only one is on, this switch on gives "open" and mFilterCloseSwitch on gives
            // "closed".
            activity.filters.put("status", isChecked?"open":"closed");
        }
    }
}
