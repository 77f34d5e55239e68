package bundle.android.views.activities.support;

import android.text.Editable;
import android.text.TextWatcher;

import bundle.android.network.legacy.models.request_type.custom_field.CustomField;
import bundle.android.views.activities.fragments.FragmentNewRequestCustomFields;

/**
 * Keeps a "text" custom field's value equal to what is typed in its row. Submitting reads the
 * value back from the field.
 */
public class FieldTextWatcher implements TextWatcher {

    public final FragmentNewRequestCustomFields fragment;
    public final CustomField customField;

    public FieldTextWatcher(FragmentNewRequestCustomFields fragment, CustomField customField) {
        this.fragment = fragment;
        this.customField = customField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text restored from a draft also passes through here, so the field holds it as well.
        customField.setValue(s.toString());
    }
}
