package bundle.android.views.elements.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.cardview.shape.CardHost;
import app.cardview.shape.CardShadowDrawable;
import app.cardview.shape.RoundRectCardShape;

import com.publicstuff.palo_alto.R;

/**
 * A white card with rounded corners and a shadow drawn around it. The padding given in XML goes
 * inside the card; the view's real padding adds the room the shadow takes.
 */
public class AccelaCardView extends FrameLayout {

    public static final RoundRectCardShape SHAPE = new RoundRectCardShape();

    static {
        SHAPE.useRoundRectPainter();
    }

    /**
     * Minimum sizes set from outside. The shadow only ever raises the minimum above these.
     */
    public int userMinWidth;
    public int userMinHeight;
    public final Rect contentPadding = new Rect();
    public final Rect shadowBounds = new Rect();
    public final CardDelegate cardDelegate = new CardDelegate(this);

    public AccelaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        userMinWidth = getMinimumWidth();
        userMinHeight = getMinimumHeight();
        // Read before the background replaces the padding with the shadow's.
        contentPadding.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        Resources res = getResources();
        CardShadowDrawable background = new CardShadowDrawable(Color.WHITE,
                res.getDimension(R.dimen.cardview_default_radius),
                res.getDimension(R.dimen.cardview_default_elevation),
                res.getDimension(R.dimen.cardview_compat_inset_shadow));
        cardDelegate.background = background;
        setBackground(background);
        SHAPE.updateCardLayout(cardDelegate);
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        userMinWidth = minWidth;
        super.setMinimumWidth(minWidth);
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        userMinHeight = minHeight;
        super.setMinimumHeight(minHeight);
    }

    /**
     * Sets the minimum without recording it as the user's.
     */
    public static void setMinWidthInternal(AccelaCardView cardView, int minWidth) {
        cardView.applyMinimumWidth(minWidth);
    }

    public static void setMinHeightInternal(AccelaCardView cardView, int minHeight) {
        cardView.applyMinimumHeight(minHeight);
    }

    public static void setPaddingInternal(AccelaCardView cardView, int left, int top, int right, int bottom) {
        cardView.setPadding(left, top, right, bottom);
    }

    private void applyMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
    }

    private void applyMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
    }

    /**
     * What the card shapes work on: the card and its shadow background.
     */
    public static class CardDelegate implements CardHost {
        public final AccelaCardView cardView;
        public Drawable background;

        public CardDelegate(AccelaCardView cardView) {
            this.cardView = cardView;
        }
    }
}
