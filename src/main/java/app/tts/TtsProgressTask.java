/*
 * Does one of three UI steps on a WordPagerFragment when run: kind 0 hides the TTS progress view,
 * kind 1 dismisses and forgets the popup window, and any other kind shows the progress view. The
 * kind is fixed at construction, so one instance always does the same step.
 */
package app.tts;

import android.view.View;
import android.widget.PopupWindow;

public final class TtsProgressTask implements Runnable {

    public final int kind;
    public final WordPagerFragment owner;

    public TtsProgressTask(WordPagerFragment wordPagerFragment, int kind) {
        this.kind = kind;
        this.owner = wordPagerFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        WordPagerFragment wordPagerFragment = this.owner;
        switch (kind) {
            case 0:
                w8.Checks.checkNotNullParameter(wordPagerFragment, "this$0");
                View view = wordPagerFragment.mTtsProgress;
                if (view != null) {
                    // 8 is View.GONE, so the hidden view also gives up its layout space.
                    view.setVisibility(8);
                    break;
                } else {
                    // Reached when the progress view was never set; the run ends with an
                    // exception.
                    w8.Checks.throwUninitializedPropertyAccessException("mTtsProgress");
                    throw null;
                }
            case 1:
                w8.Checks.checkNotNullParameter(wordPagerFragment, "this$0");
                PopupWindow popupWindow = wordPagerFragment.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Cleared even when no popup was open, so a second kind-1 run dismisses nothing
                // and leaves the field null.
                wordPagerFragment.popupWindow = null;
                break;
            default:
                w8.Checks.checkNotNullParameter(wordPagerFragment, "this$0");
                View view2 = wordPagerFragment.mTtsProgress;
                if (view2 != null) {
                    // 0 is View.VISIBLE.
                    view2.setVisibility(0);
                } else {
                    w8.Checks.throwUninitializedPropertyAccessException("mTtsProgress");
                    throw null;
                }
        }
    }
}
