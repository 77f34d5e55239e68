package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareNetworkImageView extends ImageView {
	public SquareNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Uses the width spec for both dimensions to keep the view square.
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact 120px width gives a 120x120 view. The parent's height spec is ignored.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
