/*
 * Reacts to an Observable notification in one of three ways, chosen by the mode it was built with,
 * always acting on the InternetImageFragment it holds. Mode 0 re-shows the wait layout, and mode 1
 * cancels the fragment's Pixabay requests. Any other mode removes itself from the app-wide
 * observable, rebinds the gallery adapter, hides the error layout and, while no page has loaded
 * yet, shows the wait layout again.
 */
package app.internetimage;

import android.view.View;

import app.cache2.Signal;
import appcontext.AppContextProvider;
import app.gallery.GalleryAdapter;

import com.calvoza.releam.ui.common.RevealFrameLayout;

import java.util.Observable;
import java.util.Observer;

public final class ScreenObserver implements Observer {
    public final int mode;
    public final InternetImageFragment fragment;

    public ScreenObserver(InternetImageFragment internetImageFragment, int i) {
        this.mode = i;
        this.fragment = internetImageFragment;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        int i = this.mode;
        InternetImageFragment internetImageFragment = this.fragment;
        switch (i) {
            case 0:
                View view = internetImageFragment.getWaitLayout();
                // Visibility 0 is View.VISIBLE, so the wait layout is shown again only when it is
                // already on screen. A missing or hidden layout is left alone.
                boolean z = view != null && view.getVisibility() == 0;
                if (z) {
                    internetImageFragment.showWaitLayout();
                    break;
                }
                break;
            case 1:
                InternetImageFragment.Companion.cancelPixabayRequests(internetImageFragment);
                break;
            default:
                Signal signal = Signal.primary;
                Observable observable2 = AppContextProvider.getObservable();
                if (observable2 != null) {
                    // Removing itself first means this branch runs once for each registration,
                    // because later notifications from the same observable no longer reach this
                    // observer.
                    observable2.deleteObserver(this);
                }
                GalleryAdapter galleryAdapter = internetImageFragment.getAdapter();
                if (galleryAdapter != null) {
                    galleryAdapter.bindToRecyclerView(internetImageFragment, true);
                    RevealFrameLayout revealFrameLayout = internetImageFragment.errorLayout;
                    if (revealFrameLayout != null) {
                        revealFrameLayout.hideAfterLatency();
                    }
                }
                // currentPage is still 0 only before onResultsLoaded has run once, since that
                // method advances it on every call. Later pages skip the wait layout.
                if (internetImageFragment.currentPage == 0) {
                    internetImageFragment.showWaitLayout();
                    break;
                }
                break;
        }
    }
}
