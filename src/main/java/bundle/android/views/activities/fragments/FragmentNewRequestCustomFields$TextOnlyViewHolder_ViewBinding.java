/*
 * Extends the shared row binding for rows that show text instead of an input: after the parent
 * binds the common views, this binding adds the arrow icon and the answer label, and unbind()
 * clears these two before the parent clears the rest.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentNewRequestCustomFields$TextOnlyViewHolder_ViewBinding extends FragmentNewRequestCustomFields$BaseViewHolder_ViewBinding {
  public FragmentNewRequestCustomFields.TextOnlyViewHolder target;

  public FragmentNewRequestCustomFields$TextOnlyViewHolder_ViewBinding(
      FragmentNewRequestCustomFields.TextOnlyViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.customFieldActionNext = Utils.findRequiredViewAsType(source, R.id.actionNext, "field 'customFieldActionNext'", AccelaIcon.class);
    target.customFieldTextAnswer = Utils.findRequiredViewAsType(source, R.id.custom_field_answer, "field 'customFieldTextAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentNewRequestCustomFields.TextOnlyViewHolder target = this.target;
    // This class checks its own target first, so a repeated unbind() throws before super.unbind()
    // is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customFieldActionNext = null;
    target.customFieldTextAnswer = null;

    super.unbind();
  }
}
