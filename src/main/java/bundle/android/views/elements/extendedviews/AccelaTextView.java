package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import c.b.q.y;

public class AccelaTextView extends y {

    public AccelaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font is loaded on every construction, and a missing asset makes createFromAsset
        // throw.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-SemiBold.ttf"));
    }
}
