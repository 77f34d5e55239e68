package app.event;

import android.view.MotionEvent;

import bundle.android.network.legacy.models.CommentsList;

/**
 * Result of loading or posting comments, or a cancelled post with the touch that cancelled it.
 */
public class CommentEvent {

    public final Type type;
    public CommentsList comments;
    public MotionEvent motionEvent;

    public CommentEvent(Type type) {
        this.type = type;
    }

    public CommentEvent(Type type, CommentsList comments) {
        this.type = type;
        this.comments = comments;
    }

    public CommentEvent(Type type, MotionEvent motionEvent) {
        this.type = type;
        this.motionEvent = motionEvent;
    }

    public enum Type {
        COMMENT_LIST_SUCCESS,
        COMMENT_LIST_FAILED,
        COMMENT_POST_SUCCESS,
        COMMENT_POST_FAILED,
        COMMENT_POST_CANCEL,
    }
}
