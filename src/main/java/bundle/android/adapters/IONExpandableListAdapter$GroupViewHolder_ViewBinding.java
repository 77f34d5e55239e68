/*
 * Binds the header views of IONExpandableListAdapter.GroupViewHolder, the chevron icon and the
 * title, from an inflated group row, and clears them again in unbind, which may run only once.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class IONExpandableListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  public IONExpandableListAdapter.GroupViewHolder target;

  public IONExpandableListAdapter$GroupViewHolder_ViewBinding(IONExpandableListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is of another class.
    target.groupIndicator = Utils.findRequiredViewAsType(source, R.id.group_indicator, "field 'groupIndicator'", AccelaIcon.class);
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'categoryTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    IONExpandableListAdapter.GroupViewHolder target = this.target;
    // A second unbind call throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupIndicator = null;
    target.categoryTitle = null;
  }
}
