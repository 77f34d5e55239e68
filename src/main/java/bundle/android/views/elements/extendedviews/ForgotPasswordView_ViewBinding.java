/*
 * Binds ForgotPasswordView's mEmail field to the R.id.email child of the source view when
 * constructed, then clears that field and its own target reference on unbind.
 */
package bundle.android.views.elements.extendedviews;

import android.view.View;

import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class ForgotPasswordView_ViewBinding implements Unbinder {
  public ForgotPasswordView target;

  public ForgotPasswordView_ViewBinding(ForgotPasswordView target, View source) {
	this.target = target;

	// Throws if the id is missing or the view is not an AccelaInputView; the string names the
	// field in that error.
	target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", AccelaInputView.class);
  }

  @Override
  public void unbind() {
	ForgotPasswordView target = this.target;
	// Unbinding works once only: target is nulled below, so a second call reaches this throw.
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	this.target = null;

	target.mEmail = null;
  }
}
