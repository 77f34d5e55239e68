/*
 * Checked-change handler that turns the states of this switch and mFilterOpenSwitch into the
 * status filter, keeping at least one of the two on.
 */
package app.ui.listeners;

import android.widget.CompoundButton;
import android.widget.Toast;

import bundle.android.views.activity.base.FilterActivityV3;

public class OpenSwitchCheckListener implements CompoundButton.OnCheckedChangeListener{

    public final FilterActivityV3 activity;

    public OpenSwitchCheckListener(FilterActivityV3 activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // When both are off, a toast is shown and this switch is checked again. That calls this
        // listener once more with isChecked true, which stores "closed".
        if(activity.mFilterOpenSwitch.isChecked()==false && isChecked==false) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), "You are required to have at least one status", Toast.LENGTH_SHORT);
            toast.show();
            buttonView.setChecked(!isChecked);
        }
        else if(activity.mFilterOpenSwitch.isChecked()==true && isChecked==true){
            activity.filters.put("status", "all");
        }
        else {
            // When only one is on, this switch on gives "closed" and mFilterOpenSwitch on gives
            // "open".
            activity.filters.put("status", isChecked?"closed":"open");
        }
    }
}
