/*
 * Abstract list adapter for address autocomplete. A subclass supplies fetchPredictions, which the
 * lazily built Filter calls for non-empty input; the result then replaces predictions, and getView
 * renders each Suggestion into a two-line row. addPrediction splits a comma-separated address into
 * parts and appends a Suggestion to a given list.
 */
package bundle.android.utils.autocomplete;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import app.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Null until the first filter results are published; getCount and getItem read it directly.
     */
    public List<Suggestion> predictions;
    public Filter filter;

    public AutoCompleteAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addPrediction(List<Suggestion> list, String apiFullAddress, String apiZoneCode) {

        String street = "";
        String city = "";
        String state = "";
        String zipcode = "";

        // Expected form: street, city, state, zipcode
        if (apiFullAddress.contains(",")) {
            // Parts are taken by position, so "100 Main St, Springfield, IL, 62701" gives street
            // 100 Main St, city Springfield, state IL and zipcode 62701. A five-part string drops
            // the fifth part, a two-part one fills only street and city, and an address without a
            // comma leaves all four empty.
            String[] fullAddressArray = apiFullAddress.split(",");
            if (fullAddressArray.length > 3) {
                zipcode = fullAddressArray[3].trim();
            }
            if (fullAddressArray.length > 2) {
                state = fullAddressArray[2].trim();
            }
            if (fullAddressArray.length > 1) {
                city = fullAddressArray[1].trim();
            }
            if (fullAddressArray.length > 0) {
                street = fullAddressArray[0].trim();
            }
        }

        Suggestion item = new Suggestion(apiFullAddress, street, city, state, zipcode, apiZoneCode);
        list.add(item);
    }

    public abstract List<Suggestion> fetchPredictions(String input);

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created once and cached in the field, so every getFilter call returns the same
            // instance.
            filter = new Filter() {

                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    List<Suggestion> list;
                    // Empty or null input skips fetchPredictions and yields an empty list with
                    // count 0.
                    if (!TextUtils.isEmpty(constraint)) {
                        list = fetchPredictions(constraint.toString());
                    } else {
                        list = new ArrayList<>();
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Android's Filter calls this on the UI thread. An empty result still replaces
                    // predictions, but the view is invalidated instead of refreshed.
                    if (results != null && results.values != null) {
                        predictions = (List<Suggestion>) results.values;
                        if (results.count > 0) {
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetInvalidated();
                        }
                    }
                }
            };
        }
        return filter;
    }

    @Override
    public Object getItem(int index) {
        // An index at or past the end gives null, and getView then leaves that row's text
        // unchanged.
        if (index < predictions.size()) {
            return predictions.get(index);
        } else return null;
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so the same id can name different suggestions after new
        // results arrive.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row = convertView;

        // A new row is inflated and its holder stored as the tag, while a recycled row reuses the
        // holder from its tag.
        if (row == null) {
            row = inflater.inflate(R.layout.places_auto_complete_list_item, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Suggestion item = (Suggestion) getItem(position);
        if (item != null) {
            // The first line prefers subtitle and falls back to title.
            if (!TextUtils.isEmpty(item.subtitle)) {
                holder.line1.setText(item.subtitle);
            } else if (!TextUtils.isEmpty(item.title)) {
                holder.line1.setText(item.title);
            }

            if (!TextUtils.isEmpty(item.line1)) {
                // Built only when line1 is non-empty, joining line1, line2 and key with commas.
                holder.line2.setText(item.line1 + ", " + item.line2 + ", " + item.key);
            }
        }

        return row;
    }

    public static class ViewHolder {
        @BindView(R.id.line1) public TextView line1;
        @BindView(R.id.line2) public TextView line2;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
