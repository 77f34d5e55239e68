/*
 * Binds the four child-row views of IONExpandableListAdapter.ChildViewHolder from an inflated row.
 * The constructor finds each view by id and stores it in the holder, and unbind later drops those
 * references together with the target, so unbind may run only once per binding.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.IONCategoryChipView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.plumillonforge.android.chipview.ChipView;
import com.publicstuff.palo_alto.R;

public class IONExpandableListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  public IONExpandableListAdapter.ChildViewHolder target;

  public IONExpandableListAdapter$ChildViewHolder_ViewBinding(IONExpandableListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.categoryDescription = Utils.findRequiredViewAsType(source, R.id.category_description, "field 'categoryDescription'", TextView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", IONCategoryChipView.class);
    target.chipView = Utils.findRequiredViewAsType(source, R.id.chip_view, "field 'chipView'", ChipView.class);
    target.childDivider = Utils.findRequiredView(source, R.id.child_divider, "field 'childDivider'");
  }

  @Override
  public void unbind() {
    IONExpandableListAdapter.ChildViewHolder target = this.target;
    // The target is copied to a local and cleared first, so a second unbind call fails here
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryDescription = null;
    target.subscribe = null;
    target.chipView = null;
    target.childDivider = null;
  }
}
