/*
 * Binds the city list and input field of CitiesListActivity for ButterKnife, looking each one up
 * by id in the source view and casting it, and nulls both fields on unbind.
 */
package bundle.android.views.activity.base;

import android.view.View;
import android.widget.ListView;

import bundle.android.views.elements.extendedcomponents.AccelaInputView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class CitiesListActivity_ViewBinding implements Unbinder {
  public CitiesListActivity target;

  public CitiesListActivity_ViewBinding(CitiesListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing from the layout or has another type.
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.cityListView, "field 'cityListView'", ListView.class);
    target.editCity = Utils.findRequiredViewAsType(source, R.id.editCity, "field 'editCity'", AccelaInputView.class);
  }

  @Override
  public void unbind() {
    CitiesListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityListView = null;
    target.editCity = null;
  }
}
