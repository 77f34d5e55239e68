/*
 * Butter Knife binding for AutoCompleteAdapter.ViewHolder. The constructor looks up line1 and
 * line2 in the row view as required TextViews, and unbind clears both fields and the held target.
 */
package bundle.android.utils.autocomplete;

import android.view.View;
import android.widget.TextView;

import com.publicstuff.palo_alto.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AutoCompleteAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AutoCompleteAdapter.ViewHolder target;

  public AutoCompleteAdapter$ViewHolder_ViewBinding(AutoCompleteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, com.publicstuff.palo_alto.R.id.line2, "field 'line2'", TextView.class);
  }

  @Override
  public void unbind() {
    AutoCompleteAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
    target.line2 = null;
  }
}
