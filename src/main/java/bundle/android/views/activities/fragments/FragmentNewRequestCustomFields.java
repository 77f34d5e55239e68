/*
 * Builds the custom-field step of a new-request draft. onCreateView inflates the layout and binds
 * the root views; onActivityCreated then reads the draft from the arguments, gathers and sorts its
 * request type's custom fields, and adds one row per field to the general-questions section,
 * choosing a holder class by field type, then sets up the description section and the privacy
 * switch. The nested holders bind each row's views and toggle its required labels, description and
 * answer; bindCommonFields and bindSelectedOptions fill them, the latter restoring choices saved
 * in the draft under keys of the form custom_field_<id>. The click, text and privacy listeners are
 * given this fragment.
 */
package bundle.android.views.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.RequestDraftVO;
import bundle.android.network.internalobserver.CustomFieldEvents;
import bundle.android.network.legacy.models.request_type.RequestType;
import bundle.android.network.legacy.models.request_type.custom_field.CustomField;
import bundle.android.network.legacy.models.request_type.custom_field.CustomFieldOption;
import bundle.android.network.legacy.models.request_type.custom_field.CustomFieldWrapper;
import bundle.android.views.elements.extendedcomponents.AccelaInputView;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.BindView;
import butterknife.ButterKnife;


import app.nearby.requests.PrivacyToggleListener;
import bundle.android.views.activities.support.FieldTextWatcher;
import app.nearby.requests.CustomFieldSwitchClickListener;
import app.nearby.requests.SingleOptionClickListener;
import app.nearby.requests.MultiOptionClickListener;
import app.nearby.requests.BaseFragment;
import common.utils.Utils;

import com.publicstuff.palo_alto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FragmentNewRequestCustomFields extends BaseFragment {
  @BindView(R.id.privacyLayout)
  public ConstraintLayout privacyLayout;
  @BindView(R.id.privacySwitch)
  public SwitchCompat privacySwitch;
  @BindView(R.id.request_description_layout)
  public ConstraintLayout requestDescriptionLayout;
  @BindView(R.id.general_question_layout)
  public ConstraintLayout generalQuestionLayout;
  /**
   * Set in onActivityCreated from the hosting activity and used for the city app name in the
   * forced-privacy message.
   */
  public PublicStuffApplication application;
  /**
   * Read from the "requestDraft" argument; it stays null when that argument is absent, and then no
   * rows are built.
   */
  public RequestDraftVO requestDraft;
  /**
   * Holds the non-null fields of the draft's request type in CustomField's natural order; rows
   * appear on screen in this order.
   */
  public List<CustomField> customFields = new ArrayList<>();
  public LayoutInflater layoutInflater;
  public Map<String, String> fieldValues = new HashMap<>();

  // static access to bindCommonFields
  public static void populateField(FragmentNewRequestCustomFields fragment,
      FragmentNewRequestCustomFields.BaseViewHolder holder, CustomField customField, String defaultDescription) {
    // Gives the same result as calling bindCommonFields on the fragment: title, required labels,
    // and the field description or the given default.
    fragment.bindCommonFields(holder, customField, defaultDescription);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so the views bound there are ready for the row building below.
    application = (PublicStuffApplication) getActivity().getApplication();
    layoutInflater = LayoutInflater.from(getActivity());

    // read the request draft from the arguments
    Bundle args = getArguments();
    if (args != null && args.containsKey("requestDraft")) {
      requestDraft = (RequestDraftVO) args.getSerializable("requestDraft");
      if (requestDraft != null && requestDraft.getRequestType() != null) {
        RequestType requestType = requestDraft.getRequestType();
        // get only available and non null custom-field objects
        if (requestType != null && requestType.getCustomFields() != null
            && !requestType.getCustomFields().isEmpty()) {
          // Null wrappers and wrappers without a custom_field are dropped, so customFields holds
          // only non-null entries.
          for (CustomFieldWrapper wrapper : requestType.getCustomFields()) {
            if (wrapper != null && wrapper.custom_field != null) {
              customFields.add(wrapper.custom_field);
            }
          }
          // sort all custom fields
          Collections.sort(customFields);
        }

        //generate a view for each custom field
        for (int x = 0; x < customFields.size(); ++x) {
          CustomField customField = customFields.get(x);
          // This is set on every pass, so the section becomes visible only when at least one field
          // exists; otherwise it keeps its layout visibility.
          generalQuestionLayout.setVisibility(View.VISIBLE); // show general questions layout
          // A new holder is bound to the same section views on each pass, so every row lands in
          // the one content layout.
          CategoryRootViewHolder categoryViewHolder = new CategoryRootViewHolder(generalQuestionLayout);
          // show section title
          String title = requestDescriptionLayout.getContext()
              .getString(R.string.general_questions); // section title

          categoryViewHolder.sectionTitle.setText(title); // title set

          if (customField == null) {
            continue;
          }

          // Each field starts from the text-only row, and only the text type swaps in the
          // edit-text row. Fields of an unknown type fall through the switch and are added with
          // this row exactly as inflated.
          View v = layoutInflater.inflate(R.layout.custom_field_text_only_row_element, null);
          // divider between fields
          View divider = layoutInflater.inflate(R.layout.horizontaldivider, null);
          if (customField.getType().equals("text")) {
            v = layoutInflater.inflate(R.layout.custom_field_edittext_row_element, null);
          }

          // Here the row view carries the field id as its tag; the description input further down
          // is tagged on its edit text instead.
          v.setTag(customField.getId());
          final String fieldType = customField.getType();

          // know which ViewHolder to construct based on customField Type
          switch (fieldType) {
            case "text":
              final TextInputViewHolder textViewHolder = new TextInputViewHolder(v);
              final String customFieldTitle = customField.getName(); // get title from model
              textViewHolder.customFieldTextTitle.setText(customFieldTitle); // title set
              textViewHolder.setRequired(customField.getRequired() == 1);
              // accept description only when it has a valid value
              textViewHolder.customFieldDescription.setVisibility(View.GONE);
              // A description that is null, empty or the literal text "null" counts as missing,
              // and the default hint is shown instead.
              if (customField.getDescription() != null && !customField.getDescription()
                  .isEmpty() && !customField.getDescription()
                  .equals("null")) {
                // set if description is available
                textViewHolder.customFieldEditText.setHint(customField.getDescription());
              } else {
                textViewHolder.customFieldEditText.setHint(getString(R.string.defaultEditTextHint));
              }
              textViewHolder.customFieldEditText.clearFocus();
              // Each text field gets its own watcher, built from this fragment and the field
              // model.
              textViewHolder.customFieldEditText.addTextChangedListener(new FieldTextWatcher(this, customField));
              // restore a value already entered in the draft
              if (requestDraft != null && requestDraft.getCustomFieldValues() != null
                  && !requestDraft.getCustomFieldValues().isEmpty()) {
                // Draft values are keyed by "custom_field_" plus the field id, so id 42 reads
                // "custom_field_42"; an absent or empty value leaves the input blank with its
                // hint.
                String customFieldValue =
                    requestDraft.getCustomFieldValues().get("custom_field_" +
                        customField.getId());
                //set text if available
                if (!TextUtils.isEmpty(customFieldValue)) {
                  textViewHolder.customFieldEditText.setText(customFieldValue);
                }
              }
              break;
            case "checkbox":
              final TextOnlyViewHolder checkBoxViewHolder = new TextOnlyViewHolder(v);
              // A checkbox row shows the single-select default text when the field has no
              // description.
              bindCommonFields(checkBoxViewHolder, customField, getString(R.string.singleSelectDefault));
              checkBoxViewHolder.customFieldElement.setOnClickListener(
                  new CustomFieldSwitchClickListener(this, v, customField, checkBoxViewHolder));
              break;
            case "singleselect":
              final TextOnlyViewHolder singleSelectViewHolder = new TextOnlyViewHolder(v);
              bindCommonFields(singleSelectViewHolder, customField, getString(R.string.singleSelectDefault));
              final List<CustomFieldOption> singleOptions = customField.getOptionsUnwrapped();
              // only if not required, we add no-selection detail
              singleSelectViewHolder.setRequired(customField.getRequired() == 1);
              // The extra option is added only when getRequired() is exactly 0, and it is skipped
              // when an equal option (by CustomFieldOption.equals) is already in the list.
              if (customField.getRequired() == 0) {
                CustomFieldOption fieldOption = new CustomFieldOption();
                fieldOption.setName(getString(R.string.noSelection));
                if (!singleOptions.contains(fieldOption)) {
                  singleOptions.add(fieldOption);
                }
              }
              // now set previously selected options (draft condition is handled here)
              bindSelectedOptions(
                  singleSelectViewHolder, customField, singleOptions);
              // The no-selection option is appended before the restore, so a saved no-selection
              // choice is checked too; the listener gets this same list, checked flags included.
              singleSelectViewHolder.customFieldElement.setOnClickListener(new SingleOptionClickListener(this, customField, singleOptions, singleSelectViewHolder));
              break;
            case "multiselect":
              final TextOnlyViewHolder multiSelectViewHolder = new TextOnlyViewHolder(v);

              bindCommonFields(multiSelectViewHolder, customField, getString(R.string.multiSelectDefault));

              final List<CustomFieldOption> multiOptions = customField.getOptionsUnwrapped();
              // only if required, we add no-selection detail
              if (customField.getRequired() == 1) {
                // Unlike singleselect, here the no-selection option is added when the field is
                // required. The labels are set directly rather than through setRequired, with the
                // same result.
                multiSelectViewHolder.customFieldRequiredLabelGroup.setVisibility(View.VISIBLE);
                multiSelectViewHolder.customFieldOptionalLabel.setVisibility(View.GONE);
                CustomFieldOption fieldOption = new CustomFieldOption();
                fieldOption.setName(getString(R.string.noSelection));
                if (!multiOptions.contains(fieldOption)) {
                  multiOptions.add(fieldOption);
                }
              } else {
                multiSelectViewHolder.customFieldRequiredLabelGroup.setVisibility(View.GONE);
                multiSelectViewHolder.customFieldOptionalLabel.setVisibility(View.VISIBLE);
              }

              // now set previously selected options (draft condition is handled here)
              bindSelectedOptions(multiSelectViewHolder, customField, multiOptions);
              multiSelectViewHolder.customFieldElement.setOnClickListener(
                  new MultiOptionClickListener(this, customField, multiOptions,
                      multiSelectViewHolder));
              break;
            case "display":
              final TextOnlyViewHolder displayViewHolder = new TextOnlyViewHolder(v);

              // A display row shows read-only text: the title loses its margins, and the required
              // and optional labels, the answer and the arrow are hidden.
              ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) displayViewHolder.customFieldTextTitle
                  .getLayoutParams();
              params.setMargins(0, 0, 0, 0);
              displayViewHolder.customFieldTextTitle.setLayoutParams(
                  params); // remove margins
              displayViewHolder.customFieldRequiredLabelGroup.setVisibility(View.GONE);
              displayViewHolder.customFieldOptionalLabel.setVisibility(View.GONE);
              // An empty answer hides the answer label.
              displayViewHolder.setAnswer("");
              displayViewHolder.customFieldActionNext.setVisibility(View.GONE); // remove arrow

              final String displayTitle = customField.getName();
              displayViewHolder.customFieldTextTitle.setText(displayTitle); // title set
              if (customField.getRequired() == 1) {
                // This changes the model itself, so any later reader of this CustomField sees it
                // as optional.
                customField.setRequired(0); // display fields are never required
              }
              // Without a valid description the description view keeps its layout state, because
              // setDescription is not called.
              if (customField.getDescription() != null && !customField.getDescription()
                  .isEmpty() && !customField.getDescription()
                  .equals("null")) {
                // set if description is available
                displayViewHolder.setDescription(customField.getDescription());
              }
              break;
            // Other types leave the text-only row unbound and without a click listener.
            default:
              break;
          }
          // add the row, then a divider unless it is the last field
          categoryViewHolder.categoryContentLayout.addView(v);
          // A divider follows every row except the last: with three fields, rows 0, 1 and 2 are
          // added and dividers follow rows 0 and 1.
          if (x < customFields.size() - 1) {
            categoryViewHolder.categoryContentLayout.addView(divider);
          }
        }
        // show description only if inactive flag is set to false
        if (requestDraft.getRequestType() != null) {
          // When the description is disabled the section is hidden and nothing is added to it.
          requestDescriptionLayout.setVisibility(
              requestDraft.getRequestType().isDescriptionDisabled() ? View.GONE : View.VISIBLE);

          if (!requestDraft.getRequestType().isDescriptionDisabled()) {
            // show section title
            CategoryRootViewHolder categoryViewHolder = new CategoryRootViewHolder(requestDescriptionLayout);
            String title = requestDescriptionLayout.getContext()
                .getString(R.string.description); // section title
            categoryViewHolder.sectionTitle.setText(title); // title set
            View v = layoutInflater.inflate(R.layout.custom_field_edittext_row_element, null);
            TextInputViewHolder descriptionViewHolder = new TextInputViewHolder(v);
            // The tag goes on the edit text and is a fixed string, not a field id; no text watcher
            // is attached here.
            descriptionViewHolder.customFieldEditText.setTag("descriptionView");
            // The required state comes from the request type, not from a custom field.
            descriptionViewHolder.setRequired(
                requestDraft.getRequestType().isDescriptionRequired());
            // hide textView title and description
            descriptionViewHolder.customFieldTextTitle.setVisibility(View.GONE);
            descriptionViewHolder.customFieldDescription.setVisibility(View.GONE);
            // set the description if the draft already has one
            if (requestDraft != null && !TextUtils.isEmpty(requestDraft.getDescription())) {
              descriptionViewHolder.customFieldEditText.setText(requestDraft.getDescription());
            }
            categoryViewHolder.categoryContentLayout.addView(v);
          }
          // if forcePrivate flag is 1, the privacy layout is hidden and the message is posted
          // otherwise we show the privacy component
          if (requestDraft.getRequestType().getForcePrivate() == 1) {
            // With forced privacy the switch is hidden and left unchecked, and no toggle listener
            // is attached.
            privacyLayout.setVisibility(View.GONE);
            privacySwitch.setChecked(false);
            // post the forced-privacy message
            EventBus.getDefault().post(new CustomFieldEvents(CustomFieldEvents.TYPE.MESSAGE_PRIVACY_MESSAGE,
                getString(R.string.forcePrivateRequest, application.getCityAppName())));
          } else {
            // The listener is attached before setChecked(true), so it is notified if that call
            // changes the switch state.
            privacySwitch.setOnCheckedChangeListener(new PrivacyToggleListener(this));
            privacySwitch.setChecked(true);
          }

          // This runs for both privacy branches, after the switch state is set.
          Utils.applyCityColorSwitches((PublicStuffApplication) getActivity().getApplication(),
              privacySwitch);
        }
      }
    }
  }

  /**
   * Fills the parts every row shares: title, required or optional label, and description. A
   * description that is null, empty or the literal "null" is replaced by defaultDescription, and
   * an empty default then hides the description view through setDescription.
   */
  public final void bindCommonFields(final BaseViewHolder baseViewHolder, final CustomField customField, String defaultDescription) {
    String customFieldTitle = customField.getName();
    baseViewHolder.customFieldTextTitle.setText(customFieldTitle); // title set
    baseViewHolder.setRequired(customField.getRequired() == 1);
    if (!TextUtils.isEmpty(customField.getDescription()) && !customField.getDescription().equals("null")) {
      baseViewHolder.setDescription(customField.getDescription());
    } else {
      baseViewHolder.setDescription(defaultDescription);
    }
  }

  /**
   * Restores a field's saved choices from the draft: it marks each matching option in the given
   * list as checked and shows the saved text as the row's answer. With no draft values at all the
   * answer is cleared. With draft values but none for this field, it returns without touching the
   * holder.
   */
  public final void bindSelectedOptions(final BaseViewHolder baseViewHolder, final CustomField customField,
      final List<CustomFieldOption> options) {
    // restores the selected options of a draft
    if (requestDraft != null && requestDraft.getCustomFieldValues() != null &&
        !requestDraft.getCustomFieldValues().isEmpty()) {
      String selectedOptions =
          requestDraft.getCustomFieldValues().get("custom_field_" +
              customField.getId());
      // remove opening and closing brackets
      if (!TextUtils.isEmpty(selectedOptions)) {
        // Only the first and last characters are dropped, so the saved value needs at least two
        // characters: [A","B] becomes A","B. For multiselect the answer later shows the pieces
        // joined by ", " (A, B); other types show the stripped text unchanged.
        selectedOptions =
            selectedOptions.substring(1, selectedOptions.length()-1);
      } else {
        return;
      }
      // select the check box now in option list
      if (!TextUtils.isEmpty(selectedOptions) && options != null && !options.isEmpty()) {
        // The pattern matches the three characters quote, comma, quote, so A","B splits into A and
        // B, and a value without it gives one piece.
        List<String> options_split = Arrays.asList(
            selectedOptions.split("\\\",\\\""));
        for (String option : options_split) {
          for (CustomFieldOption customFieldOption : options) {
            if (customFieldOption != null && !TextUtils.isEmpty(customFieldOption.getName())) {
              // option names are trimmed before matching
              if(customFieldOption.getName().trim().equals(option)) {
                customFieldOption.setChecked(true);
              }
            }
          }
        }
      }
      // format the selected options for display
      selectedOptions = customField.getType().equals("multiselect") ? selectedOptions.replaceAll("\\\",\\\"", ", ") : selectedOptions;
      // bind these selected options
      baseViewHolder.setAnswer(selectedOptions);
    } else {
      baseViewHolder.setAnswer("");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_new_request_custom_fields, container, false);
    // Binding here fills privacyLayout, privacySwitch and the two section layouts before
    // onActivityCreated uses them; the returned unbinder is kept in the inherited field.
    unbinder = ButterKnife.bind(this, view);

    new CustomFieldEvents(CustomFieldEvents.TYPE.UPDATE_REQUEST_DRAFT, requestDraft);
    return view;
  }

  /**
   * Holder for a section header and its content list; the constructor binds through the matching
   * $CategoryRootViewHolder_ViewBinding class, so the wrapped view must contain both ids.
   */
  public static class CategoryRootViewHolder {
    @BindView(R.id.sectionLabel)
    public TextView sectionTitle;
    @BindView(R.id.category_content)
    public LinearLayout categoryContentLayout;

    public CategoryRootViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Shared row holder. Construction binds the six common views through the binding class of the
   * concrete subclass, which calls the base binding first, and each subclass decides how an answer
   * is shown.
   */
  public abstract static class BaseViewHolder {
    @BindView(R.id.custom_field_element)
    public View customFieldElement;
    @BindView(R.id.custom_field_required_label_group)
    public Group customFieldRequiredLabelGroup;
    @BindView(R.id.custom_field_optional_label)
    public TextView customFieldOptionalLabel;
    @BindView(R.id.custom_field_required_asteric)
    public TextView customFieldRequiredAsteric;
    @BindView(R.id.custom_field_title)
    public TextView customFieldTextTitle;
    @BindView(R.id.custom_field_description)
    public TextView customFieldDescription;
    public Context context;

    public BaseViewHolder(View view) {
      ButterKnife.bind(this, view);
      // Kept for resource lookups, such as the asterisk colours in TextOnlyViewHolder.
      context = view.getContext();
    }

    /**
     * The optional label and the required group are always left in opposite states.
     */
    public void setRequired(boolean required) {
      if(required) {
        customFieldOptionalLabel.setVisibility(View.GONE);
        customFieldRequiredLabelGroup.setVisibility(View.VISIBLE);
        return;
      }
      customFieldOptionalLabel.setVisibility(View.VISIBLE);
      customFieldRequiredLabelGroup.setVisibility(View.GONE);
    }

    public abstract void setAnswer(String answer);

    public void setDescription(String description) {
      if (description != null && !description.isEmpty()) {
        customFieldDescription
            .setVisibility(View.VISIBLE); // show description text field
        customFieldDescription.setText(description); // set description text
      } else {
        customFieldDescription
            .setVisibility(View.GONE); // hide description text field
      }
    }
  }

  /**
   * Row holder for text fields; setAnswer has no effect, and draft text is set on
   * customFieldEditText directly.
   */
  public static class TextInputViewHolder extends BaseViewHolder {
    @BindView(R.id.custom_field_edittext)
    public AccelaInputView customFieldEditText;

    public TextInputViewHolder(View view) {
      super(view); // initialize inner views
    }

    @Override
    public void setAnswer(String answer) {

    }
  }

  /**
   * Row holder for rows that show a chosen value as text with an arrow icon, instead of an input.
   */
  public static class TextOnlyViewHolder extends BaseViewHolder {
    @BindView(R.id.actionNext)
    public AccelaIcon customFieldActionNext;
    @BindView(R.id.custom_field_answer)
    public TextView customFieldTextAnswer;

    public TextOnlyViewHolder(View view) {
      super(view);
    }

    @Override
    public void setAnswer(String answer) {
      // A non-empty answer replaces the description and turns a visible asterisk to the ps_text
      // colour. An empty one hides the answer, leaves the description as it was, and turns a
      // visible asterisk to ps_pink_on_light, so a required row's asterisk changes colour once it
      // has an answer.
      if (answer != null && !answer.isEmpty()) {
        customFieldDescription
            .setVisibility(View.GONE); // hide description text field
        customFieldTextAnswer
            .setVisibility(View.VISIBLE); // show answer text field
        customFieldTextAnswer.setText(answer); // set answer text
        if(customFieldRequiredAsteric.getVisibility() == View.VISIBLE) {
          customFieldRequiredAsteric.setTextColor(context.getResources().getColor(R.color.ps_text));
        }
      } else {
        customFieldTextAnswer
            .setVisibility(View.GONE); // hide answer text field
        if(customFieldRequiredAsteric.getVisibility() == View.VISIBLE) {
          customFieldRequiredAsteric.setTextColor(context.getResources().getColor(R.color.ps_pink_on_light));
        }
      }
    }
  }

}
