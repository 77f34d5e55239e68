/*
 * Lets the user pick a city (client) to switch to. The list comes from an intent parcel when one
 * is passed; otherwise it is requested from ClientService by package name, and a ClientEvent fills
 * it. Text typed in the input field filters the list. Tapping a different client starts
 * CityServiceV3 with its id, and a CITY_VIEW_SUCCESS event then restarts BaseFragmentActivity in a
 * cleared task with new_city_refresh set.
 */
package bundle.android.views.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bundle.android.adapters.CitiesListViewAdapter;
import bundle.android.network.mobileapi.models.Client;
import bundle.android.network.mobileapi.models.events.ClientEvent;
import bundle.android.network.mobileapi.services.ClientService;
import bundle.android.service.CityServiceV3;
import bundle.android.views.dialogs.CustomProgressDialog;
import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import app.event.CityViewEvent;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.ClientNameComparator;
import app.ui.util.UiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import java.util.Collections;
import java.util.List;

public class CitiesListActivity extends BaseActivity {

	@BindView(R.id.editCity) public AccelaInputView editCity;
	@BindView(R.id.cityListView) public ListView   cityListView;
	public CitiesListViewAdapter adapter;
	public CustomProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citieslist);
        ButterKnife.bind(this);

		getSupportActionBar().setTitle(getResources().getString(R.string.findLocation));
		// The up arrow appears only when another activity sits below this one in the task.
		getSupportActionBar().setDisplayHomeAsUpEnabled(!isTaskRoot());

		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Client client = (Client) cityListView.getAdapter().getItem(position);
				// Ids of zero or less, and the client already in use, are ignored, so no service
				// starts and no dialog appears.
				if (null != client && client.getId() > 0){
					if (client.getId() != application.getClientId()) {
						// Each tap creates a new dialog and stores it in the field; the
						// CityViewEvent handler dismisses whichever one the field holds.
						progressDialog = new CustomProgressDialog(CitiesListActivity.this, CitiesListActivity.this.getString(R.string.loadingDialog));
						progressDialog.show();

						Intent intent = new Intent(CitiesListActivity.this, CityServiceV3.class);
						intent.putExtra("client_id", client.getId());
						CitiesListActivity.this.startService(intent);
					}
				}
			}
		});

		editCity.addTextChangedListener(new TextWatcher(){
			@Override public void afterTextChanged(Editable s) {}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count){
				// Typing before any list has loaded filters nothing.
				if(adapter!=null) adapter.getFilter().filter(s);
			}
		});



		if (getIntent()!=null && getIntent().hasExtra("CLIENTS_PARCEL_KEY")){
			@SuppressWarnings("unchecked")
			List<Client> cities = (List<Client>) Parcels
					.unwrap(getIntent().getExtras().getParcelable("CLIENTS_PARCEL_KEY"));
			// Sorts the unwrapped list in place by name before handing it to the adapter.
			Collections.sort(cities, new ClientNameComparator(this));
			adapter = new CitiesListViewAdapter(this, cities);
			cityListView.setAdapter(adapter);
		}else { //load from server
			progressDialog = new CustomProgressDialog(this, this.getString( R.string.cityList) );
			progressDialog.show();
			ClientService.getClientsByBundleId(this.application, getPackageName());
		}
	}

	/**
	 * Result of switching to another city.
	 * @param event the city view event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityViewEvent event){
		if (isFinishing()) { return;}

		if (null != event && event.type == CityViewEvent.Type.CITY_VIEW_SUCCESS) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Intent intent = new Intent(CitiesListActivity.this, BaseFragmentActivity.class);
			intent.putExtra("new_city_refresh", true);
			// NEW_TASK with CLEAR_TASK discards every activity in the task, so the main screen
			// starts fresh and its onCreate takes the new_city_refresh branch.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			CitiesListActivity.this.startActivity(intent);
			this.finish();

		} else if (null != event && event.type == CityViewEvent.Type.CITY_VIEW_FAILED){
			// On failure only the dialog closes; the list stays so another city can be picked.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ClientEvent event) {

		if(isFinishing()) return;

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// The dialog is dismissed on every reply. A failed reply and a successful but empty list
		// both show the same sign-up error.
		if (null != event && event.isSuccessful()) {

			List<Client> cities = event.getModels();
			//Sort with location name
			if( cities != null && !cities.isEmpty() ){
				Collections.sort(cities, new ClientNameComparator(this));
				this.adapter = new CitiesListViewAdapter(this, cities);
				cityListView.setAdapter(this.adapter);
			}else {
				UiUtils.showSignUpError(this);
			}
		}
		else {
			UiUtils.showSignUpError(this);
		}

	}
}
