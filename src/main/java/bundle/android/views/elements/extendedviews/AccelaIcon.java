package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import c.b.q.y;

public class AccelaIcon extends y {

    public AccelaIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font is loaded on every construction, and a missing asset makes createFromAsset
        // throw.
        this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/accelicons.ttf"));
    }
}
