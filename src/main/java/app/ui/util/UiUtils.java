package app.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import bundle.android.PublicStuffApplication;
import bundle.android.views.dialogs.CustomAlertDialog;
import bundle.android.views.elements.extendedviews.AccelaIcon;
import bundle.android.views.elements.extendedviews.AccelaTextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.publicstuff.palo_alto.R;

import app.map.icons.CheckmarkState;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {
    /**
     * Shows a snackbar.
     *
     * @param activity Activity in which the snackbar should be shown.
     * @param parent   Parent view in which the snackbar should be shown.
     * @param text     Text to display.
     * @param icon     Icon, background color and duration of the snackbar.
     */
    public static void showSnackbar(Activity activity, View parent, String text, CheckmarkState icon) {
        // Gets the snackbar
        BaseTransientBottomBar snackBar = Snackbar.make(parent, text, icon.getDuration());

        // Gets the snackbar's layout view
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackBar.getView();
        // Sets the background color
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(parent.getContext(), icon.getBackgroundColor()));
        // Hide the text view
        snackbarLayout.findViewById(R.id.snackbar_text).setVisibility(View.INVISIBLE);

        // Inflates our custom snackbar layout
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View snackBarView = inflater.inflate(R.layout.snackbar_layout, null);

        AccelaTextView messageTextView = (AccelaTextView) snackBarView.findViewById(R.id.snackbar_message);
        messageTextView.setText(text);
        AccelaIcon iconTextView = (AccelaIcon) snackBarView.findViewById(R.id.snackbar_icon);
        iconTextView.setText(icon.getIconText());

        // Adds the custom layout to the snackbar
        snackbarLayout.addView(snackBarView, 0);
        // The cast requires the snackbar layout to carry FrameLayout.LayoutParams. TOP moves the
        // bar to the top of its parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        layoutParams.gravity = Gravity.TOP;
        snackbarLayout.setLayoutParams(layoutParams);

        // Shows the snackbar.
        snackBar.show();
    }

    /**
     * Tints a drawable.
     *
     * @param drawable Drawable to tint.
     * @param color    Color in which the drawable should be tinted.
     * @param copy     {@code true} if a mutated instance of the drawable should be tinted,
     *                 {@code false} otherwise.
     */
    public static void tintDrawable(Drawable drawable, int color, boolean copy) {
        (copy ? drawable.mutate() : drawable).setTint(color);
    }

    /**
     * Returns a formatted address using short address, city and zip.
     * Ignores empty attributes; returns the default value if the short address is empty.
     */
    public static String joinAddress(String shortAddress, String city, String zip, String defaultValue) {
        // The literal string "null" in any case counts as empty, like null and "". Example: ("12
        // Main St", "Springfield", "null", "-") gives "12 Main St, Springfield", and ("",
        // "Springfield", "94301", "-") gives "-".
        if (TextUtils.isEmpty(shortAddress) || shortAddress.equalsIgnoreCase("null")) {
            return defaultValue;
        }

        StringBuilder fullAddress = new StringBuilder(shortAddress);

        if (!TextUtils.isEmpty(city) && !city.equalsIgnoreCase("null")) {
            fullAddress.append(", ").append(city);
        }
        if (!TextUtils.isEmpty(zip) && !zip.equalsIgnoreCase("null")) {
            fullAddress.append(", ").append(zip);
        }

        return fullAddress.toString();
    }

    /**
     * Darken a color string.
     *
     * @param color Color string to darken
     * @return The darker color integer
     */
    public static int darkenColor(String color) {
        int basColor = Color.parseColor(color);
        float[] hsv = new float[3];
        Color.colorToHSV(basColor, hsv);
        // Scales brightness by 0.8 and keeps hue and saturation. Example: "#FF0000" has V = 1.0,
        // becomes 0.8, giving 0xFFCC0000 (0.8 × 255 = 204 = 0xCC). The result is always opaque,
        // since any alpha in the input is dropped. parseColor throws IllegalArgumentException on
        // an unrecognized string.
        hsv[2] *= 0.8f; // value component
        return Color.HSVToColor(hsv);
    }

    /**
     * Checks that the device contains a Google Play Service's compatible version.
     *
     * @param activity Activity that will be finished if device not compatible.
     * @return {@code true} if device compatible.
     */
    public static boolean checkPlayServices(final Activity activity) {
        boolean deviceCompatible;
        GoogleApiAvailability gApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = gApiAvailability.isGooglePlayServicesAvailable(activity);
        // A result code of 0 is the only value treated as compatible.
        deviceCompatible = (resultCode == ConnectionResult.SUCCESS);
        if (!deviceCompatible) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // Check if the Play store is installed and that it can handle the market:// intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")).setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The resolution dialog is only offered when the market intent can be handled by
                // the Play Store package. Otherwise control falls through to the toast and the
                // activity is finished.
                if (isIntentResolvable(activity, intent)) {
                    // The cancel listener finishes the activity, yet the method still returns
                    // false right away. Callers must not go on as if Play Services were ready.
                    gApiAvailability.getErrorDialog(activity, resultCode, 9000, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface paramDialogInterface) {
                            activity.finish();
                        }
                    }).show();
                    return deviceCompatible;
                }
            }
            // Otherwise, show a toast and finish the activity.
            Toast.makeText(activity, activity.getString(R.string.deviceNotSupported), Toast.LENGTH_LONG).show();
            activity.finish();
        }
        return deviceCompatible;
    }

    /**
     * Checks if the user has granted the fine location permission.
     *
     * @param context Context from which ACCESS_FINE_LOCATION permission check will be done.
     * @return {@code true} if the ACCESS_FINE_LOCATION permission is granted, {@code false}
     * otherwise.
     */
    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Checks if a specific subString, case insensitively, is part of the wholeString string.
     *
     * @param wholeString Full String in which subString will be searched
     * @param subString   String to search
     * @return true if String match. Case insensitive. False otherwise
     */
    public static boolean containsIgnoreCase(String wholeString, String subString) {
        int len_needle = subString.length();

        // An empty needle is contained in every string, including an empty one.
        if (len_needle == 0)
            return true;

        final char firstLow = Character.toLowerCase(subString.charAt(0));
        final char firstUp = Character.toUpperCase(subString.charAt(0));

        // Scans backwards from the last index where the needle still fits. If subString is longer
        // than wholeString the loop never runs and false is returned. Both arguments must be
        // non-null.
        for (int i = wholeString.length() - len_needle; i >= 0; --i) {
            // Early out, by checking the first character in O(1).
            final char ch = wholeString.charAt(i);
            // Cheap filter on the first character. regionMatches(true, …) then does the full
            // case-insensitive compare.
            if (ch != firstLow && ch != firstUp)
                continue;

            if (wholeString.regionMatches(true, i, subString, 0, len_needle))
                return true;
        }
        return false;
    }

    /**
     * Shows an alert dialog confirming that a request was submitted.
     */
    public static void showIssueSubmitted(final Context cx, int id, String extraText,
                                          boolean isAnonymous, boolean isForeign) {
        // cx must be an Activity whose application is a PublicStuffApplication, otherwise the cast
        // throws.
        final PublicStuffApplication ap = (PublicStuffApplication) ((Activity) cx).getApplication();

        // Get the current city.
        String city = ap.getCityName();
        // Use default city as default if city is empty or null.
        if (TextUtils.isEmpty(city) || city.equalsIgnoreCase("null")) {
            city = ap.getCityAppName();
        }

        // Construct the message.
        String message;
        if (isForeign) {
            message = cx.getString(R.string.issueSuccessfullySubmittedForeign, city);
        } else {
            // A guest submitting anonymously gets the foreign message followed by the anonymous
            // note. A signed-in user gets the request number instead, e.g. "#12345".
            if (ap.getUserApiKey().isEmpty() && isAnonymous) {
                message = cx.getString(R.string.issueSuccessfullySubmittedForeign, city) + " " + cx.getString(R.string.issueSuccessfullySubmittedAnonymous);
            } else {
                message = cx.getString(R.string.issueSuccessfullySubmittedNew, "#" + id);
            }
        }
        if (!TextUtils.isEmpty(extraText) && !extraText.equalsIgnoreCase("null")) {
            // Extra text is appended after a blank line. null, "" and "null" are ignored.
            message = message + "\n\n" + extraText;
        }

        // Show the dialog.
        final CustomAlertDialog dialog = new CustomAlertDialog(cx, message, cx.getString(R.string.OkButton), null);

        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button dismisses. Clicks with any other id do nothing.
                if (v.getId() == R.id.alertConfirm) {
                    dialog.dismiss();
                }
            }
        };
        dialog.mAlertCancel.setOnClickListener(buttonListener);
        dialog.mAlertConfirm.setOnClickListener(buttonListener);
        dialog.show();
    }

    /**
     * Converts dp units to px units for a certain display density.
     *
     * @param context Context to obtain this display's density from. Must have a Resources object.
     * @param dp      Value to convert.
     * @return A value in px, which corresponds to the given dp, for the given display density.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds up, so 3 dp at density 1.5 (4.5) gives 5 px. Any positive dp maps to at least 1
        // px.
        return (int) Math.ceil(dp * density);
    }

    /**
     * Returns the application name.
     *
     * @param context Context from which the application name wants to be obtained.
     * @return Application's name.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was given as a literal rather than a resource, so the
        // non-localized label is used.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Returns a layer drawable of 2 wrench layers. The inner layer depends on the request status
     * and is tinted with the base color.
     */
    public static Drawable getStatusIcon(Context context, String requestStatus) {
        Log.d("f", "getStatusUpdateIcon() - status = " + requestStatus);

        Resources res = context.getResources();
        Drawable layers[] = new Drawable[2];

        layers[0] = res.getDrawable(R.drawable.wrench_filled); // outer wrench
        // A null status throws NullPointerException here. Any unlisted status falls back to the
        // submitted icon.
        switch (requestStatus) {
            case "submitted":
                layers[1] = res.getDrawable(R.drawable.wrench_submitted);
                break;
            case "received":
                layers[1] = res.getDrawable(R.drawable.wrench_received);
                break;
            case "in progress":
                layers[1] = res.getDrawable(R.drawable.wrench_complete);
                break;
            case "completed":
                layers[1] = res.getDrawable(R.drawable.wrench_filled);
                break;
            default:
                layers[1] = res.getDrawable(R.drawable.wrench_submitted);
                break;
        }

        PublicStuffApplication psapp = (PublicStuffApplication) context.getApplicationContext();
        // mutate() is requested so the tint stays on this drawable and does not spread to other
        // drawables loaded from the same resource.
        tintDrawable(layers[1], Color.parseColor(psapp.getCityBaseColor()), true); // inner wrench

        // Layer 0 is drawn first, so the tinted inner wrench is painted over the outer one.
        return new LayerDrawable(layers);
    }

    public static File getCacheFile(Context context, String folder, String file) {
        File jsonCacheFolder = new File(context.getCacheDir(), folder);
        if (!jsonCacheFolder.exists()) {
            // Only the folder is created here; the returned file itself is not.
            jsonCacheFolder.mkdirs();
        }
        return new File(jsonCacheFolder, file);
    }

    public static int getWidgetIconId(Context context, String serviceCode) {
        String resname = new StringBuilder("drawable/widget_")
                .append(serviceCode.trim().replace("-", "_"))
                .toString();
        return context.getResources().getIdentifier(resname, "drawable", context.getPackageName());
    }

    public static void hideKeyboard(Context context, View view) {
        // Does nothing when either argument is null.
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @param intent that will be verified
     * @return True if an app exist to handle an intent, false otherwise.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent, 0);
        // Flags of 0 do not restrict the query to default-category activities.
        return resolves != null && resolves.size() > 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as unavailable.
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    public static boolean isBlank(String string) {
        // Both null and whitespace-only strings count as blank.
        return string == null || string.trim().isEmpty();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Add links to request ids in {@link TextView}.
     *
     * @param textView TextView that should have request ids linkified.
     */
    public static void linkifyRequestIds(TextView textView) {
        // Disables auto-linking on the text view.
        textView.setAutoLinkMask(0);

        Linkify.MatchFilter matchFilter = new Linkify.MatchFilter() {
            @Override
            public final boolean acceptMatch(CharSequence s, int start, int end) {
                // The matched span includes the leading '#', so one is subtracted to count digits
                // only. Ids of 5 to 7 digits are linked: "#12345" is accepted, while "#1234" and
                // "#12345678" are rejected. Because \d+ is greedy, a longer digit run is rejected
                // whole rather than cut down to 7 digits.
                int requestLength = (s.subSequence(start, end).length() - 1);
                return (requestLength >= 5 && requestLength <= 7);
            }
        };
        Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
            @Override
            public final String transformUrl(final Matcher match, String url) {
                // Only the digits in group 1 are appended to the base URL, so "#12345" links to
                // "<app_scheme>://<package>/requests/show/12345".
                return match.group(1);
            }
        };

        // The pattern to match request ids
        String patternId = "#(\\d+)";
        Pattern pattern = Pattern.compile(patternId);

        Context context = textView.getContext();
        String appSchemaHost = context.getString(R.string.app_scheme) + "://" + context.getPackageName();
        Linkify.addLinks(textView, pattern, appSchemaHost + "/requests/show/", matchFilter, transformFilter);
    }

    /**
     * Checks if there is an available network connection and executes the given runnables depending
     * on the state of the check.
     *
     * @param context         Context of the activity from which this method is called.
     * @param connectedRunner Runnable executed if the network is connected.
     * @param retryRunner     Runnable executed when it fails to connect and the user taps on cancel.
     * @param finishOnCancel  {@code true} if the activity with context should be finished when
     *                        it fails to connect and the user taps on cancel.
     */
    public static void checkConnectionThen(final Context context, final Runnable connectedRunner,
                                           final Runnable retryRunner, final boolean finishOnCancel) {
        if (UiUtils.isNetworkAvailable(context)) {
            connectedRunner.run();
        } else {
            final CustomAlertDialog dialog = new CustomAlertDialog(context, context.getResources()
                    .getString(R.string.dialogNoConnection), context.getResources()
                    .getString(R.string.dialogRetry), context.getResources()
                    .getString(R.string.cancel));
            View.OnClickListener buttonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses, runs retryRunner if present, then finishes the activity
                    // when finishOnCancel is set. In that case context must be an Activity.
                    // Confirm re-runs the whole check, which shows a new dialog if still offline.
                    switch (v.getId()) {
                        case R.id.alertCancel:
                            dialog.dismiss();
                            if (retryRunner != null) {
                                retryRunner.run();
                            }
                            if (finishOnCancel) {
                                ((Activity) context).finish();
                            }
                            break;
                        case R.id.alertConfirm:
                            dialog.dismiss();
                            checkConnectionThen(context, connectedRunner, retryRunner,
                                    finishOnCancel);
                            break;
                    }
                }
            };
            dialog.mAlertCancel.setOnClickListener(buttonListener);
            dialog.mAlertConfirm.setOnClickListener(buttonListener);
            // Not cancelable, so the dialog can only be left through one of the two buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Returns the relative time of the given date, without the part after the last comma.
     *
     * @param dateSeconds The date in second format.
     * @return The formatted relative time.
     */
    public static String formatDate(long dateSeconds) {
        // Seconds are converted to milliseconds with a long factor so large timestamps do not
        // overflow int.
        Date historyDate = new Date(dateSeconds * 1000L);
        String historyDateFormated = new RelativeTime(historyDate).toString();

        // Removes the part after the last comma.
        int end = historyDateFormated.lastIndexOf(",");
        // Example: "a, b, c" becomes "a, b". A string without a comma is kept whole.
        if (end > -1) {
            historyDateFormated = historyDateFormated.substring(0, end);
        }
        return historyDateFormated;
    }

    public static void showSignUpError(Context context) {
        // Only show alert dialog if a context exists.
        if (context != null) {
            String title = context.getString(R.string.errorSignUp);
            String message = context.getString(R.string.an_error_occured);
            showAlert(context, title, message);
        }
    }

    /**
     * @param photoFile File in the device, to get the rotation
     * @param originalBitmap Original non-transformed bitmap to fix
     * @return Rotated bitmap based on the EXIF data of the bitmap
     */
    public static Bitmap rotateBitmapByExif(File photoFile, Bitmap originalBitmap) {

        try {
            ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
            // Orientation values follow the EXIF standard, 1 to 8. A missing tag defaults to 1
            // (normal), which returns the input unchanged.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                return originalBitmap;
            }

            Matrix matrix = new Matrix();

            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    // postScale is applied after the rotation. Swapping it for preScale changes
                    // which axis is mirrored in the flip-vertical, transpose and transverse cases.
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                default:
                    return originalBitmap;
            }

            Bitmap rotatedBitmap;

            try {
                rotatedBitmap = Bitmap.createBitmap(originalBitmap,
                        0, 0,
                        originalBitmap.getWidth(), originalBitmap.getHeight(),
                        matrix, true);

                // The original is recycled only after createBitmap has succeeded. When a rotated
                // bitmap is returned, the caller must not touch the bitmap it passed in. On any
                // early return the original is still valid.
                originalBitmap.recycle();

            } catch (OutOfMemoryError e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.e("f", e.getMessage());
                }
                // On OutOfMemoryError the original is returned unrotated and not recycled, so the
                // caller always gets a usable bitmap.
                return originalBitmap;
            }

            return rotatedBitmap;

        } catch (IOException ex) {
            if (!TextUtils.isEmpty(ex.getMessage())) {
                Log.e("f", ex.getMessage());
            }

            return originalBitmap;
        }
    }

    public static void applyPressedState(PublicStuffApplication publicStuffApplication, View view) {
        // Gets the drawable inside & changes base color
        StateListDrawable stateListDrawable = (StateListDrawable) view.getBackground();
        ((GradientDrawable) ((LayerDrawable)
                stateListDrawable.getCurrent())
                .findDrawableByLayerId(R.id.layerBaseColor))
                .setColor(Color.parseColor(publicStuffApplication.getCityBaseColor()));
        // Changes the state of the stateListDrawable to refresh the view and then returns to the default.
        stateListDrawable.setState(new int[]{android.R.attr.state_pressed});
        ((GradientDrawable) ((LayerDrawable)
                stateListDrawable.getCurrent())
                .findDrawableByLayerId(R.id.layerBaseColor))
                .setColor(Color.parseColor(publicStuffApplication.getCityBaseColor()));
        stateListDrawable.setState(new int[]{android.R.attr.state_window_focused});
    }

    public static void showLocationError(Context context) {
        // Show the dialog.
        final CustomAlertDialog dialog = new CustomAlertDialog(context, context.getString(R.string.errorFindingLocation),
                context.getString(R.string.addressBlankError), context.getString(R.string.OkButton), null);

        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button dismisses the dialog.
                if (v.getId() == R.id.alertConfirm) {
                    dialog.dismiss();
                }
            }
        };
        dialog.mAlertCancel.setOnClickListener(buttonListener);
        dialog.mAlertConfirm.setOnClickListener(buttonListener);
        dialog.show();
    }

    /**
     * Shows an alert message to the user.
     *
     * @param context Context to be used for dialog creation
     * @param title   Title used in the displayed dialog
     * @param message Body message used in the displayed dialog.
     */
    public static void showAlert(final Context context, String title, String message) {
        // Only show alert dialog if a context exists.
        if (context != null) {

            // Show the dialog.
            final CustomAlertDialog dialog = new CustomAlertDialog(context, title, message,
                    context.getString(R.string.OkButton), null);

            View.OnClickListener buttonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.alertConfirm) {
                        dialog.dismiss();
                    }
                }
            };
            dialog.mAlertCancel.setOnClickListener(buttonListener);
            dialog.mAlertConfirm.setOnClickListener(buttonListener);
            dialog.show();
        }
    }

    /**
     * Shows a dialog with a defined message and a retry and cancel buttons.
     * If no message provided a generic error message will be displayed.
     *
     * @param context             Dialog message context.
     * @param errorMessage        Dialog message containing error details.
     * @param onRetryClickRunner  Runnable to be executed if retry is clicked.
     * @param onCancelClickRunner Runnable to be executed if cancel is clicked.
     */
    public static void showRetryDialog(Context context, String errorMessage,
                                       final Runnable onRetryClickRunner, final Runnable onCancelClickRunner) {
        // If no error message provided, create a generic error message.
        if (TextUtils.isEmpty(errorMessage)) {
            // Only null or empty messages are replaced; a message of spaces is shown as is.
            errorMessage = context.getString(R.string.errorSignUp);
        }

        final CustomAlertDialog dialog = new CustomAlertDialog(context,
                errorMessage,
                "",
                context.getString(R.string.dialogRetry),
                context.getString(R.string.cancel)
        );
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before either runnable runs. onRetryClickRunner must be
                // non-null; onCancelClickRunner may be null.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.alertConfirm:
                        onRetryClickRunner.run();
                        break;
                    case R.id.alertCancel:
                        if (onCancelClickRunner != null) {
                            onCancelClickRunner.run();
                        }
                        break;
                }
            }
        };
        dialog.mAlertCancel.setOnClickListener(buttonListener);
        dialog.mAlertConfirm.setOnClickListener(buttonListener);
        dialog.show();
    }
}
