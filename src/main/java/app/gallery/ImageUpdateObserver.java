/*
 * Reacts to app-wide signals for one image list item. Kind 0 handles a pause: it unregisters
 * itself from the pause signal, registers the view's imageObserver on the resume signal and
 * cancels the view's running Picasso request. Any other kind unregisters itself from both the
 * network and resume signals and then reloads the image at the view's current size.
 */
package app.gallery;

import com.calvoza.releam.ui.pictures.ImageListItemView;

import appcontext.AppContextProvider;

import com.squareup.picasso.Picasso;

import java.util.Observable;
import java.util.Observer;

public final class ImageUpdateObserver implements Observer {

    public final ImageListItemView view;
    public final int kind;

    public ImageUpdateObserver(ImageListItemView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void update(Observable observable, Object data) {
        switch (kind) {
            case 0:
                Observable settingsObservable = AppContextProvider.getPauseSignal();
                if (settingsObservable != null) {
                    settingsObservable.deleteObserver(this);
                }
                Observable pendingObservable = AppContextProvider.getResumeSignal();
                if (pendingObservable != null) {
                    pendingObservable.addObserver(view.imageObserver);
                }
                if (view.loadCallback != null) {
                    Picasso imageLoader = Picasso.get();
                    ImageLoadTarget target = view.loadCallback;
                    if (target == null) {
                        throw new IllegalArgumentException("target cannot be null.");
                    }
                    imageLoader.cancelRequest(target);
                }
                break;
            default:
                // The observer unregisters itself from both observables before reloading; if it
                // stayed registered, every later notification would start another reload.
                Observable networkObservable = AppContextProvider.getObservable();
                if (networkObservable != null) {
                    networkObservable.deleteObserver(this);
                }
                Observable pending = AppContextProvider.getResumeSignal();
                if (pending != null) {
                    pending.deleteObserver(this);
                }
                // The size is read when the notification arrives, so the reload matches the view's
                // layout at that moment.
                view.loadImage(view.getWidth(), view.getHeight());
        }
    }
}
