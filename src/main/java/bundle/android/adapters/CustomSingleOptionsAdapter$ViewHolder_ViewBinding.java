/*
 * Connects a CustomSingleOptionsAdapter.ViewHolder to the title, radio and description views of
 * one inflated row, and releases those references when unbound.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class CustomSingleOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CustomSingleOptionsAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing or the view has a different type. The string names the
   * field in that error message.
   */
  public CustomSingleOptionsAdapter$ViewHolder_ViewBinding(CustomSingleOptionsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCustomFieldTitle = Utils.findRequiredViewAsType(source, R.id.customFieldTitle, "field 'mCustomFieldTitle'", TextView.class);
    target.mCustomFieldRadio = Utils.findRequiredViewAsType(source, R.id.customFieldRadio, "field 'mCustomFieldRadio'", RadioButton.class);
    target.mCustomDescription = Utils.findRequiredViewAsType(source, R.id.customDescription, "field 'mCustomDescription'", TextView.class);
  }

  @Override public void unbind() {
    CustomSingleOptionsAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomFieldTitle = null;
    target.mCustomFieldRadio = null;
    target.mCustomDescription = null;
  }
}
