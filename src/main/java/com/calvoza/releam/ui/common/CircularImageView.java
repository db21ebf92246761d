/*
 * Draws the image clipped to a rounded rectangle instead of as a plain bitmap. Each image setter
 * rebuilds a BitmapShader from the current bitmap, and onDraw fills a rounded rect with that
 * shader. The shader gets the image matrix computed by ImageView, and the rect shrinks to the
 * scaled bitmap when that is smaller than the view, so scale type and centering still apply. Only
 * BitmapDrawable content is accepted, and the corner radius starts from a dimension resource.
 */
package com.calvoza.releam.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calvoza.releam.R;


// Image view drawing its bitmap with rounded corners using a bitmap shader
public final class CircularImageView extends AppCompatImageView {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF imageRect = new RectF();
    /**
     * Corner radius in pixels, used for both the x and y radius of the rounded rect.
     */
    public int radius = 0;

    public CircularImageView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        radius = getResources().getDimensionPixelSize(R.dimen.association_photo_corner_radius); //convert from dp to pixels
    }

    public void setRadius(final int value) {
        radius = value;
        // Redraws so the new radius shows at once.
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public void updateShader() {
        final Drawable drawable = getDrawable();
        // A null drawable is allowed and leaves the previous shader in place, while any non-bitmap
        // drawable throws.
        if (drawable != null && !(drawable instanceof BitmapDrawable)) {
            throw new RuntimeException("Bitmap drawable supported only");
        }
        final Bitmap image = drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
        if (image != null) {
            paint.setShader(new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public void drawCircularBitmap(final BitmapDrawable bitmapDrawable,
                                   final Canvas canvas, final Matrix drawMatrix) {
        float dx = 0.0f;
        float dy = 0.0f;
        float dwidth = getWidth();
        float dheight = getHeight();
        final Paint drawablePaint = bitmapDrawable.getPaint();

        Shader shader = paint.getShader();
        // A missing shader means no bitmap was ever set, so nothing is drawn.
        if (shader == null) {
            return;
        }

        // Mapping the shader through the image matrix scales and places the bitmap the same way
        // ImageView would.
        shader.setLocalMatrix(drawMatrix);

        // Example: a 100x50 bitmap scaled by 2 and translated by (10, 20) in a 300x300 view gives
        // bwidth 200 and bheight 100, both smaller than the view, so the rect becomes (10, 20,
        // 210, 120); on an axis where the scaled bitmap is at least as large as the view, the rect
        // covers the whole view and the translation is dropped.
        if (!drawMatrix.isIdentity()) {
            final float[] values = new float[9];
            drawMatrix.getValues(values);
            dx = values[Matrix.MTRANS_X];
            dy = values[Matrix.MTRANS_Y];

            final Bitmap bitmap = bitmapDrawable.getBitmap();
            final float scaleX = values[Matrix.MSCALE_X];
            final float scaleY = values[Matrix.MSCALE_Y];

            final float bwidth = bitmap.getWidth() * scaleX;
            final float bheight = bitmap.getHeight() * scaleY;

            if (getWidth() > bwidth) {
                dwidth = bwidth;
            } else {
                dx = 0.0f;
            }

            if (getHeight() > bheight) {
                dheight = bheight;
            } else {
                dy = 0.0f;
            }
        }
        imageRect.set(dx, dy, dwidth + dx, dheight + dy);
        // Copies alpha and color filter from the drawable's paint so that changes made on the
        // drawable still take effect here.
        paint.setAlpha(drawablePaint.getAlpha());
        paint.setColorFilter(drawablePaint.getColorFilter());

        // Picasso fades inside its own drawable, which is package-private and not drawn here, so the
        // bitmap shows at once.
        canvas.drawRoundRect(imageRect, radius, radius, paint);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The cast throws for non-bitmap drawables, which updateShader already rejects when they
        // are set.
        final BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable == null) {
            return; // Nothing to draw
        }

        // Zero intrinsic size means there is no content to draw.
        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;     // nothing to draw
        }

        final Matrix imageMatrix = getImageMatrix();
        // Canvas state is saved only when a matrix or top/left padding applies, and restoreToCount
        // undoes both the clip and the translation.
        if (!imageMatrix.isIdentity() || getPaddingTop() != 0 || getPaddingLeft() != 0) {
            int saveCount = canvas.getSaveCount();
            canvas.save();

            if (getCropToPadding()) { //ImageView's content is the area inside the padding
                final int scrollX = getScrollX();
                final int scrollY = getScrollY();
                canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                        scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
            }

            // Moves the origin to the content area, because drawCircularBitmap computes its rect
            // from (0, 0).
            canvas.translate(getPaddingLeft(), getPaddingTop());
            drawCircularBitmap(drawable, canvas, imageMatrix);
            canvas.restoreToCount(saveCount);
        } else {
            drawCircularBitmap(drawable, canvas, imageMatrix);
        }
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        // Each image setter rebuilds the shader so the next draw uses the new bitmap.
        updateShader();
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource(resId);
        updateShader();
    }

    @Override
    public void setImageURI(final Uri uri) {
        super.setImageURI(uri);
        updateShader();
    }


}
