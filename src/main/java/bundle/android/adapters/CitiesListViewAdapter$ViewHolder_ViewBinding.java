/*
 * Binds the city row's name text and selection icon from the row view and clears both in unbind.
 * Each lookup fails at once if its view is missing or of the wrong type, and a second unbind
 * throws because target is already null.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.TextView;

import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class CitiesListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CitiesListViewAdapter.ViewHolder target;

    public CitiesListViewAdapter$ViewHolder_ViewBinding(CitiesListViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mCityName = Utils.findRequiredViewAsType(source, R.id.cityName, "field 'mCityName'", TextView.class);
        target.mIsSelected = Utils.findRequiredViewAsType(source, R.id.isSelected, "field 'mIsSelected'", AccelaIcon.class);
    }

    @Override
    public void unbind() {
        CitiesListViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCityName = null;
        target.mIsSelected = null;
    }
}
