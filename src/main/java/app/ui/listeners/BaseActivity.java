/*
 * Abstract base for the app's activities that supplies the shared application state, action bar
 * and status bar styling from the city settings, Up-button handling, tap debouncing and EventBus
 * registration. Subclasses get context, application and appModel set in onCreate. They receive
 * debounced taps through onClicked and are registered on the default EventBus between onStart and
 * onStop.
 */
package app.ui.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import bundle.android.PublicStuffApplication;

import app.ui.util.AppPrefs;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.publicstuff.palo_alto.R;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass's name.
     */
    public final String logTag = this.getClass().getSimpleName();
    public Context context;
    /**
     * Time of the last accepted tap on the elapsedRealtime clock. It starts at 0, so the first tap
     * passes once the device has been up for more than a second.
     */
    public long lastClickTime;
    public PublicStuffApplication application;
    public AppPrefs appModel;

    @Override
    public void onClick(View view) {
        long clickTime = SystemClock.elapsedRealtime();
        // A tap passes only if more than 1000 ms have passed since the previous accepted tap, so
        // steady taps pass once a second.
        if (clickTime - lastClickTime > 1000) {
            lastClickTime = clickTime;
            onClicked(view);
        }
    }

    /**
     * Receives only the taps that pass the debounce in onClick. The default does nothing, so
     * subclasses override this rather than onClick.
     */
    public void onClicked(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be PublicStuffApplication; any other class
        // throws ClassCastException here.
        application = (PublicStuffApplication) getApplication();
        context = this;
        appModel = application.cache;
        // Everything below, including the status bar colour, is skipped when getSupportActionBar()
        // returns null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.chevron_left_arrow);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(application.getCityAppName());
                // Multi-client apps keep the theme's action bar background. Other apps use the
                // city base colour, which Color.parseColor must be able to read, for example
                // "#RRGGBB".
                if (!application.isMultiClientApp()) {
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(application.getCityBaseColor())));
                }
            }
            Window window = getWindow();
            // setStatusBarColor takes effect only when system bar backgrounds are drawn and the
            // translucent status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(application.getCitySecondaryColor());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            //Handle Up button press.
            case android.R.id.home:
                try {
                    // If onBackPressed throws IllegalStateException, the activity is finished
                    // instead, running any shared-element exit transition.
                    onBackPressed();
                } catch (IllegalStateException e) {
                    ActivityCompat.finishAfterTransition(this);
                }
                // Returning true marks the Up press as handled.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // SUBSCRIBE ===================================================================================
    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events are delivered only between onStart and
        // onStop.
        EventBus.getDefault().register(this);
        Log.d(logTag, "EventBus registered");
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        Log.d(logTag, "EventBus unregistered");
        super.onStop();
    }

    @Subscribe
    public void onEvent(Object event){

    }
}
