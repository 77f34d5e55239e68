/*
 * Links each of the ten view fields of a CustomScrollDialog to the view with the matching id under
 * a source view. On unbind it sets them all back to null and drops the dialog reference. The
 * constructor fills every field in one pass, and unbind can succeed only once.
 */
package bundle.android.views.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class CustomScrollDialog_ViewBinding implements Unbinder {
  public CustomScrollDialog target;

  public CustomScrollDialog_ViewBinding(CustomScrollDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, and
    // the quoted field name is used in that error message.
    target.mAlertTitle = Utils.findRequiredViewAsType(source, R.id.alertTitle, "field 'mAlertTitle'", TextView.class);
    target.mAlertCancel = Utils.findRequiredViewAsType(source, R.id.alertCancel, "field 'mAlertCancel'", Button.class);
    target.mAlertConfirm = Utils.findRequiredViewAsType(source, R.id.alertConfirm, "field 'mAlertConfirm'", Button.class);
    target.dialogToolbar = Utils.findRequiredViewAsType(source, R.id.dialog_toolbar, "field 'dialogToolbar'", Toolbar.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.alertButtonsLayout, "field 'mButtonLayout'", ConstraintLayout.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.alertDescription, "field 'mDescription'", TextView.class);
    target.mGroupRequired = Utils.findRequiredViewAsType(source, R.id.alert_group_required, "field 'mGroupRequired'", LinearLayout.class);
    target.mGroupOptional = Utils.findRequiredViewAsType(source, R.id.alert_group_optional, "field 'mGroupOptional'", LinearLayout.class);
    target.mRequiredOptionalLayout = Utils.findRequiredViewAsType(source, R.id.alert_required_option_layout, "field 'mRequiredOptionalLayout'", LinearLayout.class);
    target.mAlertBodyLayout = Utils.findRequiredViewAsType(source, R.id.alertBodyLayout, "field 'mAlertBodyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomScrollDialog target = this.target;
    // Because target is cleared here before the fields, a repeated unbind fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the dialog holds none of its views, so any later use of a field
    // throws NullPointerException.
    target.mAlertTitle = null;
    target.mAlertCancel = null;
    target.mAlertConfirm = null;
    target.dialogToolbar = null;
    target.mButtonLayout = null;
    target.mDescription = null;
    target.mGroupRequired = null;
    target.mGroupOptional = null;
    target.mRequiredOptionalLayout = null;
    target.mAlertBodyLayout = null;
  }
}
