/*
 * Binds the request-detail screen's submit and delete-draft controls into
 * FragmentRequestDetailViewModel and holds the submit logic. A submit tap reads the custom-field
 * fragment, checks every custom field and, when required, the description, and gathers the answers
 * into fields.fieldValues. If anything is missing, one alert lists every missing item and the tap
 * stops there. Otherwise the draft is updated and posted on EventBus, saved for a signed-in user,
 * and then submitted, sent to registration, or answered with a location error. unbind clears the
 * stored views and both listeners once.
 */
package bundle.android.viewmodel;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.RequestDraftVO;
import bundle.android.network.internalobserver.CustomFieldEvents;
import bundle.android.network.legacy.models.request_type.custom_field.CustomField;
import bundle.android.network.legacy.models.request_type.custom_field.CustomFieldOption;
import bundle.android.views.activities.fragments.FragmentNewRequestCustomFields;
import bundle.android.views.activity.base.RegistrationLauncherV3;
import bundle.android.views.dialogs.CustomAlertDialog;
import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.Unbinder;


import com.publicstuff.palo_alto.R;

import app.ui.util.UiUtils;
import app.nearby.requests.AlertConfirmListener;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public final class FragmentRequestDetailViewModel_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeat unbind throws.
   */
  public FragmentRequestDetailViewModel requestDetailViewModel;

  public View submitButtonView;

  public View deleteDraftButtonView;

  public FragmentRequestDetailViewModel_ViewBinding(final FragmentRequestDetailViewModel viewModel,
      View source) {
    requestDetailViewModel = viewModel;

    View view;
    view = Utils.findRequiredView(source, R.id.submitButtonLinearLayout, "field 'mLinearLayoutSubmit' and method 'onSubmitButtonLayout$PublicStuff_palo_altoRelease'");
    viewModel.mLinearLayoutSubmit = Utils.castView(view, R.id.submitButtonLinearLayout, "field 'mLinearLayoutSubmit'", LinearLayout.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FragmentNewRequestCustomFields fields = viewModel.getFragmentCustomFields();
        RequestDraftVO requestDraft = viewModel.getDraft();
        // Cleared first so answers from an earlier tap, including fields blanked since then, are
        // not carried into this draft.
        fields.fieldValues.clear();
        // Collect custom field values and build the list of missing required fields
        String message = "";
        // Any type other than multiselect and singleselect is read from getValue; select fields
        // are read from their checked options.
        for (CustomField field : fields.customFields) {
          if (!field.getType().equals("multiselect") && !field.getType().equals("singleselect")) {
            // A required text field counts as missing when it is empty or exactly "0". For
            // example, value "0" is added to the message and skipped, while value " 12 " is stored
            // as "12" under custom_field_<id>.
            if (field.getRequired() == 1
                && (TextUtils.isEmpty(field.getValue()) || field.getValue().equals("0"))) {
              // Entries are joined with a blank line: missing fields A and B give
              // requiredField(A), then "\n\n", then requiredField(B).
              if (!message.isEmpty()) {
                message = message + "\n\n";
              }
              message = message + String.format(fields.getString(R.string.requiredField), field.getName());
              continue;
            }
            String value = field.getValue();
            if (!TextUtils.isEmpty(value)) {
              fields.fieldValues.put("custom_field_" + field.getId(), value.trim());
            }
            continue;
          }
          // A required select field needs at least one checked option; a null or empty option list
          // counts as none checked.
          if (field.getRequired() == 1) {
            List<CustomFieldOption> options = field.getOptionsUnwrapped();
            boolean anyChecked = false;
            if (options != null && !options.isEmpty()) {
              for (CustomFieldOption option : options) {
                if (option.isChecked()) {
                  anyChecked = true;
                  break;
                }
              }
            }
            if (!anyChecked) {
              if (!message.isEmpty()) {
                message = message + "\n\n";
              }
              message = message + String.format(fields.getString(R.string.requiredField), field.getName());
              continue;
            }
          }
          List<CustomFieldOption> options = field.getOptionsUnwrapped();
          ArrayList<String> selected = new ArrayList<>();
          for (CustomFieldOption option : options) {
            // Checked options with empty names, or named like the noSelection string (case
            // ignored), are dropped, so picking only that placeholder stores nothing.
            if (option.isChecked() && !TextUtils.isEmpty(option.getName())
                && !option.getName().equalsIgnoreCase(fields.getString(R.string.noSelection))) {
              selected.add(option.getName().trim());
            }
          }
          if (!selected.isEmpty()) {
            // Store the selections as a JSON array without the surrounding brackets
            String json = new JSONArray(selected).toString();
            // Example: selections Red and Blue give ["Red","Blue"], which is stored as
            // "Red","Blue" with the quotes kept.
            String joined = json.substring(1, json.length() - 1);
            fields.fieldValues.put("custom_field_" + field.getId(), joined);
          }
        }
        // The description view is found by tag in the activity's decor view; if no view has that
        // tag, this check adds nothing.
        if (fields.requestDraft.getRequestType().isDescriptionRequired()) {
          AccelaInputView descriptionView = (AccelaInputView) ((ViewGroup) fields.getActivity().getWindow().getDecorView())
              .findViewWithTag("descriptionView");
          if (descriptionView != null && TextUtils.isEmpty(descriptionView.getText().toString())) {
            if (!message.isEmpty()) {
              message = message + "\n\n";
            }
            message = message + String.format(fields.getString(R.string.requiredField), fields.getString(R.string.description));
          }
        }
        boolean valid = true;
        // Reached only when nothing is missing; the draft is updated and posted on EventBus before
        // the save and submit steps below.
        if (message.isEmpty()) {
          ViewGroup decorView = (ViewGroup) fields.getActivity().getWindow().getDecorView();
          // When the description is disabled, the draft's description is set to null instead of
          // being read from the view.
          String description = !fields.requestDraft.getRequestType().isDescriptionDisabled()
              ? ((AccelaInputView) decorView.findViewWithTag("descriptionView")).getText().toString()
              : null;
          boolean isPrivate;
          // forcePrivate == 1 makes the request private whatever the switch shows. Otherwise a
          // checked privacySwitch means public; for example, switch on gives isPrivate false.
          if (fields.requestDraft.getRequestType().getForcePrivate() == 1) {
            isPrivate = true;
          } else {
            common.utils.Utils.applyCityColorSwitches((PublicStuffApplication) fields.getActivity().getApplication(), fields.privacySwitch);
            isPrivate = !fields.privacySwitch.isChecked();
          }
          requestDraft.setDescription(description);
          requestDraft.setPrivate(isPrivate);
          requestDraft.setCustomFieldValues(fields.fieldValues);
          EventBus.getDefault().post(new CustomFieldEvents(CustomFieldEvents.TYPE.UPDATE_REQUEST_DRAFT, requestDraft));
        } else {
          CustomAlertDialog dialog = new CustomAlertDialog(fields.getActivity(), fields.getString(R.string.errorRequest), message,
              fields.getString(R.string.OkButton), null);
          // One listener instance handles both dialog buttons.
          AlertConfirmListener listener = new AlertConfirmListener(fields, dialog);
          dialog.mAlertCancel.setOnClickListener(listener);
          dialog.mAlertConfirm.setOnClickListener(listener);
          dialog.show();
          // With the alert shown, valid stays false, so the draft is neither saved nor submitted.
          valid = false;
        }
        if (valid) {
          // The draft is saved only for a signed-in user, meaning a non-empty API key; the profile
          // logout sets that key to an empty string.
          if (!TextUtils.isEmpty(viewModel.application.getUserApiKey())) {
            viewModel.application.saveDraft(viewModel.getDraft());
          }
          // Proceeds when the request type is set and either needs no address or has a non-empty
          // one. For example, a required but empty address shows the location error and nothing is
          // submitted.
          if (viewModel.getDraft().getRequestType() != null && (!viewModel.getDraft().getRequestType().isAddressRequired()
              || viewModel.getDraft().getRequestType().isAddressRequired() && !TextUtils.isEmpty(viewModel.getDraft().getAddress()))) {
            // Without an API key, the draft goes to registration for a result instead of being
            // submitted.
            if (TextUtils.isEmpty(viewModel.application.getUserApiKey())) {
              viewModel.contract.openRegistrationForResult(viewModel.getDraft(), RegistrationLauncherV3.class);
            } else {
              viewModel.submitDraft();
            }
          } else {
            UiUtils.showLocationError(viewModel.view.getContext());
          }
        }
      }
    });
    viewModel.privacyDescription = Utils.findRequiredViewAsType(source, R.id.privacyDescription, "field 'privacyDescription'", TextView.class);
    viewModel.deleteDraftTv = Utils.findRequiredViewAsType(source, R.id.deleteDraftTV, "field 'deleteDraftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deleteDraftButtonLayout, "field 'deleteDraftButtonLayout' and method 'onDeleteButtonClicked'");
    viewModel.deleteDraftButtonLayout = Utils.castView(view, R.id.deleteDraftButtonLayout, "field 'deleteDraftButtonLayout'", LinearLayout.class);
    deleteDraftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The current draft is passed to contract.confirmDeleteDraft after the view model's
        // deleteDialog has been closed.
        viewModel.deleteDialog.show();
        RequestDraftVO requestDraft = viewModel.getDraft();
        Dialog dialog = viewModel.deleteDialog;
        if (dialog != null && dialog.isShowing()) {
          viewModel.deleteDialog.dismiss();
        }
        viewModel.contract.confirmDeleteDraft(requestDraft);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the target first so a second call throws, then sets the four view fields to null and
    // detaches both click listeners.
    FragmentRequestDetailViewModel target = requestDetailViewModel;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    requestDetailViewModel = null;

    target.mLinearLayoutSubmit = null;
    target.privacyDescription = null;
    target.deleteDraftTv = null;
    target.deleteDraftButtonLayout = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    deleteDraftButtonView.setOnClickListener(null);
    deleteDraftButtonView = null;
  }
}
