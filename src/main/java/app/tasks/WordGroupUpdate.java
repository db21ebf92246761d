/*
 * Fills a word tab's adapter: kind picks the fragment type that holds the adapter and whether
 * no-spoiler applies, then the words are added and a LanguageFilter built from mode is set under
 * one fixed key.
 */
package app.tasks;

import androidx.fragment.app.Fragment;

import app.cache.AppPreferenceManager;
import app.learn.listeners.ArchiveWordFragment;
import app.text.ShowGroupMode;
import app.text.WordAdapter;
import app.tts.WordListFragment;
import app.ui.language.LanguageFilter;

import java.util.List;

/**
 * Puts a tab's loaded words into its adapter and shows only the group of the tab under the
 * WORD_GROUP_MATCH_FILTER key. Kind 2 is a tab of the card list, whose rows hide the translation
 * in no-spoiler mode; any other kind is a tab of the archive.
 */
public final class WordGroupUpdate implements Runnable {
    public final Fragment fragment;
    public final List words;
    public final ShowGroupMode mode;
    public final int kind;

    public WordGroupUpdate(Fragment fragment, List words, ShowGroupMode mode, int kind) {
        this.fragment = fragment;
        this.words = words;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WordAdapter adapter;
        boolean hideTranslation = false;
        // fragment must match kind, a WordListFragment for 2 and an ArchiveWordFragment otherwise,
        // or the cast throws.
        if (kind == 2) {
            adapter = ((WordListFragment) fragment).adapter;
            // Read on each run, so a changed setting applies at the next load; archive tabs always
            // pass false.
            hideTranslation = AppPreferenceManager.getPreferences().getBoolean("com.releam.AppPreferenceManager.NO_SPOILER_MODE", false);
        } else {
            adapter = ((ArchiveWordFragment) fragment).getWordAdapter();
        }
        if (adapter == null) {
            // With no adapter yet, the words are dropped.
            return;
        }
        adapter.addWords(words, hideTranslation);
        adapter.filter(new LanguageFilter(mode), "WORD_GROUP_MATCH_FILTER");
    }
}
