/*
 * Connects PasswordActivity's four view fields to the views in the inflated layout and later
 * clears them. The constructor looks up each id in source and fails if a view is missing or of
 * another type. unbind nulls the fields and may run only once, because it clears target first.
 */
package bundle.android.views.activity.base;

import android.view.View;
import android.widget.LinearLayout;

import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class PasswordActivity_ViewBinding implements Unbinder {
    public PasswordActivity target;

    public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.passwordRootLayout, "field 'rootLayout'", LinearLayout.class);
        target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'mOldPassword'", AccelaInputView.class);
        target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'mNewPassword'", AccelaInputView.class);
        target.mNewPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.newPasswordConfirmation, "field 'mNewPasswordConfirmation'", AccelaInputView.class);
    }

    @Override
    public void unbind() {
        PasswordActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.mOldPassword = null;
        target.mNewPassword = null;
        target.mNewPasswordConfirmation = null;
    }
}
