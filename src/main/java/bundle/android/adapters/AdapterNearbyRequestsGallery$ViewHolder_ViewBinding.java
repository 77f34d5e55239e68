/*
 * Binds the gallery holder's image view from the row and releases it in unbind, which may run only
 * once.
 */
package bundle.android.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class AdapterNearbyRequestsGallery$ViewHolder_ViewBinding implements Unbinder {
    public AdapterNearbyRequestsGallery.ViewHolder target;

    public AdapterNearbyRequestsGallery$ViewHolder_ViewBinding(AdapterNearbyRequestsGallery.ViewHolder target, View source) {
        this.target = target;

        // Fails at once, naming the field in the message, if the row has no view with this id or
        // that view is not an ImageView.
        target.mRequestImage = Utils.findRequiredViewAsType(source, R.id.request_image, "field 'mRequestImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        AdapterNearbyRequestsGallery.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRequestImage = null;
    }
}
