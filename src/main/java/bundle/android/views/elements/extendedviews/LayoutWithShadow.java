/*
 * Builds a rectangular shadowed background from custom XML attributes while the layout is being
 * inflated. It reads the fill color, shadow inset, tint, radius, position and two hide flags from
 * the styled attributes. The position sets the padding and a vertical shadow offset, and each hide
 * flag zeroes the padding and layer inset on its edge. The result is a ShapeDrawable wrapped in a
 * one-layer LayerDrawable, whose top and bottom insets leave room for the shadow.
 */
package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.publicstuff.palo_alto.R;

import androidx.core.content.ContextCompat;

public class LayoutWithShadow extends LinearLayout {
	public LayoutWithShadow(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayoutWithShadow);

		// Attribute indices within the LayoutWithShadow styleable
		int fillColor = ta.getColor(R.styleable.LayoutWithShadow_lws_backgroundColor, ContextCompat.getColor(getContext(), R.color.white));
		int shadowInset = ta.getDimensionPixelSize(R.styleable.LayoutWithShadow_lws_shadowInset, 0);
		int shadowFillColor = ta.getColor(R.styleable.LayoutWithShadow_lws_shadowTint, getContext().getColor(R.color.white));
		float shadowRadius = (float) ta.getDimensionPixelSize(R.styleable.LayoutWithShadow_lws_shadowRadius, 0);
		int shadowGravity = ta.getInt(R.styleable.LayoutWithShadow_lws_shadowPosition, 0);
		boolean hideTopShadow = ta.getBoolean(R.styleable.LayoutWithShadow_lws_hideTopShadow, false);
		boolean hideBottomShadow = ta.getBoolean(R.styleable.LayoutWithShadow_lws_hideBottomShadow, false);

		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setShadowLayer(shadowRadius, 0, 0, 0);

		Rect r = new Rect();
		int shadowShiftY = 0;
		// Example with shadowInset 6: CENTER gives padding 6 top and 6 bottom with no shift; TOP
		// gives 12 top, 6 bottom and a shift of -2; any other value, including the default 0,
		// gives 6 top, 12 bottom and a shift of 2.
		switch (shadowGravity) {
			case Gravity.CENTER:
				r.top = shadowInset;
				r.bottom = shadowInset;
				break;
			case Gravity.TOP:
				r.top = shadowInset * 2;
				r.bottom = shadowInset;
				shadowShiftY = -1 * shadowInset / 3;
				break;
			default:
				r.top = shadowInset;
				r.bottom = shadowInset * 2;
				shadowShiftY = shadowInset / 3;
				break;
		}

		// The layer insets are twice the inset at both edges whatever the position, for example 12
		// and 12 for an inset of 6, unless a hide flag zeroes one of them.
		int insetTop = shadowInset * 2;
		int insetBottom = shadowInset * 2;

		if (hideTopShadow) {
			r.top = 0;
			insetTop = 0;
		}

		if (hideBottomShadow) {
			r.bottom = 0;
			insetBottom = 0;
		}

		ShapeDrawable background = new ShapeDrawable();
		background.setPadding(r);
		background.getPaint().setColor(fillColor);
		// The blur is a third of the radius attribute, so 9 px gives 3. The vertical offset comes
		// from the switch above.
		background.getPaint().setShadowLayer(shadowRadius / 3, 0, shadowShiftY, shadowFillColor);
		// Shadow layers on shapes are drawn only by software rendering before API 28.
		setLayerType(View.LAYER_TYPE_SOFTWARE, background.getPaint());

		RectShape shape = new RectShape();
		background.setShape(shape);

		Drawable[] layers = new Drawable[1];
		layers[0] = background;

		LayerDrawable finalBackground = new LayerDrawable(layers);
		// Only the top and bottom of layer 0 are inset; left and right stay at 0.
		finalBackground.setLayerInset(0, 0, insetTop, 0, insetBottom);

		setBackground(finalBackground);
	}
}
