package app.event;

/**
 * Result of a user or list call. flag tells a list call that the last page was reached; value
 * carries the server's message.
 */
public class UserEvent {

    public final Type type;
    public boolean flag;
    public String value;

    public UserEvent(Type type) {
        this.type = type;
    }

    public UserEvent(Type type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }

    public UserEvent(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    public enum Type {
        USER_ACTIVITY_SUCCESS,
        USER_ACTIVITY_FAILED,
        USER_COMMENTED_REQUESTS,
        USER_DRAFT_SUCCESS,
        USER_FOLLOWED_REQUESTS,
        USER_LOGIN_SUCCESS,
        USER_LOGIN_FAILED,
        USER_NEARBY_REQUESTS,
        USER_PROFILE_SUCCESS,
        USER_PROFILE_FAILED,
        USER_REGISTER_SUCCESS,
        USER_REGISTER_FAILED,
        USER_REQUEST_TYPES,
        USER_RESET_PW_SUCCESS,
        USER_RESET_PW_FAILED,
        USER_SUBMITTED_REQUESTS,
        USER_UPDATE_SUCCESS,
        USER_UPDATE_FAILED,
        USER_UPDATE_PW_SUCCESS,
        USER_UPDATE_PW_FAILED,
    }
}
