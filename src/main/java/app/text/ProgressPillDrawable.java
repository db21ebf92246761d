/*
 * Pill-shaped drawable that fills its bounds, clipped to rounded ends, with either a solid color
 * or a moving gradient band. The level, 0 to 10000, slides the band from just off the left edge to
 * just off the right, and both bounds and level changes rebuild the shader. Alpha and color filter
 * are applied to both paints, so switching modes keeps them.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ProgressPillDrawable extends Drawable {
    public final int startColor;
    public final int endColor;
    public final Paint gradientPaint;
    public final Paint solidPaint;
    public final Path clipPath;
    public boolean useGradient;

    public ProgressPillDrawable(int startColor, int endColor, int solidColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded ends.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.gradientPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(solidColor);
        this.solidPaint = paint2;
        this.clipPath = new Path();
        this.useGradient = true;
    }

    // Moves the gradient band across the bounds according to the current level
    public final void updateGradient() {
        float width = getBounds().width();
        // The gradient spans one width, and its start moves across twice the width. For example,
        // width 200 at level 2500 gives a start of 400 * 0.25 - 200 = -100, so the band covers
        // -100 to 100; level 0 puts it at -200 to 0.
        float width2 = ((width + getBounds().width()) * (getLevel() / 10_000.0f)) + (-width);
        // The end color holds from 35% to 65% of the span; CLAMP paints the start color beyond
        // both ends.
        this.gradientPaint.setShader(new LinearGradient(width2, 0.0f, width + width2, 0.0f, new int[]{this.startColor, this.endColor, this.endColor, this.startColor}, new float[]{0.0f, 0.35f, 0.65f, 1.0f}, Shader.TileMode.CLAMP));
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // drawPaint fills the whole canvas, so the clip path alone gives the pill shape.
        canvas.clipPath(this.clipPath);
        if (this.useGradient) {
            canvas.drawPaint(this.gradientPaint);
        } else {
            canvas.drawPaint(this.solidPaint);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -2 is PixelFormat.TRANSLUCENT.
        return -2;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        updateGradient();
        // A radius of half the height makes both ends full semicircles.
        float height = rect.height() / 2.0f;
        Path path = this.clipPath;
        path.reset();
        path.addRoundRect(new RectF(rect), height, height, Path.Direction.CW);
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean onLevelChange(int level) {
        updateGradient();
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.gradientPaint.setAlpha(alpha);
        this.solidPaint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.gradientPaint.setColorFilter(colorFilter);
        this.solidPaint.setColorFilter(colorFilter);
    }
}
