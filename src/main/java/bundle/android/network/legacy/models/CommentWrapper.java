/*
 * Unwraps one {"comment":{...}} entry of the comments_list array.
 */
package bundle.android.network.legacy.models;

import bundle.android.model.vo.ActivityFeedComment;

public class CommentWrapper {
    public ActivityFeedComment comment;
}
