/*
 * Connects the holder's text field to its view at construction and disconnects it in unbind.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AdapterNearbyRequestsFilters$ViewHolder_ViewBinding implements Unbinder {
    public AdapterNearbyRequestsFilters$ViewHolder target;

    public AdapterNearbyRequestsFilters$ViewHolder_ViewBinding(AdapterNearbyRequestsFilters$ViewHolder target, View source) {
        this.target = target;

        // Looks up the platform text1 view as a TextView and stores it on the target.
        target.mItem = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mItem'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterNearbyRequestsFilters$ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding is released only
        // once. Clearing target and the field drops the references to the holder and its view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItem = null;
    }
}
