/*
 * Click handler that opens the filter date picker for the start date, showing the result in
 * mStartDateText and storing it under after_timestamp.
 */
package app.ui.listeners;

import android.view.View;

import bundle.android.views.activity.base.FilterActivityV3;

public class StartDateClickListener implements View.OnClickListener{

    public final FilterActivityV3 activity;

    public StartDateClickListener(FilterActivityV3 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FilterActivityV3.showDatePicker(activity, activity.startDate, activity.mStartDateText, "after_timestamp");
    }
}
