/*
 * Lists clients by name for a picker and supports live search. originalClients keeps the full list
 * and visibleClients holds the one currently shown. The Filter builds a new visible list from the
 * originals, swaps it in and refreshes the list. Each row shows the client's name, and the
 * selection icon appears only for the client whose id matches the client id stored in the
 * application preferences.
 */
package bundle.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;
import bundle.android.network.mobileapi.models.Client;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import java.util.ArrayList;
import java.util.List;

public class CitiesListViewAdapter extends BaseAdapter implements Filterable {

    public final List<Client> originalClients;
    public final LayoutInflater inflater;
    public List<Client> visibleClients;
    public final PublicStuffApplication app;
    public Filter filter;

    /**
     * Both lists start as the same list object, so nothing is filtered until the filter runs.
     */
    public CitiesListViewAdapter(Context context, List<Client> clients) {
        this.originalClients = clients;
        this.visibleClients = clients;
        this.inflater = LayoutInflater.from(context);
        this.app = (PublicStuffApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return visibleClients.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused for later searches.
        if (filter == null) {
            filter = new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    // Calls toString on the constraint, so a null constraint throws. Matching
                    // ignores case because both sides are lowercased.
                    constraint = constraint.toString().toLowerCase();
                    FilterResults result = new FilterResults();
                    // A non-empty query keeps clients whose lowercased name contains it, and null
                    // clients and empty names are skipped. For example, the query Palo becomes
                    // palo, and a client named Palo Alto becomes palo alto and is kept. An empty
                    // query restores the original list object, including those skipped entries.
                    if (!TextUtils.isEmpty(constraint)) {
                        ArrayList<Client> FilteredArrList = new ArrayList<>();
                        for (int i = 0; i < originalClients.size(); i++) {
                            Client client = originalClients.get(i);
                            if (client != null && !TextUtils.isEmpty(client.getName())) {
                                if (client.getName().toLowerCase().contains(constraint)) {
                                    FilteredArrList.add(client);
                                }
                            }
                        }
                        result.count = FilteredArrList.size();
                        result.values = FilteredArrList;
                    } else {
                        result.count = originalClients.size();
                        result.values = originalClients;
                    }
                    return result;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread after performFiltering has run in the background, so
                    // visibleClients changes only on the UI thread.
                    if (results != null) {
                        visibleClients = (List<Client>) results.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return visibleClients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the visible list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.city_list_cell, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Client city = visibleClients.get(position);
        if (city != null) {
            // An empty name hides the row with GONE, but the row still counts in getCount.
            if (!TextUtils.isEmpty(city.getName())) {
                view.setVisibility(View.VISIBLE);
                viewHolder.mCityName.setText(city.getName());
            } else {
                view.setVisibility(View.GONE);
            }
            // Rows are recycled, so the icon is hidden explicitly for every client other than the
            // stored one.
            if (city.getId() == app.getClientId()) {
                viewHolder.mIsSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mIsSelected.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public static class ViewHolder {

        @BindView(R.id.cityName)
        public TextView mCityName;
        @BindView(R.id.isSelected)
        public AccelaIcon mIsSelected;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
