/*
 * Holds a comments_list reply's wrapped comments next to the inherited status.
 */
package bundle.android.network.legacy.models;

import java.util.List;

/**
 * Reply of comments_list: {"comments":[{"comment":{...}}]}.
 */
public class CommentsList extends AbstractModel {
    public List<CommentWrapper> comments;
}
