package app.ui.listeners;

import android.text.TextUtils;

import bundle.android.network.mobileapi.models.Client;
import bundle.android.views.activity.base.CitiesListActivity;

import java.util.Comparator;

public class ClientNameComparator implements Comparator {
    
    public ClientNameComparator(CitiesListActivity activity){
        
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Client c1 = (Client) lhs;
        Client c2 = (Client) rhs;

        // If either client is null, the two compare as equal (0). A null or empty name sorts
        // before every name.
        if (c1 != null && c2 != null) {
            if (!TextUtils.isEmpty(c1.getName()) && !TextUtils.isEmpty(c2.getName())) {
                // Case-sensitive String ordering, so "b" sorts after "Z".
                return c1.getName().compareTo(c2.getName());
            }
            return Boolean.compare(!TextUtils.isEmpty(c1.getName()), !TextUtils.isEmpty(c2.getName()));
        }
        return 0;
    }
}
