/*
 * Lists city names for picking a timezone, with a search filter and a mark on the user's current
 * choice. cities holds the full list and displayedCities holds the rows shown. Both start as the
 * same list, and the Filter replaces displayedCities with the matches and then refreshes the list.
 * Tapping a row passes its city string to the CitySelectionListener, and getView compares each
 * city with Model.userInfo's timezone to decide whether to show the mark.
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

import bundle.android.model.vo.Model;
import bundle.android.views.elements.extendedviews.AccelaIcon;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.publicstuff.palo_alto.R;

import java.util.ArrayList;
import java.util.List;

public class TimezoneListViewAdapter extends BaseAdapter implements Filterable {

    public final List<String> cities;
    public final LayoutInflater inflater;
    /**
     * Only this list backs getCount, getItem and getView, so row positions refer to the filtered
     * result and not to cities.
     */
    public List<String> displayedCities;
    public Filter filter;
    public CitySelectionListener selectionListener;

    public TimezoneListViewAdapter(Context context, List<String> cities, CitySelectionListener selectionListener) {

        this.cities = cities;
        this.displayedCities = cities;
        this.selectionListener = selectionListener;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return displayedCities.size();
    }

    @Override
    public Object getItem(int position) {
        return displayedCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // check if the view already exists and if so, no need to inflate and findViewById again
        if (convertView == null) {
            // inflate the layout
            convertView = inflater.inflate(R.layout.city_list_cell, parent, false);

            // well set up the ViewHolder
            holder = new ViewHolder(convertView);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {
            // just use the viewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        final String city = displayedCities.get(position);
        // A fresh listener on each bind captures this position's city, so a recycled row reports
        // the city it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionListener.onCitySelected(city);
            }
        });
        if (city != null) {
            // An empty name hides the whole row; a named one shows it again if it was recycled hidden.
            if (!TextUtils.isEmpty(city)) {
                holder.mCityName.setText(city);
                convertView.setVisibility(View.VISIBLE);
            } else {
                convertView.setVisibility(View.GONE);
            }
            // An exact, case-sensitive match against the stored timezone string decides the check
            // mark.
            if (city.equals(Model.userInfo.getTimezone())) {
                holder.mIsSelected.setVisibility(View.VISIBLE);
            } else {
                holder.mIsSelected.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    @Override
    public android.widget.Filter getFilter() {
        // The Filter is created on the first call and the same instance is returned afterwards.
        if (filter == null) {
            filter = new android.widget.Filter() {
                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    // Android's Filter runs this off the main thread. Both sides are lowercased
                    // and matched anywhere in the name, so "ber" matches "Berlin".
                    String filterString = constraint.toString().toLowerCase();

                    FilterResults results = new FilterResults();

                    if (!TextUtils.isEmpty(filterString)) {
                        ArrayList<String> filterList = new ArrayList<>();

                        for (int i = 0; i < cities.size(); i++) {
                            String city = cities.get(i);

                            // the filterList will keep the filter check of the city logic , because we cannot pass a null value to String toLowerCase()
                            if ((city != null) && (!TextUtils.isEmpty(filterString)) && city.toLowerCase().contains(filterString.toString().toLowerCase())) {
                                filterList.add(city);
                            }
                        }

                        results.count = filterList.size();
                        results.values = filterList;
                    } else {
                        results.count = cities.size();
                        results.values = cities;
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    if (results != null) {
                        // publishResults runs on the main thread, so the list swap and
                        // notifyDataSetChanged happen on the thread where getView reads the list.
                        displayedCities = (ArrayList<String>) results.values;
                        notifyDataSetChanged();
                    }

                }
            };
        }

        return filter;
    }

    // ViewHolder for the ListView row to ensure the UI elements are not looked up each time the row is shown
    public static class ViewHolder {
        @BindView(R.id.cityName)
        public TextView mCityName;
        @BindView(R.id.isSelected)
        public AccelaIcon mIsSelected;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public interface CitySelectionListener {
        /**
         * Receives the tapped row's city string exactly as it is stored in the list.
         */
        public void onCitySelected(String city);
    }

}
