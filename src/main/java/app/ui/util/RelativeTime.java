package app.ui.util;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * A date told relative to now, followed by its time of day after a comma, e.g. "3 days ago,
 * 10:32 AM". Dates older than a week are told as a date instead.
 */
public class RelativeTime {

    public final Date date;

    public RelativeTime(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        CharSequence span = DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
        return span + ", " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }
}
