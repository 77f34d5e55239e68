package app.cardview.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of a card: a rounded rectangle in the card colour over a soft shadow. The shadow
 * takes shadowSize on the sides and 1.5 times that above and below, plus insetShadow all round.
 */
public class CardShadowDrawable extends Drawable {

    /**
     * Draws the rounded rectangles of every card.
     */
    public static RoundRectPainter painter = new RoundRectPainter() {
        @Override
        public void drawRoundRect(Canvas canvas, RectF rect, float roundness, Paint paint) {
            canvas.drawRoundRect(rect, roundness, roundness, paint);
        }
    };

    public float shadowSize;
    public float cornerRadius;
    public float insetShadow;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public CardShadowDrawable(int backgroundColor, float cornerRadius, float shadowSize, float insetShadow) {
        this.cornerRadius = cornerRadius;
        this.shadowSize = shadowSize;
        this.insetShadow = insetShadow;
        paint.setColor(backgroundColor);
        shadowPaint.setColor(0x37000000);
    }

    @Override
    public boolean getPadding(Rect padding) {
        int horizontal = (int) Math.ceil(shadowSize + insetShadow);
        int vertical = (int) Math.ceil(shadowSize * 1.5f + insetShadow);
        padding.set(horizontal, vertical, horizontal, vertical);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect padding = new Rect();
        getPadding(padding);
        RectF card = new RectF(getBounds());
        card.inset(padding.left, padding.top);
        // The shadow reaches shadowSize beyond the card and falls half of it downwards.
        RectF shadow = new RectF(card);
        shadow.inset(-shadowSize, -shadowSize);
        shadow.offset(0f, shadowSize / 2f);
        painter.drawRoundRect(canvas, shadow, cornerRadius + shadowSize, shadowPaint);
        painter.drawRoundRect(canvas, card, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        shadowPaint.setAlpha(alpha * 0x37 / 0xFF);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public interface RoundRectPainter {
        void drawRoundRect(Canvas canvas, RectF rect, float roundness, Paint paint);
    }
}
