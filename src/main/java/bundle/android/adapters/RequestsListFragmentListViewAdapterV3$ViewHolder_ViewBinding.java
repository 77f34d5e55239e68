/*
 * Attaches the nine views of a request-list row to a RequestsListFragmentListViewAdapterV3 holder
 * by resource id, and detaches them again. This must run before the adapter binds data, because
 * onBindViewHolder dereferences every one of these fields. unbind clears all nine fields and
 * throws if it is called a second time.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.AccelaRoundImage;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class RequestsListFragmentListViewAdapterV3$ViewHolder_ViewBinding implements Unbinder {
  public RequestsListFragmentListViewAdapterV3.ViewHolder holder;

  public RequestsListFragmentListViewAdapterV3$ViewHolder_ViewBinding(RequestsListFragmentListViewAdapterV3.ViewHolder holder, View source) {
    this.holder = holder;

    holder.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTextTitle'", TextView.class);
    holder.mTextAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'mTextAddress'", TextView.class);
    holder.mTextStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'mTextStatus'", TextView.class);
    // The thumbs and comments icons are looked up as TextView. The layout must declare them as
    // TextView or a subclass, or the lookup fails with the field name in its message.
    holder.mImageThumbs = Utils.findRequiredViewAsType(source, R.id.imageThumbs, "field 'mImageThumbs'", TextView.class);
    holder.mTextNumThumbs = Utils.findRequiredViewAsType(source, R.id.textNumThumbs, "field 'mTextNumThumbs'", TextView.class);
    holder.mImageComments = Utils.findRequiredViewAsType(source, R.id.imageComments, "field 'mImageComments'", TextView.class);
    holder.mTextNumComments = Utils.findRequiredViewAsType(source, R.id.textNumComments, "field 'mTextNumComments'", TextView.class);
    holder.mRequestImage = Utils.findRequiredViewAsType(source, R.id.requestImage, "field 'mRequestImage'", AccelaRoundImage.class);
    holder.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.requestlistCellFooter, "field 'mFooterLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RequestsListFragmentListViewAdapterV3.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is nulled first so that a repeated unbind hits the check above instead of
    // clearing a holder that is already cleared.
    this.holder = null;

    holder.mTextTitle = null;
    holder.mTextAddress = null;
    holder.mTextStatus = null;
    holder.mImageThumbs = null;
    holder.mTextNumThumbs = null;
    holder.mImageComments = null;
    holder.mTextNumComments = null;
    holder.mRequestImage = null;
    holder.mFooterLayout = null;
  }
}
