package bundle.android.adapters;

import android.widget.TextView;

/**
 * Holds the row's text view, which its binding looks up on the source.
 */
public class AdapterNearbyRequestsFilters$ViewHolder {
    public TextView mItem;
}
