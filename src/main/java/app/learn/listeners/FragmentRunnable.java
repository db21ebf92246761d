/*
 * Runs one of three UI updates on an ArchiveWordPagerFragment, picked by the type given at
 * construction, so one Runnable class can be posted for each case. Type 0 and any value other than
 * 1 toggle the fragment's ttsProgress view, and type 1 closes and forgets its hint popup.
 */
package app.learn.listeners;

import android.view.View;
import android.widget.PopupWindow;

import w8.Checks;

public final class FragmentRunnable implements Runnable {
    // 0 hides the TTS progress, 1 dismisses the hint popup, anything else shows the TTS progress
    public final int type;
    public final ArchiveWordPagerFragment fragment;


    public FragmentRunnable(ArchiveWordPagerFragment archiveFragment, int type) {
        this.type = type;
        this.fragment = archiveFragment;
    }

    @Override
    public final void run() {
        // Each case reads the fragment's fields when run, not when built, so it acts on whatever
        // view or popup the fragment holds at that moment.
        switch (type) {
            case 0: {
                ArchiveWordPagerFragment pagerFragment = fragment;
                Checks.checkNotNull(pagerFragment, "this$0");
                View view = pagerFragment.ttsProgress;
                if (view != null) {
                    // 8 is View.GONE; the default case uses 0, which is View.VISIBLE.
                    view.setVisibility(8);
                    return;
                }
                Checks.throwUninitialized("mTtsProgress");
                throw null;
            }
            case 1: {
                ArchiveWordPagerFragment pagerFragment = fragment;
                Checks.checkNotNull(pagerFragment, "this$0");
                PopupWindow popupWindow = pagerFragment.hintPopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The field is cleared even when no popup was showing, so later code sees no popup
                // either way.
                pagerFragment.hintPopup = null;
                return;
            }
            default: {
                ArchiveWordPagerFragment pagerFragment = fragment;
                Checks.checkNotNull(pagerFragment, "this$0");
                View view = pagerFragment.ttsProgress;
                if (view != null) {
                    view.setVisibility(0);
                    return;
                }
                Checks.throwUninitialized("mTtsProgress");
                throw null;
            }
        }
    }
}
