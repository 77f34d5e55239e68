/*
 * Click handler that opens the filter date picker for the end date, showing the result in
 * mEndDateText and storing it under before_timestamp.
 */
package app.ui.listeners;

import android.view.View;

import bundle.android.views.activity.base.FilterActivityV3;

public class EndDateClickListener implements View.OnClickListener{

    public final FilterActivityV3 activity;

    public EndDateClickListener(FilterActivityV3 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FilterActivityV3.showDatePicker(activity, activity.endDate, activity.mEndDateText, "before_timestamp");
    }
}
