/*
 * Checked-change handler that adds user_requests with value "1" to the activity's filters when
 * checked and removes the key when unchecked.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import bundle.android.views.activity.base.FilterActivityV3;

public class UserRequestsCheckListener implements CompoundButton.OnCheckedChangeListener{

    public final FilterActivityV3 activity;

    public UserRequestsCheckListener(FilterActivityV3 activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked){
            activity.filters.put("user_requests", "1");
        } else {
            // The key is removed rather than set to "0", so it is absent from the filters.
            activity.filters.remove("user_requests");
        }

    }
}
