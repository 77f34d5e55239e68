/*
 * Wires the shared views of a custom-field row into its holder. The constructor looks up six views
 * in the row layout by id and stores them in the holder's fields, and unbind() releases them
 * again. The lookups use Butter Knife's required-view helpers, so a missing id, or a view of the
 * wrong class in a typed lookup, throws an exception that names the field. The subclass bindings
 * call this constructor first and this unbind() last.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentNewRequestCustomFields$BaseViewHolder_ViewBinding implements Unbinder {
  public FragmentNewRequestCustomFields.BaseViewHolder target;

  public FragmentNewRequestCustomFields$BaseViewHolder_ViewBinding(
      FragmentNewRequestCustomFields.BaseViewHolder target, View source) {
    this.target = target;

    // The element row is stored as a plain View, so any view class is accepted; the other five
    // lookups also check the class.
    target.customFieldElement = Utils.findRequiredView(source, R.id.custom_field_element, "field 'customFieldElement'");
    target.customFieldRequiredLabelGroup = Utils.findRequiredViewAsType(source, R.id.custom_field_required_label_group, "field 'customFieldRequiredLabelGroup'", Group.class);
    target.customFieldOptionalLabel = Utils.findRequiredViewAsType(source, R.id.custom_field_optional_label, "field 'customFieldOptionalLabel'", TextView.class);
    target.customFieldRequiredAsteric = Utils.findRequiredViewAsType(source, R.id.custom_field_required_asteric, "field 'customFieldRequiredAsteric'", TextView.class);
    target.customFieldTextTitle = Utils.findRequiredViewAsType(source, R.id.custom_field_title, "field 'customFieldTextTitle'", TextView.class);
    target.customFieldDescription = Utils.findRequiredViewAsType(source, R.id.custom_field_description, "field 'customFieldDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentNewRequestCustomFields.BaseViewHolder target = this.target;
    // Clearing target before the fields makes a second call fail here, before any field is touched
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customFieldElement = null;
    target.customFieldRequiredLabelGroup = null;
    target.customFieldOptionalLabel = null;
    target.customFieldRequiredAsteric = null;
    target.customFieldTextTitle = null;
    target.customFieldDescription = null;
  }
}
