/*
 * Connects the registration form's views to a FragmentRegistrationV3.ViewHolder and later releases
 * them. The constructor looks up eight views by id in the inflated layout and stores each one in
 * the matching holder field. unbind sets those fields back to null. The holder's constructor
 * reaches this class through ButterKnife.bind, so the layout it binds must contain every listed
 * id.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class FragmentRegistrationV3$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder currently bound. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  public FragmentRegistrationV3.ViewHolder target;

  public FragmentRegistrationV3$ViewHolder_ViewBinding(FragmentRegistrationV3.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source tree or the view has another type.
    // The quoted field name goes into that error message. Because of this, the holder is never
    // left partly bound.
    target.mMyViewEditusername = Utils.findRequiredViewAsType(source, R.id.my_view_editusername, "field 'mMyViewEditusername'", AccelaInputView.class);
    target.mMyViewEditemail = Utils.findRequiredViewAsType(source, R.id.my_view_editemail, "field 'mMyViewEditemail'", AccelaInputView.class);
    target.mMyViewEditpassword = Utils.findRequiredViewAsType(source, R.id.my_view_editpassword, "field 'mMyViewEditpassword'", AccelaInputView.class);
    target.mRegisterButton = Utils.findRequiredViewAsType(source, R.id.registerButton, "field 'mRegisterButton'", LinearLayout.class);
    target.mMyViewTextaccountexists = Utils.findRequiredViewAsType(source, R.id.my_view_textaccountexists, "field 'mMyViewTextaccountexists'", TextView.class);
    target.mMyViewTextskip = Utils.findRequiredViewAsType(source, R.id.my_view_textskip, "field 'mMyViewTextskip'", TextView.class);
    target.mMyViewCheckbox = Utils.findRequiredViewAsType(source, R.id.my_view_checkbox, "field 'mMyViewCheckbox'", CheckBox.class);
    target.mMyViewTextPolicy = Utils.findRequiredViewAsType(source, R.id.my_view_textpolicy, "field 'mMyViewTextPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentRegistrationV3.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyViewEditusername = null;
    target.mMyViewEditemail = null;
    target.mMyViewEditpassword = null;
    target.mRegisterButton = null;
    target.mMyViewTextaccountexists = null;
    target.mMyViewTextskip = null;
    target.mMyViewCheckbox = null;
    target.mMyViewTextPolicy = null;
  }
}
