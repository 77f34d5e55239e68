/*
 * Derives a card view's minimum size and padding from the shadow metrics of its CardShadowDrawable
 * background. The host must be an AccelaCardView.CardDelegate whose background is that drawable,
 * or the casts throw. updateCardLayout combines both size calculations with the drawable's
 * padding.
 */
package app.cardview.shape;

import android.graphics.Rect;
import android.graphics.RectF;

import bundle.android.views.elements.cardview.AccelaCardView;

public class BaseCardShape implements CardShape {
    public final RectF bounds = new RectF();

    /**
     * The vertical shadow counts 1.5 times. For example, with shadowSize 4, cornerRadius 8 and
     * insetShadow 1: csize = 2*max(4, 8+1+3) = 24, pad = 2*(1+6) = 14, result 38.
     */
    public float calculateHeight(CardHost host) {
        CardShadowDrawable state = getCardState(host);
        float csize =
                2f * Math.max(state.shadowSize, state.cornerRadius + state.insetShadow + state.shadowSize * 1.5f / 2f);
        float pad = 2f * (state.insetShadow + state.shadowSize * 1.5f);
        return csize + pad;
    }

    /**
     * Same formula without the 1.5 factor; the same inputs give 2*max(4, 11) + 2*(1+4) = 32.
     */
    public float calculateWidth(CardHost host) {
        CardShadowDrawable state = getCardState(host);
        float csize =
                2f * Math.max(state.shadowSize, state.cornerRadius + state.insetShadow + state.shadowSize / 2f);
        float pad = 2f * (state.insetShadow + state.shadowSize);
        return csize + pad;
    }

    public final CardShadowDrawable getCardState(CardHost host) {
        return (CardShadowDrawable) ((AccelaCardView.CardDelegate) host).background;
    }

    public void updateCardLayout(CardHost host) {
        Rect padding = new Rect();
        getCardState(host).getPadding(padding);

        // Rounding up keeps a fractional minimum from being truncated below what the shadow needs.
        int minw = (int) Math.ceil(calculateWidth(host));
        int miny = (int) Math.ceil(calculateHeight(host));

        AccelaCardView.CardDelegate aHost = (AccelaCardView.CardDelegate) host;

        // The minimum is raised only when the computed value exceeds the user's own minimum; a
        // larger user minimum is left alone.
        if (minw > aHost.cardView.userMinWidth) {
            AccelaCardView.setMinWidthInternal(aHost.cardView, minw);
        }

        if (miny > aHost.cardView.userMinHeight) {
            AccelaCardView.setMinHeightInternal(aHost.cardView, miny);
        }

        int padLeft = padding.left;
        int padTop = padding.top;
        int padRight = padding.right;
        int padBottom = padding.bottom;

        // Holds the shadow insets in the left, top, right and bottom slots, not rectangle
        // coordinates.
        aHost.cardView.shadowBounds.set(padLeft, padTop, padRight, padBottom);

        // Content padding is added on top of the shadow insets, so content is laid out inside the
        // shadow.
        AccelaCardView.setPaddingInternal(aHost.cardView, padLeft + aHost.cardView.contentPadding.left, padTop + aHost.cardView.contentPadding.top, padRight + aHost.cardView.contentPadding.right, padBottom + aHost.cardView.contentPadding.bottom);
    }
}
