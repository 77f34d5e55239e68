/*
 * Builds the home screen as a parallax list. onCreateView inflates the layout and binds it through
 * ViewHolder. It then adds a header that scrolls with a parallax effect and fills the list with a
 * copy of the widgets held in Model.
 */
package bundle.android.views.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bundle.android.adapters.HomeFragmentListViewAdapterV3;
import bundle.android.model.vo.Model;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.publicstuff.palo_alto.R;

import app.nearby.requests.BaseFragment;

import java.util.ArrayList;

public class FragmentHomeV3 extends BaseFragment {
    public HomeFragmentListViewAdapterV3 listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.v3listviewfragment, container, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // Inflated without a parent root; the list view then takes it as its parallaxed header.
        View header = inflater.inflate(R.layout.home_list_header, null, false);
        viewHolder.mWidgetsListView.addParallaxedHeaderView(header);
        // Copies Model.widgets as it is right now, so later changes to the shared list do not
        // reach this adapter until the view is created again.
        this.listAdapter = new HomeFragmentListViewAdapterV3(getActivity(), new ArrayList<>(Model.widgets));
        viewHolder.mWidgetsListView.setAdapter(this.listAdapter);
        return v;
    }

    public static class ViewHolder {
        @BindView(R.id.widgetsListView)
        public ParallaxListView mWidgetsListView;

        public ViewHolder(View view) {
            // The binder that bind returns is not kept, so these bindings are never unbound.
            ButterKnife.bind(this, view);
        }
    }
}
