/*
 * Binds FragmentNearbyRequestsGallery's main frame and grid to the views with ids mainLayout and
 * galleryGridView, checking each view's type, and unbind sets both fields back to null. The
 * fragment's event handler checks mGridView for null, so it skips updates after unbind. A second
 * unbind throws IllegalStateException.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

public class FragmentNearbyRequestsGallery_ViewBinding implements Unbinder {
    public FragmentNearbyRequestsGallery target;

    public FragmentNearbyRequestsGallery_ViewBinding(FragmentNearbyRequestsGallery fragmentNearbyRequestsGallery, View view) {
        this.target = fragmentNearbyRequestsGallery;
        fragmentNearbyRequestsGallery.mMainLayout = Utils.findRequiredViewAsType(view, R.id.mainLayout, "field 'mMainLayout'", FrameLayout.class);
        fragmentNearbyRequestsGallery.mGridView = Utils.findRequiredViewAsType(view, R.id.galleryGridView, "field 'mGridView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentNearbyRequestsGallery fragmentNearbyRequestsGallery = this.target;
        if (fragmentNearbyRequestsGallery == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragmentNearbyRequestsGallery.mMainLayout = null;
        fragmentNearbyRequestsGallery.mGridView = null;
    }
}
