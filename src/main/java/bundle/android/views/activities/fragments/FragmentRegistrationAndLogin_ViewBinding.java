/*
 * Binds createAccountDesc into FragmentRegistrationAndLogin and checks that the divider views
 * exist, clearing only the kept reference on unbind. Construction fails if any of the four ids is
 * absent from the layout, and unbind runs once before it throws.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentRegistrationAndLogin_ViewBinding implements Unbinder {
  public FragmentRegistrationAndLogin target;

  public FragmentRegistrationAndLogin_ViewBinding(FragmentRegistrationAndLogin target, View source) {
    this.target = target;

    target.mCreateAccountDesc = Utils.findRequiredViewAsType(source, R.id.createAccountDesc, "field 'mCreateAccountDesc'", TextView.class);
    // these views must be present but are not kept by the fragment
    Utils.findRequiredViewAsType(source, R.id.or_stroke_text, "field 'mOrStrokeText'", TextView.class);
    Utils.findRequiredView(source, R.id.or_stroke_1, "field 'mOrStroke1'");
    Utils.findRequiredView(source, R.id.or_stroke_2, "field 'mOrStroke2'");
  }

  @Override
  public void unbind() {
    FragmentRegistrationAndLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateAccountDesc = null;
  }
}
