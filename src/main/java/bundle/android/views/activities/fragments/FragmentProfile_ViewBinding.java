/*
 * Binds the profile fragment's root layout by id as a LinearLayout and clears it on unbind, which
 * throws if called a second time because it nulls its target first.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public final class FragmentProfile_ViewBinding implements Unbinder {
  public FragmentProfile target;

  public FragmentProfile_ViewBinding(FragmentProfile target, View source) {
    this.target = target;

    target.profileRootLayout = Utils.findRequiredViewAsType(source, R.id.profile_root_layout, "field 'profileRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileRootLayout = null;
  }
}
