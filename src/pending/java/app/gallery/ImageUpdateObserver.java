package app.gallery;

import com.calvoza.releam.ui.pictures.ImageListItemView;

import events.AppContextProvider;

import imaging.ImageLoader;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer tied to one list cell. Kind 0 reacts to settings changes by cancelling the cell's load;
 * any other kind reloads the image.
 */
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
                // Stops watching settings and parks the cell's `imageObserver` on the pending
                // observable before cancelling the in-flight request.
                Observable settingsObservable = AppContextProvider.getSettingsObservable();
                if (settingsObservable != null) {
                    settingsObservable.deleteObserver(this);
                }
                Observable pendingObservable = AppContextProvider.getPendingObservable();
                if (pendingObservable != null) {
                    pendingObservable.addObserver(view.imageObserver);
                }
                if (view.loadCallback != null) {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    ImageLoadTarget target = view.loadCallback;
                    if (target == null) {
                        throw new IllegalArgumentException("target cannot be null.");
                    }
                    imageLoader.cancelRequest(target);
                }
                break;
            default:
                // Detaches from both the network and pending observables before reloading, so this
                // registration triggers at most one reload.
                Observable networkObservable = AppContextProvider.getNetworkObservable();
                if (networkObservable != null) {
                    networkObservable.deleteObserver(this);
                }
                Observable pending = AppContextProvider.getPendingObservable();
                if (pending != null) {
                    pending.deleteObserver(this);
                }
                view.loadImage(view.getWidth(), view.getHeight());
        }
    }
}
