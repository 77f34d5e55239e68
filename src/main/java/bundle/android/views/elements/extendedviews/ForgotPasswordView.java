/*
 * A full-size vertical LinearLayout that inflates the forgot-password layout into itself, binds
 * the email input through ButterKnife and hands back that input's current text on request.
 */
package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.widget.LinearLayout;

import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

public class ForgotPasswordView extends LinearLayout {
	@BindView(R.id.email) public AccelaInputView mEmail;

	public ForgotPasswordView(Context context) {
		super(context);

		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.VERTICAL);

		inflate(context, R.layout.view_forgot_password, this);

		// Binding must come after inflate, because the generated binder looks up R.id.email among
		// the inflated children.
		ButterKnife.bind(this, this);
	}

	public String getEmail() {
		// mEmail is set to null by the binding's unbind, so calling this after unbinding would
		// throw a NullPointerException.
		return mEmail.getText().toString();
	}
}
