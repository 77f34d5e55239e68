/*
 * Assigns RequestDetailsFullScreenImgActivity's imagePager from the fullScreenImgPager id and
 * fails when that view is missing or not a ViewPager. unbind clears the field and throws if called
 * again, because the first call nulled target.
 */
package bundle.android.views.activity.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publicstuff.palo_alto.R;

public class RequestDetailsFullScreenImgActivity_ViewBinding implements Unbinder {
    public RequestDetailsFullScreenImgActivity target;

    public RequestDetailsFullScreenImgActivity_ViewBinding(RequestDetailsFullScreenImgActivity target, View source) {
        this.target = target;

        target.imagePager = Utils.findRequiredViewAsType(source, R.id.fullScreenImgPager, "field 'imagePager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RequestDetailsFullScreenImgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagePager = null;
    }
}
