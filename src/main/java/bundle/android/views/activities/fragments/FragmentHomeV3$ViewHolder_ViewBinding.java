/*
 * Fills FragmentHomeV3.ViewHolder's list field from a layout and clears it again on unbind. The
 * lookup is required, so a layout without widgetsListView, or with a view there that is not a
 * ParallaxListView, makes construction throw. A second unbind throws as well.
 */
package bundle.android.views.activities.fragments;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.publicstuff.palo_alto.R;

public class FragmentHomeV3$ViewHolder_ViewBinding implements Unbinder {
    public FragmentHomeV3.ViewHolder target;

    public FragmentHomeV3$ViewHolder_ViewBinding(FragmentHomeV3.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.mWidgetsListView = Utils.findRequiredViewAsType(view, R.id.widgetsListView, "field 'mWidgetsListView'", ParallaxListView.class);
    }

    @Override
    public void unbind() {
        FragmentHomeV3.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.mWidgetsListView = null;
    }
}
