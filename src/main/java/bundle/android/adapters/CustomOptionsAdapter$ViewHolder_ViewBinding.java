/*
 * Binds the option row's title, checkbox and description views from the row view and clears all
 * three in unbind. Construction fails at once if any of the three views is missing or of another
 * type.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class CustomOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CustomOptionsAdapter.ViewHolder target;

    public CustomOptionsAdapter$ViewHolder_ViewBinding(CustomOptionsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mCustomFieldTitle = Utils.findRequiredViewAsType(source, R.id.customFieldTitle, "field 'mCustomFieldTitle'", TextView.class);
        target.mCustomFieldCheckbox = Utils.findRequiredViewAsType(source, R.id.customFieldCheckbox, "field 'mCustomFieldCheckbox'", CheckBox.class);
        target.mCustomDescription = Utils.findRequiredViewAsType(source, R.id.customDescription, "field 'mCustomDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomOptionsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw, so each binding is released exactly
        // once.
        this.target = null;

        target.mCustomFieldTitle = null;
        target.mCustomFieldCheckbox = null;
        target.mCustomDescription = null;
    }
}
