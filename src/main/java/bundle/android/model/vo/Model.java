package bundle.android.model.vo;

import bundle.android.network.legacy.models.NotificationWrapper;
import bundle.android.network.legacy.models.RequestsListItem;
import bundle.android.network.legacy.models.request_type.RequestTypeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data the screens share in memory: the loaded request lists, request types, widgets,
 * notifications and the signed-in user's profile and settings. Never null, so callers may clear
 * or read them at once.
 */
public class Model {

    public static List<RequestsListItem> requestsList = new ArrayList<>();
    public static List<RequestsListItem> userRequestsList = new ArrayList<>();
    public static List<RequestsListItem> commentedRequestsList = new ArrayList<>();
    public static List<RequestsListItem> followedRequestsList = new ArrayList<>();
    public static List<NotificationWrapper> userActivityList = new ArrayList<>();
    /**
     * Request type trees keyed by category id.
     */
    public static Map<Integer, List<RequestTypeNode>> requestTypes = new HashMap<>();
    public static List<WidgetVO> widgets = new ArrayList<>();
    public static UserVO userInfo = new UserVO();
    public static UserNotificationsVO userEmailSettings = new UserNotificationsVO();
    public static UserNotificationsVO userPushSettings = new UserNotificationsVO();
    public static boolean gotProfile;
}
