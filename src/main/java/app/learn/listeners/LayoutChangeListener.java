/*
 * Single-use layout listener with two jobs picked by kind. Kind 0 moves the arrow of a
 * PopupBackground so it points at the middle of a fragment's TTS button. Any other kind copies one
 * image view's bounds onto another. In both cases the listener unregisters itself before working,
 * so it acts on one layout pass only.
 */
package app.learn.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import w8.Checks;
import app.storage.ImageCacheUtils;
import app.text.PopupBackground;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    // 0 positions the popup background under the TTS button, anything else matches image bounds
    public final int kind;
    /**
     * The meaning of first, second and third depends on kind: for 0 they are the PopupBackground,
     * the ArchiveWordPagerFragment and the anchor view; otherwise they are the source ImageView,
     * the target ImageView and their container.
     */
    public final Object first;
    public final Object second;
    public final View third;


    public LayoutChangeListener(Object first, Object second, View third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                PopupBackground popupBackground = (PopupBackground) first;
                ArchiveWordPagerFragment archiveFragment = (ArchiveWordPagerFragment) second;
                View anchor = third;
                Checks.checkNotNull(view, "view");
                view.removeOnLayoutChangeListener(this);
                int[] anchorLocation = new int[2];
                // Both views are measured in screen coordinates, so the offset between them holds
                // wherever the popup sits on screen.
                anchor.getLocationOnScreen(anchorLocation);
                int anchorX = anchorLocation[0];
                int[] buttonLocation = new int[2];
                View ttsButton = archiveFragment.ttsButton;
                if (ttsButton != null) {
                    ttsButton.getLocationOnScreen(buttonLocation);
                    int buttonX = buttonLocation[0];
                    View measuredButton = archiveFragment.ttsButton;
                    if (measuredButton != null) {
                        // horizontal centre of the TTS button relative to the anchor
                        popupBackground.arrowX = ((((float) measuredButton.getWidth()) / 2.0f) + ((float) buttonX)) - ((float) anchorX);
                        // The path is rebuilt from the new arrowX before the drawable is
                        // invalidated, so the redraw uses the new arrow position.
                        popupBackground.updatePath();
                        popupBackground.invalidateSelf();
                        return;
                    }
                    Checks.throwUninitialized("mTtsButton");
                    throw null;
                }
                Checks.throwUninitialized("mTtsButton");
                throw null;
            default:
                ImageView sourceView = (ImageView) first;
                ImageView targetView = (ImageView) second;
                View container = third;
                // The listener is removed from sourceView before matching, so the bounds are
                // copied once.
                sourceView.removeOnLayoutChangeListener(this);
                ImageCacheUtils.matchBounds(targetView, sourceView, (ViewGroup) container);
                return;
        }
    }
}
