/*
 * Turns incoming push messages into system notifications. onMessageReceived accepts only payloads
 * with non-empty route_url and type, marks the stored notification list as unread and posts an
 * unread event, then picks a target intent and a message kind from the type. showNotification maps
 * that kind to a heading, wraps the intent in a back stack led by the given parent activity, and
 * posts it under an id taken from the current time. The create helpers build the intents, reading
 * a numeric id from the last segment of the route URL where one is needed.
 */
package com.lornenex.psmobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.network.internalobserver.NotificationEvent;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.IONActivity;
import bundle.android.views.activity.base.RequestDetailsActivityV4;
import bundle.android.views.activity.base.WebViewNavigationActivityV3;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.publicstuff.palo_alto.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyGcmListenerService extends FirebaseMessagingService {

    public static final String TAG = MyGcmListenerService.class.getSimpleName();

    /**
     * Called when message is received.
     *
     * @param message GCM message received.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // Messages without both keys produce no notification and leave the unread state untouched.
        if (data != null && data.containsKey("route_url") && data.containsKey("type")) {
            String routeUrl = data.get("route_url");
            String type = data.get("type");

            //check if title was sent with the gcm message
            String title;
            if (data.containsKey("title") && !TextUtils.isEmpty(data.get("title")))
                //use title from gcm payload
                title = data.get("title");
            else
                //use app name
                title = getString(R.string.app_name);

            // Route or type values that are present but empty end handling here, before the unread
            // flag is touched.
            if (TextUtils.isEmpty(routeUrl) || TextUtils.isEmpty(type)) {
                return;
            }


//            Mark the notification list as unread.
            PublicStuffApplication application = (PublicStuffApplication) getApplicationContext();
            // The flag is written with apply, so it is saved in the background; NOT_READ is then
            // posted so any registered subscribers can react.
            application.cache.prefs.edit().putBoolean("NOTIFICATION_LIST_READ", false).apply();
            EventBus.getDefault().post(new NotificationEvent(NotificationEvent.TYPE.NOT_READ, true));


            // The number passed on picks the heading in showNotification: 1 comment, 2 status, 3
            // announcement, 4 message, 5 interest. url (6) and widget (7) have no case there and
            // get the announcement heading. Unknown types post nothing, even though the unread
            // flag is already set.
            switch (type) {
                case "request_comment":
                    showNotification(title, createRequestIntent(this, routeUrl), 1, RequestDetailsActivityV4.class);
                    break;
                case "request_status":
                    showNotification(title, createRequestIntent(this, routeUrl), 2, RequestDetailsActivityV4.class);
                    break;
                case "announcement":
                    showNotification(title, createWebViewIntent(this, routeUrl, title), 3, WebViewNavigationActivityV3.class);

                    break;
                case "message":
                    showNotification(title, createWebViewIntent(this, routeUrl, title), 4, WebViewNavigationActivityV3.class);

                    break;
                case "url":
                    showNotification(title, createWebViewIntent(this, routeUrl, title), 6, WebViewNavigationActivityV3.class);

                    break;
                case "interest":
                    showNotification(title, createInterestIntent(this, routeUrl), 5, IONActivity.class);

                    break;
                case "widget":
                    showNotification(title, createWidgetIntent(this, routeUrl), 7, WebViewNavigationActivityV3.class);

                    break;

                default:
                    break;


            }
        }
    }

    /**
     * switcher chooses the heading text and the title becomes the body text. parentClass names the
     * activity whose declared parents form the back stack behind the opened screen.
     */
    public final void showNotification(String title, Intent intent, int switcher, Class parentClass) {
        PublicStuffApplication app = (PublicStuffApplication) getApplication();
        String message = "";
        switch (switcher) {
            case 1:
                message = getString(com.publicstuff.palo_alto.R.string.newComment);
                break;
            case 2:
                message = getString(com.publicstuff.palo_alto.R.string.statusChanged);
                break;
            case 3:
                message = getString(com.publicstuff.palo_alto.R.string.announcement);
                break;
            case 4:
                message = getString(com.publicstuff.palo_alto.R.string.message);
                break;
            case 5:
                message = getString(com.publicstuff.palo_alto.R.string.interest);
                break;
            default:
                message = getString(com.publicstuff.palo_alto.R.string.announcement);
                break;

        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(message);
        notificationBuilder.setTicker(message);

        // The payload title, or the app name, is the body, shown in full through the big text
        // style.
        notificationBuilder.setContentText(title);
        NotificationCompat.BigTextStyle bigStyleStyle = new NotificationCompat.BigTextStyle();
        bigStyleStyle.bigText(title);
        notificationBuilder.setStyle(bigStyleStyle);
        notificationBuilder.setContentInfo(getString(R.string.app_name));
        notificationBuilder.setSmallIcon(com.publicstuff.palo_alto.R.drawable.notification_icon);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), com.publicstuff.palo_alto.R.drawable.launcher);
        notificationBuilder.setLargeIcon(largeIcon);
        // The accent color follows the city base color; an unparsable value throws
        // IllegalArgumentException.
        notificationBuilder.setColor(Color.parseColor(app.getCityBaseColor()));

        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);

        // Automatically dismiss the notification when it is touched.
        notificationBuilder.setAutoCancel(true);

        //use the current time as a unique id for stacking notifications
        long currentTimeMillis = System.currentTimeMillis();

        PendingIntent contentIntent;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(parentClass);
        // A distinct action makes each notification's PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT with request code 0 does not overwrite the extras of an earlier
        // notification.
        intent.setAction(Long.toString(currentTimeMillis));
        stackBuilder.addNextIntent(intent);
        contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id is the time truncated to int. Two notifications posted in the same millisecond
        // share an id, and the later one replaces the earlier.
        mNotificationManager.notify((int) currentTimeMillis, notificationBuilder.build());
    }

    /**
     * Targets BaseFragmentActivity with extras asking it to open a web view of the route URL under
     * the given title. The flags reuse an existing instance in the task and clear the activities
     * above it.
     */
    public static Intent createWebViewIntent(Context context, String routeUrl, String title) {
        Intent intent = new Intent(context, BaseFragmentActivity.class); // just a launcher
        intent.putExtra("LAUNCH_WEB_VIEW_EXTRA", true);
        intent.putExtra("WEB_VIEW_URL_EXTRA", routeUrl);
        intent.putExtra("WEB_VIEW_TITLE_EXTRA", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    public static Intent createWidgetIntent(Context context, String routeUrl){
        Intent intent = new Intent(context, BaseFragmentActivity.class); // just a launcher
        // The id is the text after the last slash: for ".../widgets/42" it is "42". A URL with no
        // slash is parsed whole, because lastIndexOf returns -1.
        String strId = routeUrl.substring(routeUrl.lastIndexOf("/") + 1);
        try {
            int widgetId = Integer.parseInt(strId);
            intent.putExtra("WIDGET_ID_EXTRA", widgetId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } catch (NumberFormatException e) {
            // For a non-numeric id the error is logged, and the intent is returned without
            // WIDGET_ID_EXTRA or the launch flags.
            Log.e(TAG, e.getMessage());
        }

        return intent;
    }

    /**
     * Uses the same last-segment parsing. The id goes under "request_id", the key the list click
     * listeners also use, and is left out when parsing fails.
     */
    public static Intent createRequestIntent(Context context, String routeUrl) {
        Intent intent = new Intent(context, RequestDetailsActivityV4.class);
        String strId = routeUrl.substring(routeUrl.lastIndexOf("/") + 1);
        try {
            int reqId = Integer.parseInt(strId);
            intent.putExtra("request_id", reqId);
        } catch (NumberFormatException e) {
            Log.e(TAG, e.getMessage());
        }

        return intent;
    }

    /**
     * Same parsing again, putting the id under INTEREST_ID_EXTRA for the interest screen; a failed
     * parse leaves the extra unset.
     */
    public static Intent createInterestIntent(Context context, String routeUrl) {
        Intent intent = new Intent(context, IONActivity.class);
        String strId = routeUrl.substring(routeUrl.lastIndexOf("/") + 1);
        try {
            int reqId = Integer.parseInt(strId);
            intent.putExtra("INTEREST_ID_EXTRA", reqId);
        } catch (NumberFormatException e) {
            Log.e(TAG, e.getMessage());
        }

        return intent;
    }
}
