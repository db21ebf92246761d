/*
 * A Picasso Target that drives the photo slot of an AddOrEditWordView. Picasso calls onPrepareLoad
 * to show progress, then either onBitmapLoaded, which wraps the bitmap in a rounded drawable and
 * shows it, or onBitmapFailed, which checks storage through ImageCacheUtils and shows the
 * empty-photo state.
 */
package app.translation2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import app.storage.ImageCacheUtils;
import w8.Checks;

import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

import java.util.HashMap;

public final class PhotoLoadCallback implements Target {
    public final AddOrEditWordView wordView;
    public final Context appContext;

    public PhotoLoadCallback(AddOrEditWordView addOrEditWordView, Context context) {
        this.wordView = addOrEditWordView;
        Checks.checkNotNull(context);
        // Keeps the application context for the failure path; the context passed in must not be
        // null.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        AddOrEditWordView wordView = this.wordView;
        Resources resources = wordView.getResources();
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        // A null bitmap still yields a drawable, but no corner radius is set.
        if (bitmap != null) {
            // The radius is the larger of width/6 and the height, divided by 6. For example, a
            // 600×400 bitmap gives max(100, 400) / 6 ≈ 66.7.
            float bitmapWidth = ((float) bitmap.getWidth()) / 6.0f;
            float bitmapHeight = (float) bitmap.getHeight();
            float radius = (bitmapWidth < bitmapHeight ? bitmapHeight : bitmapWidth) / 6.0f;
            // The shader and the redraw are touched only when the radius changes; a radius of 0.05
            // or less is drawn without the shader.
            roundedBitmapDrawable.setCornerRadius(radius);
        }
        ImageView imageView = wordView.mPhotoView;
        // mPhotoView must be bound before a load finishes, or an uninitialized-field exception is
        // thrown.
        if (imageView == null) {
            Checks.throwUninitialized("mPhotoView");
            throw null;
        }
        imageView.setImageDrawable(roundedBitmapDrawable);
        wordView.showPhoto();
    }

    @Override
    public final void onBitmapFailed(Exception exc, Drawable placeholder) {
        HashMap map = ImageCacheUtils.tasks;
        Context context = this.appContext;
        Checks.checkExpressionNotNull(context, "context");
        // The result is ignored, and the empty photo is shown either way.
        ImageCacheUtils.checkStorageAvailable(context);
        this.wordView.showEmptyPhoto();
    }

    @Override
    public final void onPrepareLoad(Drawable placeholder) {
        wordView.showProgress();
    }
}
