package com.lornenex.psmobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import bundle.android.PublicStuffApplication;
import bundle.android.network.internalobserver.NotificationEvent;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.IONActivity;
import bundle.android.views.activity.base.RequestDetailsActivityV4;
import bundle.android.views.activity.base.WebViewNavigationActivityV3;

import c.f.a;
import c.i.d.f_2;
import c.i.d.g_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.wang.avi.R;

import f.g.b.i.c_2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Turns data messages that carry both "route_url" and "type" into system notifications. Other
 * messages are ignored.
 */
public class MyGcmListenerService extends FirebaseMessagingService {

    public static final String TAG = MyGcmListenerService.class.getSimpleName();

    /**
     * Called when message is received.
     *
     * @param message GCM message received.
     */
    @Override
    public void e(c_2 message) {
        // Lazily build the data map from the message extras, skipping reserved keys
        if (message.d == null) {
            Bundle extras = message.c_4;
            a<String, String> dataMap = new a<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only String extras reach the data map, so a value sent as any other type is
                // invisible here.
                if (value instanceof String) {
                    String stringValue = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        dataMap.put(key, stringValue);
                    }
                }
            }
            message.d = dataMap;
        }
        Map<String, String> data = message.d;
        // Both keys must be present; otherwise the message is dropped without marking anything
        // unread.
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

            // This check runs before the unread flag is set. A present but empty route or type
            // therefore leaves the unread state untouched.
            if (TextUtils.isEmpty(routeUrl) || TextUtils.isEmpty(type)) {
                return;
            }


//            Mark the notification list as unread.
            PublicStuffApplication application = (PublicStuffApplication) getApplicationContext();
            // This is set for every known-shape message, including an unrecognised type, which
            // marks the list unread but shows no notification.
            application.cache.prefs.edit().putBoolean("NOTIFICATION_LIST_READ", false).apply();
            k.a.a.c_2.c().f(new NotificationEvent(NotificationEvent.TYPE.NOT_READ, true));


            // The number chooses the body text in showNotification. "url" (6) and "widget" (7)
            // have no case there, so they get the announcement text. The class roots the back
            // stack.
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
     * Posts one notification. switcher picks the body text, and any value other than 1–5 falls
     * back to the announcement text. parentClass seeds the back stack built from activity parent
     * metadata.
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
        g_2 notificationBuilder = new g_2(this);
        notificationBuilder.e(message);
        notificationBuilder.u.tickerText = g_2.b(message);

        notificationBuilder.d(title);
        f_2 bigStyleStyle = new f_2();
        bigStyleStyle.a(title);
        notificationBuilder.f(bigStyleStyle);
        notificationBuilder.h = g_2.b(getString(R.string.app_name));
        notificationBuilder.u.icon = com.publicstuff.palo_alto.R.drawable.notification_icon;

        // If decoding fails, largeIcon stays null and is still assigned below.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), com.publicstuff.palo_alto.R.drawable.launcher);
        if (largeIcon != null) {
            // Below API 27 the icon is shrunk to fit the compat maximum, keeping its aspect ratio.
            // For example, a 128x64 icon with a 64x64 maximum gives ratio min(0.5, 1) = 0.5, so it
            // becomes 64x32. Math.max(1, …) keeps a zero dimension from dividing by zero.
            if (Build.VERSION.SDK_INT < 27) {
                Resources res = notificationBuilder.a.getResources();
                int width = res.getDimensionPixelSize(c.i.a.compat_notification_large_icon_max_width);
                int height = res.getDimensionPixelSize(c.i.a.compat_notification_large_icon_max_height);
                if (largeIcon.getWidth() > width || largeIcon.getHeight() > height) {
                    double maxRatio = Math.min(width / (double) Math.max(1, largeIcon.getWidth()),
                            height / (double) Math.max(1, largeIcon.getHeight()));
                    largeIcon = Bitmap.createScaledBitmap(largeIcon,
                            (int) Math.ceil(maxRatio * largeIcon.getWidth()),
                            (int) Math.ceil(maxRatio * largeIcon.getHeight()),
                            true);
                }
            }
        }
        notificationBuilder.g = largeIcon;
        // Color.parseColor throws IllegalArgumentException if the city color string is malformed.
        notificationBuilder.n = Color.parseColor(app.getCityBaseColor());

        notificationBuilder.u.defaults = Notification.DEFAULT_LIGHTS;

        notificationBuilder.u.flags |= Notification.FLAG_SHOW_LIGHTS;

        // Automatically dismiss the notification when it is touched.
        notificationBuilder.c(true);

        //use the current time as a unique id for stacking notifications
        long currentTimeMillis = System.currentTimeMillis();

        PendingIntent contentIntent;
        ArrayList<Intent> intents = new ArrayList<>();
        try {
            // Each ancestor is inserted at the same index, so the list ends up ordered from root
            // to direct parent. The target intent goes last.
            Intent parentIntent = b.a.b.a.a.s(this, new ComponentName(this, parentClass));
            int insertAt = intents.size();
            while (parentIntent != null) {
                intents.add(insertAt, parentIntent);
                parentIntent = b.a.b.a.a.s(this, parentIntent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
        // A distinct action makes each intent unequal under Intent.filterEquals. Without it,
        // request code 0 with FLAG_UPDATE_CURRENT would overwrite the extras of earlier pending
        // notifications.
        intent.setAction(Long.toString(currentTimeMillis));
        intents.add(intent);
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentPile = intents.toArray(new Intent[intents.size()]);
        // The flags go on a copy of the root intent only. Any existing task is cleared and a fresh
        // one is started with the rest stacked above.
        intentPile[0] = new Intent(intentPile[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        contentIntent = PendingIntent.getActivities(this, 0, intentPile, PendingIntent.FLAG_UPDATE_CURRENT, null);
        notificationBuilder.f = contentIntent;

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id is the time truncated to int. Two notifications in the same millisecond share an
        // id, and the later one replaces the earlier.
        mNotificationManager.notify((int) currentTimeMillis, notificationBuilder.a());
    }

    /**
     * The launcher activity receives the URL and title as extras and opens the web view itself.
     */
    public static Intent createWebViewIntent(Context context, String routeUrl, String title) {
        String actualUrlToShow = routeUrl;
        Intent asd = new Intent(context, BaseFragmentActivity.class); // just a launcher
        asd.putExtra("LAUNCH_WEB_VIEW_EXTRA", true);
        asd.putExtra("WEB_VIEW_URL_EXTRA", actualUrlToShow);
        asd.putExtra("WEB_VIEW_TITLE_EXTRA", title);
        asd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return asd;
    }

    public static Intent createWidgetIntent(Context context, String routeUrl){
        Intent asd = new Intent(context, BaseFragmentActivity.class); // just a launcher
        // The id is the last path segment. For example, ".../42" gives 42, and with no "/" the
        // whole string is used. A trailing "/" or a non-number is only logged, and the intent is
        // returned with neither extra nor flags.
        String strId = routeUrl.substring(routeUrl.lastIndexOf("/") + 1);
        try {
            int widgetId = Integer.parseInt(strId);
            asd.putExtra("WIDGET_ID_EXTRA", widgetId);
            asd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } catch (NumberFormatException e) {
            Log.e(TAG, e.getMessage());
        }

        return asd;
    }

    /**
     * A non-numeric last segment is logged, and the intent is returned without "request_id".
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
     * As above, but a parse failure leaves out "INTEREST_ID_EXTRA".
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
