/*
 * Orders activity feed items by ascending date value, comparing getDate results as Longs; any
 * argument that is not an ActivityFeedItem throws ClassCastException.
 */
package app.nearby.requests;

import bundle.android.model.vo.ActivityFeedItem;
import bundle.android.views.activities.fragments.FragmentRequestDetailsActivityFeed;

import java.util.Comparator;

public class ActivityFeedItemDateComparator
        implements Comparator {

    public ActivityFeedItemDateComparator(FragmentRequestDetailsActivityFeed fragment) {

    }

    @Override
    public int compare(Object o1, Object o2) {
        return Long.valueOf(((ActivityFeedItem) o1).getDate())
                .compareTo(((ActivityFeedItem) o2).getDate());
    }
}
