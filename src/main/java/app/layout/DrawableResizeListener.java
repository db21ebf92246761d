/*
 * Runs after every layout of the view but acts only when the drawable is wider than the content
 * area; a view not yet measured or a drawable with no intrinsic width also returns early. The new
 * bounds width then equals the content width, so the layout it requests finds nothing to change
 * and settles after one extra pass.
 */
package app.layout;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.text.DrawableImageGetter;

/**
 * Shrinks a full-size inline drawable to the width of its text view once the view is laid out,
 * keeping the drawable's proportions.
 */
public final class DrawableResizeListener implements View.OnLayoutChangeListener {
    public final DrawableImageGetter getter;
    public final Drawable drawable;

    public DrawableResizeListener(DrawableImageGetter getter, Drawable drawable) {
        this.getter = getter;
        this.drawable = drawable;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // A drawable that already fits keeps its own size.
        if (width <= 0 || intrinsicWidth <= width || intrinsicWidth <= 0) {
            return;
        }
        // Computed in long so that intrinsicHeight * width cannot overflow. For example, an
        // 800x600 drawable in a 400 px content width gives 600 * 400 / 800 = 300.
        int height = (int) ((long) intrinsicHeight * width / intrinsicWidth);
        if (drawable.getBounds().width() != width) {
            drawable.setBounds(0, 0, width, height);
            v.requestLayout();
            v.invalidate();
        }
    }
}
