/*
 * Attaches the city name text and the selection icon of a TimezoneListViewAdapter row holder by
 * resource id. unbind clears both fields and throws if it runs twice.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class TimezoneListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TimezoneListViewAdapter.ViewHolder holder;

  public TimezoneListViewAdapter$ViewHolder_ViewBinding(TimezoneListViewAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.mCityName = Utils.findRequiredViewAsType(source, R.id.cityName, "field 'mCityName'", TextView.class);
    // The selection mark is looked up as an AccelaIcon. A view with this id of another type makes
    // the lookup fail with the field name.
    holder.mIsSelected = Utils.findRequiredViewAsType(source, R.id.isSelected, "field 'mIsSelected'", AccelaIcon.class);
  }

  @Override
  public void unbind() {
    TimezoneListViewAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mCityName = null;
    holder.mIsSelected = null;
  }
}
