/*
 * Attaches the three row views of a RequestTypeListAdapterV3 holder by resource id, and detaches
 * them later. The constructor fills the holder's fields from the row view. unbind clears those
 * fields and may run only once, because a second call finds the holder reference already null and
 * throws.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class RequestTypeListAdapterV3$ViewHolder_ViewBinding implements Unbinder {
  public RequestTypeListAdapterV3.ViewHolder holder;

  public RequestTypeListAdapterV3$ViewHolder_ViewBinding(RequestTypeListAdapterV3.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup fails with an error that names the field if the row layout lacks that id or the
    // view found has another type.
    holder.mNavi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'mNavi'", AccelaIcon.class);
    holder.mRequestTypeTitle = Utils.findRequiredViewAsType(source, R.id.requestTypeTitle, "field 'mRequestTypeTitle'", TextView.class);
    holder.mRequestTypeDescription = Utils.findRequiredViewAsType(source, R.id.requestTypeDescription, "field 'mRequestTypeDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestTypeListAdapterV3.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mNavi = null;
    holder.mRequestTypeTitle = null;
    holder.mRequestTypeDescription = null;
  }
}
