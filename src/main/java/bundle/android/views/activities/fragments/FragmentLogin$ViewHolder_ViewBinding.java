/*
 * Connects the login form's views to FragmentLogin.ViewHolder. The constructor resolves each of
 * the eight ids to its expected type and stores it in the holder, and unbind drops them all again.
 * Every lookup is required, so a layout that lacks any of these ids, or holds a view of another
 * type under one, makes construction throw. The username and password inputs arrive as
 * AccelaInputView, the login button as a LinearLayout, the checkbox as a CheckBox and the links as
 * TextView. After unbind, target is null and a second call throws.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

public class FragmentLogin$ViewHolder_ViewBinding implements Unbinder {
    public FragmentLogin.ViewHolder target;

    public FragmentLogin$ViewHolder_ViewBinding(FragmentLogin.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.mMyViewEditUsername = Utils.findRequiredViewAsType(view, R.id.my_view_editusername, "field 'mMyViewEditUsername'", AccelaInputView.class);
        viewHolder.mMyViewEditpassword = Utils.findRequiredViewAsType(view, R.id.my_view_editpassword, "field 'mMyViewEditpassword'", AccelaInputView.class);
        viewHolder.mMyViewLinearlogin = Utils.findRequiredViewAsType(view, R.id.my_view_linearlogin, "field 'mMyViewLinearlogin'", LinearLayout.class);
        viewHolder.mMyViewTextforgotpwd = Utils.findRequiredViewAsType(view, R.id.my_view_textforgotpwd, "field 'mMyViewTextforgotpwd'", TextView.class);
        viewHolder.mMyViewTextskip = Utils.findRequiredViewAsType(view, R.id.my_view_textskip, "field 'mMyViewTextskip'", TextView.class);
        // The field name and the id differ here: the id is my_view_textSignupRedirect.
        viewHolder.mSignupRedirect = Utils.findRequiredViewAsType(view, R.id.my_view_textSignupRedirect, "field 'mSignupRedirect'", TextView.class);
        viewHolder.mMyViewCheckbox = Utils.findRequiredViewAsType(view, R.id.my_view_checkbox, "field 'mMyViewCheckbox'", CheckBox.class);
        viewHolder.mMyViewTextPolicy = Utils.findRequiredViewAsType(view, R.id.my_view_textpolicy, "field 'mMyViewTextPolicy'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentLogin.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.mMyViewEditUsername = null;
        viewHolder.mMyViewEditpassword = null;
        viewHolder.mMyViewLinearlogin = null;
        viewHolder.mMyViewTextforgotpwd = null;
        viewHolder.mMyViewTextskip = null;
        viewHolder.mSignupRedirect = null;
        viewHolder.mMyViewCheckbox = null;
        viewHolder.mMyViewTextPolicy = null;
    }
}
