/*
 * Hosts sign-up and login as child fragments. On first creation it adds facebookFragment and a
 * registration form. moveToLogin swaps the form for the login form on the child back stack, and a
 * FinishRegistrationEvent pops back to the registration form. signupVisible is true while the
 * login form is on that stack. Activity results are forwarded to each child. completeRegistration
 * registers the device, starts CityServiceV3, empties the cached request types and widgets in
 * Model, and then hands control back to the host activity or closes it.
 */
package bundle.android.views.activities.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.Model;
import bundle.android.network.legacy.services.RegisterDeviceService;
import bundle.android.service.CityServiceV3;
import bundle.android.views.activity.base.BaseFragmentActivity;
import bundle.android.views.activity.base.RegistrationLauncherV3;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import app.nearby.requests.BaseFragment;
import app.nearby.requests.FacebookLoginFragment;

import app.event.FinishRegistrationEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentRegistrationAndLogin extends BaseFragment
{
	@BindView(R.id.createAccountDesc)
	public TextView mCreateAccountDesc;

	public FacebookLoginFragment facebookFragment;
	public FragmentRegistrationV3 registrationFragment;
	public FragmentLogin loginFragment;
	public boolean signupVisible = false;
	/**
	 * Read from the "allowAnonymous" argument when present. isAnonymousAllowed also needs a
	 * calling activity and a RegistrationLauncherV3 host.
	 */
	public boolean allowAnonymous = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_registration_and_login, container,false);
		unbinder = ButterKnife.bind(this, view);
		final Bundle extras = getArguments();
		if (extras != null && extras.containsKey("allowAnonymous")) {
			allowAnonymous = extras.getBoolean("allowAnonymous");
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		final PublicStuffApplication app = (PublicStuffApplication) getActivity().getApplication();
		System.out.println("Reached here  111");
		// Children are added only on first creation, because after a restore the child fragment
		// manager recreates them and adding again would stack duplicates.
		if (savedInstanceState == null) {
			// The create-account text is replaced only when the fragment was started for a result
			// by an activity other than BaseFragmentActivity.
			if (getActivity().getCallingActivity() != null &&
					!getActivity().getCallingActivity().getClassName().equals(BaseFragmentActivity.class.getName())) {
				mCreateAccountDesc.setText(getString(R.string.createAccountDesc));
			}

			facebookFragment = new FacebookLoginFragment();
			FragmentManager childFM = getChildFragmentManager();
			FragmentTransaction facebokLoginTransaction = childFM.beginTransaction();
			facebokLoginTransaction.add(R.id.facebook_fragment_layout, facebookFragment);
			facebokLoginTransaction.commit();

			//Registration Fragment
			registrationFragment = new FragmentRegistrationV3();
			FragmentManager childFMReg = getChildFragmentManager();
			FragmentTransaction registrationTransaction = childFMReg.beginTransaction();
			registrationTransaction.add(R.id.registration_login_fragment_layout, registrationFragment);
			registrationTransaction.commit();
		}
	}

	/**
	 * Shows the login form in place of the registration form, on the child back stack that
	 * onEvent(FinishRegistrationEvent) pops.
	 */
	public void moveToLogin() {
		loginFragment = new FragmentLogin();
		getChildFragmentManager().beginTransaction()
				.replace(R.id.registration_login_fragment_layout, loginFragment)
				.addToBackStack(null)
				.commit();
		// The description stays hidden while the login form shows and becomes visible again when
		// the back stack is popped.
		mCreateAccountDesc.setVisibility(View.GONE);
		signupVisible = true;
	}

	/**
	 * Does nothing unless an entry sits on the child back stack, so with the login form never
	 * shown the event changes no state.
	 */
	@Subscribe
	public void onEvent(FinishRegistrationEvent event) {
		//pop the back stack
		if (getChildFragmentManager().getBackStackEntryCount() > 0) {
			getChildFragmentManager().popBackStack();
			mCreateAccountDesc.setVisibility(View.VISIBLE);
			if (facebookFragment != null) {
				//reset the text on the Facebook button
				String signupLabel = getString(R.string.signupFacebook);
				// The label is reset only once the child has created its button, since the field
				// can still be null.
				Button loginButton = facebookFragment.loginButton;
				if (loginButton != null) {
					loginButton.setText(signupLabel);
				}
			}
			signupVisible = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing is forwarded once the activity is gone or finishing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		//Pass the result to the Fragment child,  If you use nested fragment.
		if (getChildFragmentManager() == null) {
			return;
		}
		List<Fragment> childFragments = getChildFragmentManager().getFragments();
		if (childFragments == null || childFragments.isEmpty()) {
			return;
		}

		for (Fragment fragment : childFragments) {
			if (fragment != null) {
				// Each non-null child receives the same request code, result code and data,
				// whichever child started the request.
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * The flag and all three conditions must hold. For example, allowAnonymous true with no
	 * calling activity gives false.
	 */
	public boolean isAnonymousAllowed() {
		return (getActivity() != null && getActivity().getCallingActivity() != null &&
				getActivity() instanceof RegistrationLauncherV3 &&
				allowAnonymous);
	}

	public void completeRegistration() {
		// Returns before registering anything when detached or finishing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		final PublicStuffApplication app = (PublicStuffApplication) getActivity().getApplication();

		// register device now
		final String deviceId = app.getGcmKey();
		RegisterDeviceService.registerDevice(app, deviceId, deviceId);
		Intent intent = new Intent(getActivity(), CityServiceV3.class);
		getActivity().startService(intent);
		Model.requestTypes.clear();
		Model.widgets.clear();
		// A RegistrationLauncherV3 host first finishes with its result. After that, a
		// BaseFragmentActivity host selects its checked item and any other host is finished, so a
		// launcher that is not a BaseFragmentActivity also reaches finish().
		if(getActivity() instanceof RegistrationLauncherV3) {
			System.out.println("Reached here  222");
			((RegistrationLauncherV3)getActivity()).finishWithResult();
		}
		if(getActivity() instanceof BaseFragmentActivity) {
			System.out.println("Reached here  333");
			((BaseFragmentActivity)getActivity()).selectCheckedItem();
		} else {
			getActivity().finish();
		}
	}
}
