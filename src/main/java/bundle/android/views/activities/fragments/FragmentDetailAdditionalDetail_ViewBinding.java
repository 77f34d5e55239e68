/*
 * Attaches a FragmentDetailAdditionalDetail to its custom-field views. The constructor finds the
 * constraint layout and the table by id and stores them in the fragment. unbind nulls both, so the
 * fragment stops holding the view tree, and a second unbind throws IllegalStateException.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.TableLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

public final class FragmentDetailAdditionalDetail_ViewBinding implements Unbinder {
    public FragmentDetailAdditionalDetail target;

    public FragmentDetailAdditionalDetail_ViewBinding(FragmentDetailAdditionalDetail fragmentDetailAdditionalDetail, View view) {
        this.target = fragmentDetailAdditionalDetail;
        // A required lookup: if the id is missing from the layout, or the view is not a
        // ConstraintLayout, construction fails with an exception.
        fragmentDetailAdditionalDetail.layout = Utils.findRequiredViewAsType(view, R.id.requestDetailCustomFieldLayout, "field 'layout'", ConstraintLayout.class);
        fragmentDetailAdditionalDetail.table = Utils.findRequiredViewAsType(view, R.id.requestDetailCustomFieldTable, "field 'table'", TableLayout.class);
    }

    @Override
    public void unbind() {
        FragmentDetailAdditionalDetail fragmentDetailAdditionalDetail = this.target;
        if (fragmentDetailAdditionalDetail == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragmentDetailAdditionalDetail.layout = null;
        fragmentDetailAdditionalDetail.table = null;
    }
}
