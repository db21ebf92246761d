/*
 * Fills a rounded bubble with a triangular arrow on its lower edge, drawing a path that is rebuilt
 * when the bounds change or updatePath is called. The arrow sits at arrowX, or mid-bubble when
 * arrowX is negative, clamped clear of the rounded corners. getPadding reserves the corner radius
 * and the arrow height so content sits inside the bubble.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of the hint popups: a rounded bubble with an arrow on its lower edge that points at
 * the anchor. arrowX is the arrow's centre from the left edge; call updatePath after changing it.
 */
public final class PopupBackground extends Drawable {
    public float arrowX = -1f;
    /** Margins around the bubble; top is set once the popup's height is known. */
    public Rect targetAnchorMargin = new Rect();
    private final float radius;
    private final float arrowSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PopupBackground(Context context) {
        this(context.getResources());
    }

    public PopupBackground(Resources resources) {
        float density = resources.getDisplayMetrics().density;
        // Both are 8dp in pixels: density 2 gives 16.
        radius = 8f * density;
        arrowSize = 8f * density;
        paint.setColor(0xEE424242);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Rebuilds the outline after the bounds or arrowX changed. */
    public void updatePath() {
        Rect bounds = getBounds();
        path.reset();
        // The bottom arrowSize of the bounds is left for the arrow.
        RectF box = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom - arrowSize);
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        float x = arrowX < 0 ? bounds.exactCenterX() : bounds.left + arrowX;
        // With bounds 0 to 200, radius 16 and arrowSize 16, x stays in 32 to 168, so arrowX 5
        // draws at 32.
        x = Math.max(box.left + radius + arrowSize, Math.min(box.right - radius - arrowSize, x));
        path.moveTo(x - arrowSize, box.bottom);
        path.lineTo(x, bounds.bottom);
        path.lineTo(x + arrowSize, box.bottom);
        path.close();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath();
    }

    @Override
    public boolean getPadding(Rect padding) {
        int inset = (int) radius;
        // Whole pixels; radius 16 and arrow 16 give 16, 16, 16, 32.
        padding.set(inset, inset, inset, inset + (int) arrowSize);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Replaces the alpha of the paint colour rather than scaling it.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners and the sides of the arrow leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
