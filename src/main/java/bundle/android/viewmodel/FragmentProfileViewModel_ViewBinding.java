/*
 * Binds the profile screen's views into FragmentProfileViewModel and links edits and taps to
 * shared app state and navigation. The constructor finds each view by resource id and stores it on
 * the view model. It attaches a text watcher to each of the five input fields and a debounced
 * click listener to each of the five tappable rows. Each watcher calls markChanged and then writes
 * the edit straight into the static Model.userInfo. The logout row resets the static Model lists
 * and settings and the stored API key, and unbind reverses the wiring once.
 */
package bundle.android.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.Model;
import bundle.android.model.vo.UserNotificationsVO;
import bundle.android.model.vo.UserVO;
import bundle.android.network.legacy.services.RegisterDeviceService;
import bundle.android.service.CityServiceV3;
import bundle.android.views.activity.base.CitiesListActivity;
import bundle.android.views.activity.base.IONActivity;
import bundle.android.views.activity.base.PasswordActivity;
import bundle.android.views.activity.base.TimezoneActivity;
import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.ArrayList;

public final class FragmentProfileViewModel_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null means the binding has already been
   * cleared.
   */
  public FragmentProfileViewModel profileViewModel;

  /**
   * Each input view is kept next to its watcher so that unbind removes exactly the watcher that
   * was added here.
   */
  public View usernameView;

  public TextWatcher usernameWatcher;

  public View firstNameView;

  public TextWatcher firstNameWatcher;

  public View lastNameView;

  public TextWatcher lastNameWatcher;

  public View emailView;

  public TextWatcher emailWatcher;

  public View phoneView;

  public TextWatcher phoneWatcher;

  public View municipalLayoutView;

  public View logoutButtonView;

  /**
   * The timezone, password and interest row views are not stored on the view model here; these
   * fields are the only references used to clear their click listeners.
   */
  public View timezoneLayoutView;

  public View passwordLayoutView;

  public View interestLayoutView;

  public FragmentProfileViewModel_ViewBinding(final FragmentProfileViewModel viewModel, View source) {
    profileViewModel = viewModel;

    // A required lookup fails when the id is absent from source instead of leaving a null field,
    // so the layout must contain every id bound below.
    viewModel.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.profile_display_name, "field 'tvDisplayName'", TextView.class);
    View view;
    // The view is looked up once; castView then checks it is an AccelaInputView before it is
    // stored on the view model.
    view = Utils.findRequiredView(source, R.id.profile_et_username, "field 'etUserName' and method 'onUsernameChanged$PublicStuff_palo_altoRelease'");
    viewModel.etUserName = Utils.castView(view, R.id.profile_et_username, "field 'etUserName'", AccelaInputView.class);
    // The raw view is kept so the watcher can be attached through a TextView cast; that cast
    // throws ClassCastException unless AccelaInputView is a TextView.
    usernameView = view;
    // afterTextChanged fires on every edit, including text set from code. Filling these fields
    // from a loaded profile therefore also calls markChanged and writes back into
    // Model.userInfo.
    usernameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable input) {
        // markChanged runs before the new value is stored, so it still sees this field's
        // previous value in Model.userInfo.
        viewModel.markChanged();
        Model.userInfo.setUserName(input.toString());
      }
    };
    ((TextView) view).addTextChangedListener(usernameWatcher);
    view = Utils.findRequiredView(source, R.id.profile_et_firstname, "field 'etFirstName' and method 'onFirstnameChanged$PublicStuff_palo_altoRelease'");
    viewModel.etFirstName = Utils.castView(view, R.id.profile_et_firstname, "field 'etFirstName'", AccelaInputView.class);
    firstNameView = view;
    firstNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable input) {
        viewModel.markChanged();
        // Writes go to whatever object Model.userInfo holds at the moment of the edit, so after
        // logout replaces it, edits land in the new empty UserVO.
        Model.userInfo.setFirstName(input.toString());
      }
    };
    ((TextView) view).addTextChangedListener(firstNameWatcher);
    view = Utils.findRequiredView(source, R.id.profile_et_lastname, "field 'etLastName' and method 'onLastnameChanged$PublicStuff_palo_altoRelease'");
    viewModel.etLastName = Utils.castView(view, R.id.profile_et_lastname, "field 'etLastName'", AccelaInputView.class);
    lastNameView = view;
    lastNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable input) {
        viewModel.markChanged();
        Model.userInfo.setLastName(input.toString());
      }
    };
    ((TextView) view).addTextChangedListener(lastNameWatcher);
    view = Utils.findRequiredView(source, R.id.profile_et_email, "field 'etEmail' and method 'onEmailChanged$PublicStuff_palo_altoRelease'");
    viewModel.etEmail = Utils.castView(view, R.id.profile_et_email, "field 'etEmail'", AccelaInputView.class);
    emailView = view;
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable input) {
        viewModel.markChanged();
        Model.userInfo.setEmail(input.toString());
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    view = Utils.findRequiredView(source, R.id.profile_et_phone, "field 'etPhone' and method 'onPhoneChanged$PublicStuff_palo_altoRelease'");
    viewModel.etPhone = Utils.castView(view, R.id.profile_et_phone, "field 'etPhone'", AccelaInputView.class);
    phoneView = view;
    phoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable input) {
        viewModel.markChanged();
        Model.userInfo.setPhone(input.toString());
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    // The municipality label and the six notification switches are only stored; this binding
    // attaches no listener to them.
    viewModel.tvMunicipality = Utils.findRequiredViewAsType(source, R.id.profile_municipal_label, "field 'tvMunicipality'", TextView.class);
    viewModel.switchMobileStatus = Utils.findRequiredViewAsType(source, R.id.profile_mobile_status_changes_switch, "field 'switchMobileStatus'", SwitchCompat.class);
    viewModel.switchMobileClosure = Utils.findRequiredViewAsType(source, R.id.profile_mobile_closure_changes_switch, "field 'switchMobileClosure'", SwitchCompat.class);
    viewModel.switchMobileComment = Utils.findRequiredViewAsType(source, R.id.profile_mobile_new_comment_switch, "field 'switchMobileComment'", SwitchCompat.class);
    viewModel.switchEmailStatus = Utils.findRequiredViewAsType(source, R.id.profile_email_status_changes_switch, "field 'switchEmailStatus'", SwitchCompat.class);
    viewModel.switchEmailClosure = Utils.findRequiredViewAsType(source, R.id.profile_email_closure_changes_switch, "field 'switchEmailClosure'", SwitchCompat.class);
    viewModel.switchEmailComment = Utils.findRequiredViewAsType(source, R.id.profile_email_new_comment_switch, "field 'switchEmailComment'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.profile_municipal_layout, "field 'municipalLayout' and method 'onMunicipalLayoutClicked$PublicStuff_palo_altoRelease'");
    viewModel.municipalLayout = Utils.castView(view, R.id.profile_municipal_layout, "field 'municipalLayout'", ConstraintLayout.class);
    municipalLayoutView = view;
    // The debouncing listener ignores a click that arrives right after another handled click, so a
    // double tap opens the city list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Opens the city list with an empty string and an empty Bundle and no result code.
        viewModel.contract.navigateTo("", new Bundle(), CitiesListActivity.class);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_logout_button_layout, "field 'profileLogoutButtonLayout' and method 'onLogoutClicked$PublicStuff_palo_altoRelease'");
    viewModel.profileLogoutButtonLayout = Utils.castView(view, R.id.profile_logout_button_layout, "field 'profileLogoutButtonLayout'", LinearLayout.class);
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Log out: clear the stored session and user data, then re-register the device
        FacebookSdk.sdkInitialize(viewModel.application.getApplicationContext());
        // This runs on every logout, whether or not the user signed in with Facebook; the null
        // check guards the logOut call.
        if (LoginManager.getInstance() != null) {
          LoginManager.getInstance().logOut();
        }
        // An empty API key is what the request-detail submit path treats as signed out, so the
        // next submission is sent to registration instead.
        viewModel.application.setUserApiKey("");
        viewModel.application.saveUserDrafts(new ArrayList<>());
        // The three request lists are cleared in place, so every holder of those list objects sees
        // them empty. The user and notification objects are replaced instead, so older references
        // keep the old data.
        Model.userRequestsList.clear();
        Model.commentedRequestsList.clear();
        Model.followedRequestsList.clear();
        Model.gotProfile = false;
        Model.userInfo = new UserVO();
        Model.userPushSettings = new UserNotificationsVO();
        Model.userEmailSettings = new UserNotificationsVO();
        PublicStuffApplication application = viewModel.application;
        RegisterDeviceService.registerDevice(application, application.getGcmKey(), viewModel.application.getGcmKey());
        // CityServiceV3 starts and the screen closes through contract.goBack only after all of
        // Model has been reset above.
        Intent intent = new Intent(viewModel.activity, CityServiceV3.class);
        viewModel.activity.startService(intent);
        viewModel.contract.goBack();
      }
    });
    // profileLogout and interestLayout are stored without listeners; taps go to the row views
    // bound with listeners.
    viewModel.profileLogout = Utils.findRequiredViewAsType(source, R.id.profile_logout, "field 'profileLogout'", TextView.class);
    viewModel.interestLayout = Utils.findRequiredViewAsType(source, R.id.profile_interest_section_linearlayout, "field 'interestLayout'", LinearLayout.class);
    // Bound only for its click; this view is not stored on the view model.
    view = Utils.findRequiredView(source, R.id.profile_timezone_layout, "method 'onTimezoneClicked$PublicStuff_palo_altoRelease'");
    timezoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the timezone screen opens for a result, returned to the navigator with
        // viewModel.requestCode. The other rows open without one.
        viewModel.contract.navigateForResult(viewModel.requestCode, "", new Bundle(), TimezoneActivity.class);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_password_layout, "method 'onPasswordLayoutClicked$PublicStuff_palo_altoRelease'");
    passwordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        viewModel.contract.navigateTo("", new Bundle(), PasswordActivity.class);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_interest_layout, "method 'onInterestLayoutClicked$PublicStuff_palo_altoRelease'");
    interestLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Opens IONActivity without a result code, the same way the password row opens its screen.
        viewModel.contract.navigateTo("", new Bundle(), IONActivity.class);
      }
    });
  }

  @Override
  public void unbind() {
    // Works in three steps: take and clear the target so a repeat call throws, set every
    // view-model field bound above to null, then remove the watchers and click listeners from the
    // views kept here.
    FragmentProfileViewModel target = profileViewModel;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    profileViewModel = null;

    target.tvDisplayName = null;
    target.etUserName = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.tvMunicipality = null;
    target.switchMobileStatus = null;
    target.switchMobileClosure = null;
    target.switchMobileComment = null;
    target.switchEmailStatus = null;
    target.switchEmailClosure = null;
    target.switchEmailComment = null;
    target.municipalLayout = null;
    target.profileLogoutButtonLayout = null;
    target.profileLogout = null;
    target.interestLayout = null;

    ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
    // Now that the watcher is removed, later text changes on this view no longer write into
    // Model.userInfo.
    usernameWatcher = null;
    usernameView = null;
    ((TextView) firstNameView).removeTextChangedListener(firstNameWatcher);
    firstNameWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameWatcher);
    lastNameWatcher = null;
    lastNameView = null;
    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    // Each anonymous listener captures the view model, so clearing it drops that reference from
    // the view.
    municipalLayoutView.setOnClickListener(null);
    municipalLayoutView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    timezoneLayoutView.setOnClickListener(null);
    timezoneLayoutView = null;
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
    interestLayoutView.setOnClickListener(null);
    interestLayoutView = null;
  }
}
