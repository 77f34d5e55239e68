package bundle.android.model.vo;

/**
 * An entry of a request's activity feed, ordered by its date in seconds.
 */
public interface ActivityFeedItem {
    long getDate();
}
