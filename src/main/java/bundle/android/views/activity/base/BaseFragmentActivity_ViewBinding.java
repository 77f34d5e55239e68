/*
 * Binds and clears the two drawer views of BaseFragmentActivity for ButterKnife. The constructor
 * looks each view up by id in the source view and casts it to its field type, and unbind nulls
 * both fields.
 */
package bundle.android.views.activity.base;

import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class BaseFragmentActivity_ViewBinding implements Unbinder {
  public BaseFragmentActivity target;

  public BaseFragmentActivity_ViewBinding(BaseFragmentActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerListView = Utils.findRequiredViewAsType(source, R.id.drawerListView, "field 'mDrawerListView'", ListView.class);
  }

  @Override
  public void unbind() {
    BaseFragmentActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mDrawerListView = null;
  }
}
