/*
 * Each resume reruns the same chain: connection check, Play services check, terms check, then
 * continueStartup. continueStartup either asks ClientService for the clients of this package when
 * no client id is stored, or starts CityServiceV3 directly. A ClientEvent stores a single client
 * id and starts CityServiceV3, or opens the cities list for several clients, and a CityViewEvent
 * opens BaseFragmentActivity on success. Failed client and city view results offer a retry dialog
 * whose cancel finishes the screen.
 */
package bundle.android.views.activity.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import bundle.android.network.mobileapi.models.Client;
import bundle.android.network.mobileapi.models.events.ClientEvent;
import bundle.android.network.mobileapi.services.ClientService;
import bundle.android.service.CityServiceV3;
import bundle.android.views.dialogs.CustomScrollDialog;

import com.publicstuff.palo_alto.R;

import app.event.CityViewEvent;
import app.ui.util.UiUtils;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.StartupDialogClickListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

/**
 * Startup screen: checks that the terms were accepted, resolves the client and starts the
 * city view service before opening the main screen or the cities list.
 */
public class StartupActivity extends BaseActivity
{
  //region Lifecycle Methods
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    //noinspection ConstantConditions
    this.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The no-title feature is requested before super.onCreate and setContentView, since window
    // features must be requested before content is added.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_startup);
  }

  /**
   * Runs terms and conditions check and makes sure Google Play services are up to date before
   * launching service to determine the correct city view.
   */
  @Override
  public void onResume()
  {
    // Runs on every resume, not only on first creation, so returning to this screen repeats the
    // checks; a false from checkAndShowTerms stops the chain until acceptTerms resumes it.
    super.onResume();
    // Check for network connectivity first
    UiUtils.checkConnectionThen(this, new Runnable()
    {
      @Override
      public void run()
      {
        // Validating google play services, then the terms
        if (UiUtils.checkPlayServices(StartupActivity.this) && checkAndShowTerms(StartupActivity.this))
          continueStartup();
      }
    }, null, true);
  }
  //endregion

  //region Bus Methods
  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(ClientEvent clientEvent)
  {
    if(this.isFinishing())
      return;

    // A failed or empty event, or a single client without a positive id, falls through to the
    // retry dialog at the end.
    if (clientEvent != null && clientEvent.isSuccessful())
    {
      List<Client> result = clientEvent.getModels();
      if (result != null && !result.isEmpty())
      {
        // The list is known non-empty here, so any size other than 1 means several clients; for
        // example three clients set the multi-client flag and all three go to CitiesListActivity
        // as a Parcels-wrapped list.
        if (result.size() != 1)
        {
          SharedPreferences.Editor edit = this.application.cache.sharedPreferences.edit();
          edit.putBoolean("IS_MULTI_CLIENT_APP", true);
          edit.apply();

          Intent intent = new Intent(this, CitiesListActivity.class);
          Bundle bundle = new Bundle();
          bundle.putParcelable("CLIENTS_PARCEL_KEY", Parcels.wrap(result));
          intent.putExtras(bundle);
          this.startActivity(intent);
          // Finishing drops this screen so back from the cities list does not return here; the
          // return skips the retry dialog below.
          this.finish();
          return;
        }
        else
        {
          SharedPreferences.Editor edit = this.application.cache.sharedPreferences.edit();
          edit.putBoolean("IS_MULTI_CLIENT_APP", false);
          edit.apply();

          Client client = result.get(0);
          if (client != null && client.getId() > 0)
          {
            SharedPreferences.Editor clientEditor = this.application.cache.sharedPreferences.edit();
            clientEditor.putInt("CLIENT_ID", client.getId());
            clientEditor.apply();
            // Start the service
            this.startService(new Intent(this, CityServiceV3.class));
            // Returns so the retry dialog below is shown only when no usable client was found.
            return;
          }
        }
      }
    }

    UiUtils.showRetryDialog(this, null, new Runnable()
    {
      @Override
      public void run()
      {
        // Retry repeats the client request made in continueStartup.
        ClientService.getClientsByBundleId(StartupActivity.this.application, StartupActivity.this.getPackageName());
      }
    }, new Runnable()
    {
      @Override
      public void run()
      {
        StartupActivity.this.finish();
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onEventMainThread(CityViewEvent cityViewEvent)
  {
    if(this.isFinishing() || cityViewEvent == null)
      return;

    // Only the success and failed types act; any other type is ignored.
    if (cityViewEvent.type == CityViewEvent.Type.CITY_VIEW_SUCCESS)
    {
      Intent intent = new Intent(this, BaseFragmentActivity.class);
      this.startActivity(intent);
      this.finish();
    }
    else if(cityViewEvent.type == CityViewEvent.Type.CITY_VIEW_FAILED)
    {
      UiUtils.showRetryDialog(this, null, new Runnable()
      {
        @Override
        public void run()
        {
          // Retry only restarts CityServiceV3; the terms and client steps are not repeated.
          Intent cityIntent = new Intent(StartupActivity.this, CityServiceV3.class);
          StartupActivity.this.startService(cityIntent);
        }
      }, new Runnable()
      {
        @Override
        public void run()
        {
          StartupActivity.this.finish();
        }
      });
    }
  }
  //endregion

  //region Static Methods
  /**
   * Shows the terms dialog if the user has not accepted the terms yet.
   *
   * @param context The context of the activity
   * @return whether startup may continue right away
   */
  public static boolean checkAndShowTerms(StartupActivity context)
  {
    boolean canContinue = false;

    // Acceptance is a stored flag that defaults to false, so a fresh install always reaches the
    // terms branch.
    boolean userConsent = context.appModel.sharedPreferences.getBoolean("userAcceptedTerms", false);
    if (!userConsent)
    {
      // Get terms and conditions from resources
      int resourceId = context.getResources().getIdentifier("terms_and_conditions", "string", context.getPackageName());
      // The string is looked up by name at run time, so a build without terms_and_conditions gets
      // identifier 0, a null text and the skip branch below.
      String termsAndConditions = resourceId != 0 ? context.getString(resourceId) : null;

      if (!TextUtils.isEmpty(termsAndConditions))
      {
        // Generate text view
        TextView termsLabel = new TextView(context.getApplicationContext());
        // Html.fromHtml renders markup tags in the resource as styled text.
        termsLabel.setText(Html.fromHtml(termsAndConditions));
        termsLabel.setTextColor(context.getResources().getColor(R.color.ps_text));
        termsLabel.setTextSize(16);
        termsLabel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
            .WRAP_CONTENT));

        // Generate dialog
        CustomScrollDialog termsDialog = new CustomScrollDialog(context.context, context.getString(R.string.termsAndConditions), context.getString(R.string.termsAndConditions),
            context.getString(R.string.accept), context.getString(R.string.decline));

        // Set listeners
        StartupDialogClickListener startupDialogClickListener = new StartupDialogClickListener(context, termsDialog);
        // One listener, given both this activity and the dialog, serves the decline and accept
        // buttons.
        termsDialog.mAlertCancel.setOnClickListener(startupDialogClickListener);
        termsDialog.mAlertConfirm.setOnClickListener(startupDialogClickListener);

        // Show terms
        ((FrameLayout) termsDialog.findViewById(R.id.alertInsideScrollLayout)).addView(termsLabel);
        termsDialog.findViewById(R.id.alertScrollView).setVisibility(View.VISIBLE);
        // canContinue stays false, so onResume goes no further until acceptTerms is called.
        termsDialog.show();
      }
      else
      {
        // NO TNC provided, skip this prompt.
        SharedPreferences.Editor sharedPreferencesEditor = context.appModel.sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean("userAcceptedTerms", true);
        sharedPreferencesEditor.apply();
        // With no terms text the flag is stored as accepted, so later starts skip the resource
        // lookup.
        canContinue = true;
      }
    }
    else
    {
      canContinue = true;
    }

    return canContinue;
  }

  public static void acceptTerms(StartupActivity context)
  {
    // Stores acceptance and then continues the startup that checkAndShowTerms held back by
    // returning false.
    SharedPreferences.Editor sharedPreferencesEditor = context.appModel.sharedPreferences.edit();
    sharedPreferencesEditor.putBoolean("userAcceptedTerms", true);
    sharedPreferencesEditor.apply();

    context.continueStartup();
  }
  //endregion

  //region Helper Methods
  public final void continueStartup()
  {
    this.application.getTracker().enableAutoActivityTracking(true);
    // Logs only whether the token is present, never its value.
    Log.d(this.logTag, !TextUtils.isEmpty(this.application.getGcmKey())
        ? "FCM InstanceID token is set"
        : "FCM InstanceID token is null");

    // A client id of 0 means none stored yet: the clients are fetched first, and a single-client
    // ClientEvent stores the id and starts CityServiceV3, reaching the same service as the else
    // branch.
    if (this.application.getClientId() == 0)
    {
      // Get clients by bundle ID
      ClientService.getClientsByBundleId(this.application, this.getPackageName());
    }
    else
    {
      // Start city view service
      this.startService(new Intent(this, CityServiceV3.class));
    }
  }
  //endregion
}
