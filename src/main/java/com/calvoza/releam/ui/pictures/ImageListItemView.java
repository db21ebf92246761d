/*
 * Image view that loads its uri through Picasso at the view's own size, showing tinted placeholder
 * and error icons, and that can be animated in through fadeIn. Loads start from setUri and
 * onSizeChanged. loadImage does nothing while the uri is null or either size is zero, so a uri set
 * before layout waits for the first size change. Results arrive in ImageLoadTarget rather than
 * straight into the view, and each load registers settingsObserver on the observable from
 * AppContextProvider when there is one.
 */
package com.calvoza.releam.ui.pictures;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.dialog.ViewUpdateListener;

import appcontext.AppContextProvider;

import w8.Checks;

import com.calvoza.releam.R;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;

import app.gallery.ImageLoadTarget;
import app.gallery.ImageUpdateObserver;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Observable;

public final class ImageListItemView extends AppCompatImageView {
    public static final int DEFAULT_POSITION = 0;

    public boolean placeholderEnabled = true;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, and a target
     * created per call could be collected before the bitmap arrives.
     */
    public final ImageLoadTarget loadCallback;

    public final ImageUpdateObserver imageObserver;

    public final ImageUpdateObserver settingsObserver;

    public Uri uri;

    public int posInLayout;

    /**
     * Runs a 300 ms linear animation of values from 0 to 1, passing each frame to a
     * ViewUpdateListener bound to the view.
     */
    public static final void fadeIn(ImageListItemView view) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(300L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ViewUpdateListener(view, 1));
        animator.start();
    }

    public ImageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(attrs, "attrs");
        this.loadCallback = new ImageLoadTarget(this, 1);
        this.imageObserver = new ImageUpdateObserver(this, 1);
        this.settingsObserver = new ImageUpdateObserver(this, 0);
    }

    /**
     * Returns null when the resource cannot be loaded, in which case loadImage sets no error
     * image.
     */
    private final Drawable getErrorDrawable() {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_outline_error_black_18dp);
        if (drawable == null) {
            return null;
        }
        drawable.setTint(ContextCompat.getColor(getContext(), R.color.on_surface_54));
        return drawable;
    }

    private final Drawable getPlaceholderDrawable() {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_outline_image_black_36dp);
        if (drawable == null) {
            return null;
        }
        drawable.setTint(ContextCompat.getColor(getContext(), R.color.on_surface_54));
        return drawable;
    }

    public final void loadImage(int width, int height) {
        Uri uri = this.uri;
        if (uri != null && width != 0 && height != 0) {
            Observable mainFab = AppContextProvider.getObservable();
            if (mainFab != null) {
                // java.util.Observable ignores an observer that is already registered, so repeated
                // loads do not add settingsObserver twice.
                mainFab.addObserver(this.settingsObserver);
            }

            Picasso loader = Picasso.get();
            RequestCreator shareBinding = loader.load(this.uri);
            try {
                // Resizing to the view size keeps the decoded bitmap no larger than what is shown.
                shareBinding.resize(width, height);
                // Center crop and center inside exclude each other on one request; Picasso
                // checks that. 17 is Gravity.CENTER.
                shareBinding.centerCrop(17);
                shareBinding.tag("ImageListItemView: " + this.uri);
                Drawable errorDrawable = getErrorDrawable();
                if (errorDrawable != null) {
                    shareBinding.error(errorDrawable);
                }
                // With placeholders disabled the request explicitly sets none, so Picasso shows no
                // placeholder while loading.
                if (this.placeholderEnabled) {
                    Drawable placeholderDrawable = getPlaceholderDrawable();
                    if (placeholderDrawable != null) {
                        shareBinding.placeholder(placeholderDrawable);
                    }
                } else {
                    shareBinding.noPlaceholder();
                }
                Log.d("TEST", "Call load bitmap");
                shareBinding.into(this.loadCallback);
            } catch (OutOfMemoryError ignored) {
            }
        }
    }

    public final void showPlaceholder() {
        Drawable placeholderDrawable = getPlaceholderDrawable();
        if (placeholderDrawable != null) {
            setImageDrawable(placeholderDrawable);
        }
    }

    public final int getMPosInLayout() {
        return this.posInLayout;
    }

    public final void setMPosInLayout(int value) {
        this.posInLayout = value;
    }

    public final void setPlaceholderEnabled(boolean enabled) {
        this.placeholderEnabled = enabled;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
        // Uses the current size, which is 0 by 0 before layout. In that case no request is made,
        // and onSizeChanged starts the load later.
        loadImage(getWidth(), getHeight());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reloads only when both dimensions change. Going from 0x0 to 300x200 loads, but going
        // from 300x200 to 300x250 does not, because the width stays the same.
        if (oldw != w && oldh != h) {
            loadImage(w, h);
        }
    }
}
