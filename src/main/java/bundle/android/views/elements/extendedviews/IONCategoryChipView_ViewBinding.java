/*
 * Finds the chip's row, label and indicator children by id and assigns them to the chip's public
 * fields. On unbind it nulls those fields and its own target.
 */
package bundle.android.views.elements.extendedviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.publicstuff.palo_alto.R;

import butterknife.internal.Utils;

public class IONCategoryChipView_ViewBinding implements Unbinder {
  public IONCategoryChipView target;

  public IONCategoryChipView_ViewBinding(IONCategoryChipView target, View source) {
	this.target = target;

	target.layout = Utils.findRequiredViewAsType(source, R.id.chip_layout, "field 'layout'", LinearLayout.class);
	// The label uses the platform id android.R.id.text1, not an app id, so chip_layout must
	// declare that id on a TextView.
	target.text = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text'", TextView.class);
	target.indicator = Utils.findRequiredViewAsType(source, R.id.chip_indicator, "field 'indicator'", AccelaIcon.class);
  }

  @Override
  public void unbind() {
	IONCategoryChipView target = this.target;
	// A second unbind throws, because target was already set to null on the first call.
	if (target == null) throw new IllegalStateException("Bindings already cleared.");
	this.target = null;

	target.layout = null;
	target.text = null;
	target.indicator = null;
  }
}
