package app.cardview.shape;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.publicstuff.palo_alto.R;

/**
 * A rounded card with a soft shadow around it, drawn by hand. The card sits inside the bounds,
 * inset by the shadow; getPadding reports that inset so content stays on the card.
 */
public class CardShadowDrawable extends Drawable {
    public static final double COS_45 = Math.cos(Math.toRadians(45));
    /**
     * The shadow below the card is drawn this much taller than the shadow at its sides.
     */
    public static final float SHADOW_MULTIPLIER = 1.5f;

    /**
     * Draws the card itself; RoundRectCardShape sets it. It must be set before the first draw.
     */
    public static RoundRectPainter painter;

    public interface RoundRectPainter {
        void drawRoundRect(Canvas canvas, RectF rect, float roundness, Paint paint);
    }

    /**
     * Shadow size as given, in pixels, rounded to an even number.
     */
    public float shadowSize;
    public float cornerRadius;
    /**
     * Extra shadow under the card's edge, so no gap shows between card and shadow.
     */
    public final int insetShadow;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final Paint cornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final Paint edgeShadowPaint;
    public final RectF cardBounds = new RectF();
    public final Path cornerShadowPath = new Path();
    public final int shadowStartColor;
    public final int shadowEndColor;
    /**
     * The drawn shadow: shadowSize stretched by SHADOW_MULTIPLIER plus the inset.
     */
    public float drawnShadowSize;
    public boolean dirty = true;

    public CardShadowDrawable(Resources resources, int color, float radius, float shadowSize) {
        shadowStartColor = resources.getColor(R.color.cardview_shadow_start_color);
        shadowEndColor = resources.getColor(R.color.cardview_shadow_end_color);
        insetShadow = resources.getDimensionPixelSize(R.dimen.cardview_compat_inset_shadow);
        paint.setColor(color);
        cornerShadowPaint.setStyle(Paint.Style.FILL);
        edgeShadowPaint = new Paint(cornerShadowPaint);
        edgeShadowPaint.setAntiAlias(false);
        cornerRadius = (int) (radius + .5f);
        this.shadowSize = toEven(shadowSize);
        drawnShadowSize = (int) (this.shadowSize * SHADOW_MULTIPLIER + insetShadow + .5f);
    }

    /**
     * 3.4 gives 2, 4.6 gives 4: odd sizes would split the shadow unevenly around the card.
     */
    public static int toEven(float value) {
        int i = (int) (value + .5f);
        return i % 2 == 1 ? i - 1 : i;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // The corner part keeps content inside the rounded corners.
        int vOffset = (int) Math.ceil(shadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        int hOffset = (int) Math.ceil(shadowSize + (1 - COS_45) * cornerRadius);
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        dirty = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            buildComponents(getBounds());
            dirty = false;
        }
        // The shadow is shifted down by half its size, as if lit from above.
        canvas.translate(0, shadowSize / 2);
        drawShadow(canvas);
        canvas.translate(0, -shadowSize / 2);
        painter.drawRoundRect(canvas, cardBounds, cornerRadius, paint);
    }

    /**
     * One corner path and one edge strip, rotated to each of the four corners in turn.
     */
    public void drawShadow(Canvas canvas) {
        float edgeShadowTop = -cornerRadius - drawnShadowSize;
        float inset = cornerRadius + insetShadow + shadowSize / 2;
        boolean drawHorizontalEdges = cardBounds.width() - 2 * inset > 0;
        boolean drawVerticalEdges = cardBounds.height() - 2 * inset > 0;
        // top left, and the top edge
        int saved = canvas.save();
        canvas.translate(cardBounds.left + inset, cardBounds.top + inset);
        canvas.drawPath(cornerShadowPath, cornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop, cardBounds.width() - 2 * inset, -cornerRadius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        // bottom right, and the bottom edge, which also covers the downward shift
        saved = canvas.save();
        canvas.translate(cardBounds.right - inset, cardBounds.bottom - inset);
        canvas.rotate(180f);
        canvas.drawPath(cornerShadowPath, cornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop, cardBounds.width() - 2 * inset, -cornerRadius + drawnShadowSize, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        // bottom left, and the left edge
        saved = canvas.save();
        canvas.translate(cardBounds.left + inset, cardBounds.bottom - inset);
        canvas.rotate(270f);
        canvas.drawPath(cornerShadowPath, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, cardBounds.height() - 2 * inset, -cornerRadius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        // top right, and the right edge
        saved = canvas.save();
        canvas.translate(cardBounds.right - inset, cardBounds.top + inset);
        canvas.rotate(90f);
        canvas.drawPath(cornerShadowPath, cornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, cardBounds.height() - 2 * inset, -cornerRadius, edgeShadowPaint);
        }
        canvas.restoreToCount(saved);
    }

    /**
     * The card is inset by the shadow on each side, more at top and bottom for the shift.
     */
    public void buildComponents(Rect bounds) {
        float verticalOffset = shadowSize * SHADOW_MULTIPLIER;
        cardBounds.set(bounds.left + shadowSize, bounds.top + verticalOffset,
                bounds.right - shadowSize, bounds.bottom - verticalOffset);
        buildShadowCorners();
    }

    /**
     * A quarter ring around the corner, fading outwards, and a strip that fades the same way.
     */
    public void buildShadowCorners() {
        RectF innerBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-drawnShadowSize, -drawnShadowSize);
        cornerShadowPath.reset();
        cornerShadowPath.setFillType(Path.FillType.EVEN_ODD);
        cornerShadowPath.moveTo(-cornerRadius, 0);
        cornerShadowPath.rLineTo(-drawnShadowSize, 0);
        cornerShadowPath.arcTo(outerBounds, 180f, 90f, false);
        cornerShadowPath.arcTo(innerBounds, 270f, -90f, false);
        cornerShadowPath.close();
        float startRatio = cornerRadius / (cornerRadius + drawnShadowSize);
        cornerShadowPaint.setShader(new RadialGradient(0, 0, cornerRadius + drawnShadowSize,
                new int[]{shadowStartColor, shadowStartColor, shadowEndColor},
                new float[]{0f, startRatio, 1f}, Shader.TileMode.CLAMP));
        edgeShadowPaint.setShader(new LinearGradient(0, -cornerRadius + drawnShadowSize, 0,
                -cornerRadius - drawnShadowSize,
                new int[]{shadowStartColor, shadowStartColor, shadowEndColor},
                new float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        cornerShadowPaint.setAlpha(alpha);
        edgeShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
