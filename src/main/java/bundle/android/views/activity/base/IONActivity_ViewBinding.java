/*
 * Looks up the three required views in the source view and stores them in the activity's bound
 * fields, using the field names in lookup error messages. unbind clears those fields and drops the
 * target.
 */
package bundle.android.views.activity.base;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class IONActivity_ViewBinding implements Unbinder
{
    public IONActivity target;

    public
    IONActivity_ViewBinding(IONActivity target, View source)
    {
        this.target = target;
        target.ionMainView = Utils.findRequiredViewAsType(source, R.id.ionMainView, "field 'ionMainView'", FrameLayout.class);
        target.ionTitle = Utils.findRequiredViewAsType(source, R.id.ionTitle, "field 'ionTitle'", TextView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
    }

    @Override
    public void
    unbind()
    {
        IONActivity target = this.target;
        // A second unbind call fails here, because the target is cleared on the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ionMainView = null;
        target.ionTitle = null;
        target.expandableListView = null;
    }
}
