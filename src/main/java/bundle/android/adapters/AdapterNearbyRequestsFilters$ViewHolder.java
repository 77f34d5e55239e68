package bundle.android.adapters;

/**
 * Holds no fields; its binding only looks up a view on the source.
 */
public class AdapterNearbyRequestsFilters$ViewHolder {
}
