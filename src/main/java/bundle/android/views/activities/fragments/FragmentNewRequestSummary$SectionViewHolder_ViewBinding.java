/*
 * Binds the three text views of one SectionViewHolder from a section view and clears them again.
 * The constructor looks each one up by id and stores it on the holder. unbind nulls them, and a
 * second unbind call throws instead of running twice.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentNewRequestSummary$SectionViewHolder_ViewBinding implements Unbinder {
  public FragmentNewRequestSummary.SectionViewHolder target;

  public FragmentNewRequestSummary$SectionViewHolder_ViewBinding(
      FragmentNewRequestSummary.SectionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source lacks the id or the view is not a TextView, so every
    // section layout must hold all three ids.
    target.sectionLabel = Utils.findRequiredViewAsType(source, R.id.sectionLabel, "field 'sectionLabel'", TextView.class);
    target.sectionBodyText = Utils.findRequiredViewAsType(source, R.id.sectionBodyText, "field 'sectionBodyText'", TextView.class);
    target.sectionSubBodyText = Utils.findRequiredViewAsType(source, R.id.sectionSubBodyText, "field 'sectionSubBodyText'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentNewRequestSummary.SectionViewHolder target = this.target;
    // Clearing target first makes the binding one-shot: any later unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionLabel = null;
    target.sectionBodyText = null;
    target.sectionSubBodyText = null;
  }
}
