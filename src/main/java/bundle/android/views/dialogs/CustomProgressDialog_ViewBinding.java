/*
 * Connects a CustomProgressDialog to the title TextView found under a source view through
 * ButterKnife, and on unbind clears that field and the dialog reference so neither is held any
 * longer.
 */
package bundle.android.views.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class CustomProgressDialog_ViewBinding implements Unbinder {
  public CustomProgressDialog target;

  public CustomProgressDialog_ViewBinding(CustomProgressDialog target, View source) {
    this.target = target;

    target.mProgressDialogTitle = Utils.findRequiredViewAsType(source, R.id.progressDialogTitle, "field 'mProgressDialogTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomProgressDialog target = this.target;
    // Since target is cleared on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressDialogTitle = null;
  }
}
