/*
 * Attaches a FragmentRequestDescription to its layout container and description text view, looked
 * up by id in the given view tree. unbind sets both fields to null again. Each lookup throws if
 * its id is missing, and a second unbind throws because target is already cleared.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public final class FragmentRequestDescription_ViewBinding implements Unbinder {
  public FragmentRequestDescription target;

  public FragmentRequestDescription_ViewBinding(FragmentRequestDescription target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.requestDescriptionLayout, "field 'layout'", ConstraintLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.requestDescriptionBody, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentRequestDescription target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.description = null;
  }
}
