/*
 * Callback for text-to-speech initialisation that reports to one of four kinds of target, chosen
 * by kind: 0 an ArchiveWordPagerFragment, 1 a LearnSettings, 2 a WordPagerFragment, and anything
 * else a BaseCardView. Both outcomes run the same UI routine for each target, and failure also
 * shows a long toast with the tts_initialized_wrong string.
 */
package app.learn.listeners;

import android.widget.Toast;

import app.practice.words.BaseCardView;
import app.text.TtsInitListener2;
import app.tts.LearnSettings;
import app.tts.WordPagerFragment;

import com.calvoza.releam.R;

public final class TtsInitCallback implements TtsInitListener2 {
    // selects the type of target the callback reports to
    public final int kind;
    /**
     * The target is cast to the type that kind selects, so kind and target must be given as a
     * matching pair; a mismatch fails with ClassCastException when the callback fires.
     */
    public final Object target;

    public TtsInitCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onInitFailed() {
        switch (kind) {
            case 0:
                final ArchiveWordPagerFragment archiveFragment = (ArchiveWordPagerFragment) target;
                // In every case the target's UI routine runs before the toast, and it is the same
                // call that onInitialized makes.
                ArchiveWordPagerFragment.finishTtsAnimation(archiveFragment);
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(archiveFragment.requireContext(), archiveFragment.getString(R.string.tts_initialized_wrong), 1).show();
                return;
            case 1:
                final LearnSettings learnSettings = (LearnSettings) target;
                LearnSettings.onTtsInitFinished(learnSettings);
                Toast.makeText(learnSettings.requireContext(), learnSettings.getString(R.string.tts_initialized_wrong), 1).show();
                return;
            case 2:
                final WordPagerFragment pagerFragment = (WordPagerFragment) target;
                WordPagerFragment.showTtsButton(pagerFragment);
                Toast.makeText(pagerFragment.requireContext(), pagerFragment.getString(R.string.tts_initialized_wrong), 1).show();
                return;
            default:
                final BaseCardView baseCardView = (BaseCardView) target;
                BaseCardView.resetViews(baseCardView);
                // BaseCardView is not handled through a fragment here, so its stored context and
                // the resource id are passed straight to Toast.
                Toast.makeText(baseCardView.context, R.string.tts_initialized_wrong, 1).show();
                return;
        }
    }

    public final void onInitialized() {
        switch (kind) {
            case 0:
                ArchiveWordPagerFragment.finishTtsAnimation((ArchiveWordPagerFragment) target);
                return;
            case 1:
                LearnSettings.onTtsInitFinished((LearnSettings) target);
                return;
            case 2:
                WordPagerFragment.showTtsButton((WordPagerFragment) target);
                return;
            default:
                BaseCardView.resetViews((BaseCardView) target);
                return;
        }
    }
}
