/*
 * Extends the shared row binding with the text input: the parent constructor binds the common row
 * views first, then this class binds the input view, and unbind() clears the input before handing
 * the common views to the parent.
 */
package bundle.android.views.activities.fragments;

import android.view.View;

import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentNewRequestCustomFields$TextInputViewHolder_ViewBinding extends FragmentNewRequestCustomFields$BaseViewHolder_ViewBinding {
  public FragmentNewRequestCustomFields.TextInputViewHolder target;

  public FragmentNewRequestCustomFields$TextInputViewHolder_ViewBinding(
      FragmentNewRequestCustomFields.TextInputViewHolder target, View source) {
    super(target, source);

    // This target field is separate from the parent's; both hold the same holder, and the parent
    // clears its own copy in super.unbind().
    this.target = target;

    target.customFieldEditText = Utils.findRequiredViewAsType(source, R.id.custom_field_edittext, "field 'customFieldEditText'", AccelaInputView.class);
  }

  @Override
  public void unbind() {
    FragmentNewRequestCustomFields.TextInputViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customFieldEditText = null;

    super.unbind();
  }
}
