package bundle.android.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AdapterNearbyRequestsFilters$ViewHolder_ViewBinding implements Unbinder {
    public AdapterNearbyRequestsFilters$ViewHolder target;

    public AdapterNearbyRequestsFilters$ViewHolder_ViewBinding(AdapterNearbyRequestsFilters$ViewHolder target, View source) {
        this.target = target;

        // Looks up the platform text1 view as a TextView; the result is not stored on the target.
        TextView item = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mItem'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
