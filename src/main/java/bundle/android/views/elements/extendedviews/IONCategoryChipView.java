/*
 * A wrap-content chip that inflates chip_layout into itself, uses the selector background and
 * binds its row, label and indicator. The constructor resolves a normal and a selected text color
 * once. updateSelectedState then sets the view's selected flag and applies one of those colors to
 * both the label and the indicator. The label shows the same all-caps subscribe string in both
 * states.
 */
package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import bundle.android.PublicStuffApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import com.publicstuff.palo_alto.R;

public class IONCategoryChipView extends FrameLayout {
	@BindView(R.id.chip_layout) public LinearLayout layout;
	@BindView(android.R.id.text1) public TextView text;
	@BindView(R.id.chip_indicator) public AccelaIcon indicator;
	public int textColor;
	public int selectedTextColor;

	public IONCategoryChipView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		inflate(context, R.layout.chip_layout, this);
		setBackgroundResource(R.drawable.chip_selector);

		// Must run after inflate so that the three bound children exist.
		ButterKnife.bind(this, this);

		PublicStuffApplication app = (PublicStuffApplication) context.getApplicationContext();
		textColor = ContextCompat.getColor(getContext(), R.color.ps_text);
		selectedTextColor = getContext().getColor(R.color.white);

		// The cast assumes the inflated row's layout params are MarginLayoutParams; any margins
		// set in the layout file are zeroed.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		layout.setLayoutParams(params);
	}

	public void updateSelectedState(boolean isSelected) {
		if (isSelected) {
			// The selected flag changes the view's drawable state, which the selector background
			// can react to.
			setSelected(true);
			text.setText(R.string.subscribe);
			text.setAllCaps(true);
			text.setTextColor(selectedTextColor);
			indicator.setTextColor(selectedTextColor);
		} else {
			setSelected(false);
			text.setText(R.string.subscribe);
			text.setAllCaps(true);
			text.setTextColor(textColor);
			indicator.setTextColor(textColor);
		}
	}
}
