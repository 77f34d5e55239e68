/*
 * Connects the four view fields of the image slider's ViewHolder to views in an inflated layout,
 * and later clears them. The constructor looks up each view by resource id with
 * Utils.findRequiredViewAsType, which fails with the quoted field name if the view is missing or
 * has the wrong type. unbind nulls the fields and works only once.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class FragmentRequestDetailsImageSlider$ViewHolder_ViewBinding implements Unbinder {
	public FragmentRequestDetailsImageSlider.ViewHolder target;

	public FragmentRequestDetailsImageSlider$ViewHolder_ViewBinding(FragmentRequestDetailsImageSlider.ViewHolder target, View source) {
		this.target = target;

		target.mAddressOverlay = Utils.findRequiredViewAsType(source, R.id.addressOverlay, "field 'mAddressOverlay'", RelativeLayout.class);
		target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
		target.mImageSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'mImageSlider'", ViewPager.class);
		target.mPaging = Utils.findRequiredViewAsType(source, R.id.paging, "field 'mPaging'", TextView.class);
	}

	@Override
	public void unbind() {
		FragmentRequestDetailsImageSlider.ViewHolder target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields is what makes a second unbind call hit the null check
		// and throw instead of repeating.
		this.target = null;

		target.mAddressOverlay = null;
		target.mAddress = null;
		target.mImageSlider = null;
		target.mPaging = null;
	}
}
