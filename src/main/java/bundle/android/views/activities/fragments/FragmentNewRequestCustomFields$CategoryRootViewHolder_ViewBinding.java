/*
 * Binds a section holder to its title label and to the LinearLayout that receives the section's
 * rows, and releases both on unbind(); a missing id or a view of another class throws while the
 * constructor runs.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentNewRequestCustomFields$CategoryRootViewHolder_ViewBinding implements Unbinder {
  public FragmentNewRequestCustomFields.CategoryRootViewHolder target;

  public FragmentNewRequestCustomFields$CategoryRootViewHolder_ViewBinding(
      FragmentNewRequestCustomFields.CategoryRootViewHolder target, View source) {
    this.target = target;

    target.sectionTitle = Utils.findRequiredViewAsType(source, R.id.sectionLabel, "field 'sectionTitle'", TextView.class);
    // The fragment adds each field row and divider to this layout.
    target.categoryContentLayout = Utils.findRequiredViewAsType(source, R.id.category_content, "field 'categoryContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentNewRequestCustomFields.CategoryRootViewHolder target = this.target;
    // A second unbind() throws, because target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionTitle = null;
    target.categoryContentLayout = null;
  }
}
