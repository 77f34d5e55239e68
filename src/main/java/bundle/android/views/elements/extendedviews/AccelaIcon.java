/*
 * Text view whose constructor swaps its typeface for a font file read from the app assets, so
 * every text it shows draws with that font.
 */
package bundle.android.views.elements.extendedviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AccelaIcon extends AppCompatTextView {

    public AccelaIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/accelicons.ttf"));
    }
}
