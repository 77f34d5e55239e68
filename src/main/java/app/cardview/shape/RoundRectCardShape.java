/*
 * Replaces CardShadowDrawable's static painter with one that draws rounded rectangles using the
 * same radius on both axes. Because the field is static, the change applies class-wide, not per
 * card.
 */
package app.cardview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectCardShape extends BaseCardShape {
    public void useRoundRectPainter() {
        CardShadowDrawable.painter = new CardShadowDrawable.RoundRectPainter() {
            @Override
            public void drawRoundRect(
                    Canvas canvas,
                    RectF rect,
                    float roundness,
                    Paint paint) {
                canvas.drawRoundRect(rect, roundness, roundness, paint);
            }
        };
    }
}
