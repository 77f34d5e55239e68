/*
 * Hosts the registration and login fragment and decides how leaving this screen is reported.
 * onCreate reads the optional SHOW_CANCEL flag, which later controls the cancel menu item, and
 * passes every intent extra on to the fragment. Back is intercepted while the fragment's signup
 * form is showing. Cancel returns RESULT_CANCELED with a SHOULD_FINISH extra to the caller.
 */
package bundle.android.views.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.event.FinishRegistrationEvent;
import app.ui.listeners.BaseActivity;

import bundle.android.views.activities.fragments.FragmentRegistrationAndLogin;

import com.publicstuff.palo_alto.R;

import org.greenrobot.eventbus.EventBus;

public class RegistrationLauncherV3 extends BaseActivity {
    /**
     * Hidden by default. onCreate sets it before the options menu is built, and
     * onCreateOptionsMenu reads it.
     */
    public boolean showCancel = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3registration_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            if (getIntent().hasExtra("SHOW_CANCEL")) {
                showCancel = getIntent().getBooleanExtra("SHOW_CANCEL", false);
            }
        }
        Fragment frag = new FragmentRegistrationAndLogin();
        // Extras are null when the intent carries none, and the fragment then gets no arguments.
        frag.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.create_account_frameview, frag);
        transaction.commit();
    }

    /**
     * Reports RESULT_OK only when the screen was started for a result. Otherwise it neither sets a
     * result nor finishes.
     */
    public void finishWithResult() {
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.create_account_frameview);

        if (frag instanceof  FragmentRegistrationAndLogin) {
            FragmentRegistrationAndLogin loginFrag = (FragmentRegistrationAndLogin)frag;
            // While signup is showing, back posts FinishRegistrationEvent instead of closing the
            // activity.
            if (loginFrag.signupVisible) {
                EventBus.getDefault().post(new FinishRegistrationEvent());
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cancel_menu, menu);
        menu.findItem(R.id.action_cancel).setVisible(showCancel);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_cancel) {
            setResult(RESULT_CANCELED, new Intent().putExtra("SHOULD_FINISH", true));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
