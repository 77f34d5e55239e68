/*
 * Date-set handler for the filter screen. It turns the picked day into a time, shows it in the
 * given TextView, writes it into the shared Date object, and stores it in the filters map as Unix
 * seconds under the given key.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import bundle.android.views.activity.base.FilterActivityV3;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class FilterDateSetListener implements DatePickerDialog.OnDateSetListener{

    public final FilterActivityV3 activity;
    public final Date date;
    public final TextView dateView;
    public final String key;

    public FilterDateSetListener(FilterActivityV3 activity, Date date, TextView dateView, String key){
        this.activity = activity;
        this.date = date;
        this.dateView = dateView;
        this.key = key;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // This is a reference comparison. Only the activity's own endDate object gets 23:59:59;
        // every other date gets midnight.
        if (date == activity.endDate) {
            calendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
        } else {
            calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        }
        dateView.setText(DateFormat.getDateInstance().format(calendar.getTime()));

        date.setTime(calendar.getTime().getTime());
        // Calendar.set keeps the current milliseconds, and dividing by 1000 drops them; for
        // example, 1700000000123 ms becomes "1700000000".
        activity.filters.put(key, String.valueOf((calendar.getTime().getTime() / 1000)));
    }
}
