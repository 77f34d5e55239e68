/*
 * openUrlInCustomTab first checks support through isCustomTabsSupported, whose answer is kept in a
 * static field for later calls. It then adds slide animations, a back-arrow close icon and a share
 * button to the builder. It returns true only when the tab actually launched.
 */
package app.customtabs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import bundle.android.PublicStuffApplication;

import com.publicstuff.palo_alto.R;

import java.util.List;

/**
 * Opens URLs in a Chrome Custom Tab, styled with the city's base color.
 */
public class CustomTabsHelper {

    /**
     * Null until the first check; a false result is cached too, so Chrome installed later goes
     * unnoticed while this class stays loaded.
     */
    public static Boolean cachedChromeAvailable = null;

    public static boolean isCustomTabsSupported(Context context) {
        // The result of the first lookup is reused
        if (cachedChromeAvailable != null) {
            return cachedChromeAvailable;
        }
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");

        // Only Chrome's custom tabs service is looked up
        serviceIntent.setPackage("com.android.chrome");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        // A null or empty list of matching services counts as unsupported.
        return cachedChromeAvailable = resolveInfos != null && !resolveInfos.isEmpty();
    }

    public static boolean openUrlInCustomTab(Activity activity, String url) {
        if (isCustomTabsSupported(activity)) {
            PublicStuffApplication application = (PublicStuffApplication) activity.getApplication();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // would leave this method before any tab opens.
            int colorBase = Color.parseColor(application.getCityBaseColor());

            final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.setToolbarColor(colorBase);
            builder.setShowTitle(true);

            builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);

            builder.setExitAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

            Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_arrow_back_white_24dp);
            builder.setCloseButtonIcon(icon);

            Bitmap shareIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share_white_24dp);
            String description = activity.getString(R.string.shareURL);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.setType("text/plain");
            // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is
            // reused with its extras replaced, so the share action always carries the latest URL.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The final false asks that the share icon not be tinted.
            builder.setActionButton(shareIcon, description, pendingIntent, false);

            try {
                builder.build().launchUrl(activity, Uri.parse(url));
                return true;
            } catch (ActivityNotFoundException e) {
                Log.e("a", e.getMessage());
                return false;
            }
        }
        return false;
    }
}
