/*
 * Fills mImgSubmitted of the status bar view holder from a layout and clears it on unbind. The
 * constructor requires a view with id imgSubmitted that is an ImageView; otherwise
 * findRequiredViewAsType fails and names the field.
 */
package bundle.android.views.activities.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

/**
 * Binds the views of a FragmentRequestDetailsStatusBar view holder
 */
public class FragmentRequestDetailsStatusBar$ViewHolder_ViewBinding implements Unbinder {
	public bundle.android.views.activities.fragments.FragmentRequestDetailsStatusBar$ViewHolder target;

	public FragmentRequestDetailsStatusBar$ViewHolder_ViewBinding(bundle.android.views.activities.fragments.FragmentRequestDetailsStatusBar$ViewHolder target, View source) {
		this.target = target;

		target.mImgSubmitted = Utils.findRequiredViewAsType(source, R.id.imgSubmitted, "field 'mImgSubmitted'", ImageView.class);
	}

	@Override
	public void unbind() {
		bundle.android.views.activities.fragments.FragmentRequestDetailsStatusBar$ViewHolder target = this.target;
		// A null target means unbind already ran, so a repeated call throws here rather than
		// touching the holder again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImgSubmitted = null;
	}
}
