/*
 * Receives Picasso's load callbacks and turns them into UI state for one of two targets: an image
 * dialog fragment or an image list item view. For the dialog it switches between the progress,
 * image and error panels, falls back once to an alternative URI taken from the fragment arguments,
 * and offers a retry button. For a list item it sets the placeholder, loaded or error drawable
 * with a fade, detaches the view's settingsObserver from the pause signal, and registers failed
 * items on a shared observable so that a later network load can make them reload.
 */
package app.gallery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.error.ErrorLayout;
import com.calvoza.releam.ui.pictures.ImageListItemView;

import appcontext.AppContextProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Observable;

public final class ImageLoadTarget implements Target {

    // kind 0 targets an ImageDialogFragment, any other kind an ImageListItemView
    public final Object target;
    public final int kind;

    public ImageLoadTarget(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom imageLoadSource) {
        switch (kind) {
            case 0:
                ImageDialogFragment fragment = (ImageDialogFragment) target;
                // The bitmap is applied only while the fragment is added; otherwise it is dropped.
                if (fragment.isAdded()) {
                    fragment.showImage();
                    // The bitmap is set only when the fragment's image view exists.
                    ImageView imageView = fragment.imageView;
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
                break;
            default:
                ImageListItemView view = ((ImageListItemView) target);
                // Passing the view's Resources lets the BitmapDrawable take the display density.
                Resources resources = view.getResources();
                view.setImageDrawable(new BitmapDrawable(resources, bitmap));
                ImageListItemView.fadeIn(view);
                // Once the request has ended, the view's settingsObserver is removed from the
                // pause signal, so a later pause no longer reaches this view.
                Observable settingsObservable = AppContextProvider.getPauseSignal();
                if (settingsObservable != null) {
                    settingsObservable.deleteObserver(view.settingsObserver);
                }
                // Only a load that came over the network notifies the shared observable; list
                // items whose load failed registered their imageObserver there in onBitmapFailed
                // and reload on that notification.
                if (imageLoadSource == Picasso.LoadedFrom.NETWORK) {
                    Observable observable = AppContextProvider.getObservable();
                    if (observable != null) {
                        observable.notifyObservers();
                    }
                }
        }
    }

    @Override
    public final void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
        switch (kind) {
            case 0:
                ImageDialogFragment fragment = (ImageDialogFragment) target;

                // Failures are handled only while the fragment is added.
                if (fragment.isAdded()) {
                    // The alternative URI comes from the fragment arguments that ImageViewHolder
                    // filled under the same key.
                    Uri alternativeUri = null;
                    Bundle arg = fragment.getArguments();
                    if (arg != null) {
                        alternativeUri = arg.getParcelable("imageDialog.ARG_ALTERNATIVE_URI_IMAGE");
                    }

                    // The key is removed before loadImage so the alternative is tried only once:
                    // if the primary fails, the alternative is loaded, and if that load fails too,
                    // the key is gone and the error branch below runs.
                    if (alternativeUri != null) {
                        Bundle args = fragment.getArguments();
                        if (args != null) {
                            args.remove("imageDialog.ARG_ALTERNATIVE_URI_IMAGE");
                        }

                        fragment.loadImage(alternativeUri);
                    } else {
                        // The error detail is shown only when Picasso supplied an exception; the
                        // panels are switched either way.
                        if (e != null) {
                            ErrorLayout error = fragment.errorLayout;
                            if (error != null) {
                                error.showError(e);
                            }
                        }
                        // isImageLoaded is cleared, the progress bar and image are hidden and the
                        // error layout is shown, which are the same three views onPrepareLoad
                        // resets; ErrorLayout is used here as a View.
                        fragment.isImageLoaded = false;
                        View prog = fragment.progressBar;
                        if (prog != null) {
                            prog.setVisibility(View.GONE);
                        }
                        ImageView img = fragment.imageView;
                        if (img != null) {
                            img.setVisibility(View.GONE);
                        }
                        View error = fragment.errorLayout;
                        if (error != null) {
                            error.setVisibility(View.VISIBLE);
                        }
                        fragment.setButton(fragment.getString(R.string.internet_error_button_retry_text_def), true, new ButtonClickListener(fragment, 0));
                    }
                }
                break;
            default:
                ImageListItemView view = ((ImageListItemView) target);

                view.setImageDrawable(errorDrawable);
                ImageListItemView.fadeIn(view);

                // As on success, the pause observer is detached because this request has ended.
                Observable settingsObservable = AppContextProvider.getPauseSignal();
                if (settingsObservable != null) {
                    settingsObservable.deleteObserver(view.settingsObserver);
                }

                // retry once the network observable fires
                Observable observable = AppContextProvider.getObservable();
                if (observable != null) {
                    observable.addObserver(view.imageObserver);
                }
        }
    }

    @Override
    public final void onPrepareLoad(final Drawable placeholderDrawable) {
        switch (kind) {
            case 0:
                ImageDialogFragment fragment = (ImageDialogFragment) target;

                // The action button is reset with no text, false and no listener before the new
                // load starts.
                fragment.setButton(null, false, null);

                // While loading, only the progress bar is visible; the image and error views stay
                // hidden until onBitmapLoaded or onBitmapFailed switches them.
                View prog = fragment.progressBar;
                if (prog != null) {
                    prog.setVisibility(View.VISIBLE);
                }
                ImageView img = fragment.imageView;
                if (img != null) {
                    img.setVisibility(View.GONE);
                }
                View error = fragment.errorLayout;
                if (error != null) {
                    error.setVisibility(View.GONE);
                }
                break;
            default:
                ((ImageListItemView) target).setImageDrawable(placeholderDrawable);
        }
    }
}
