/*
 * Answers a dialog button for a WordListFragment in one of two ways chosen at construction. Kind 0
 * starts interval practice and logs that it was forced open. Any other kind deletes every word the
 * list adapter holds: first it passes the words' photo file names to ImageCacheUtils.saveImages
 * when storage is available, then it deletes each word, then it stops the activity's other
 * fragments and ends the action mode.
 */
package app.tts;

import analytics.AnalyticsEvent;

import com.calvoza.releam.ui.words.learn.WordActivity;

import app.database.WordDao;

import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.ThemedDialog;

import app.storage.ImageCacheUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.practice2.Photo;
import app.practice2.Word;

import practice.PracticeType;

import app.sectionlist.ActionModeCallback;

import app.storage2.StorageUtils;

import app.text.WordAdapter;

public final class WordListActionCallback implements DialogButtonListener {
    public final int kind;
    public final WordListFragment fragment;

    public WordListActionCallback(WordListFragment wordListFragment, int kind) {
        this.kind = kind;
        this.fragment = wordListFragment;
    }

    @Override
    public final void onButtonClick(ThemedDialog themedDialog) {
        int kind = this.kind;
        WordListFragment wordListFragment = this.fragment;
        switch (kind) {
            case 0:
                w8.Checks.checkNotNullParameter(wordListFragment, "$showAllFragment");
                wordListFragment.startPractice(PracticeType.INTERVAL);
                StorageUtils.logEvent(AnalyticsEvent.FORCE_OPEN_INTERVAL_PRACTICE, null);
                break;
            default:
                w8.Checks.checkNotNullParameter(wordListFragment, "this$0");
                WordAdapter wordAdapter = wordListFragment.adapter;
                // With no adapter, the button does nothing.
                if (wordAdapter != null) {
                    ArrayList<Word> words = wordAdapter.getWords();
                    if (ImageCacheUtils.checkStorageAvailable(wordListFragment.requireContext())) {
                        // Words without a photo or a file name add nothing, so three words with
                        // one photo between them save one file.
                        ArrayList fileNames = new ArrayList();
                        Iterator<Word> it = words.iterator();
                        while (it.hasNext()) {
                            Photo photo = it.next().photo;
                            String fileName = photo != null ? photo.fileName : null;
                            if (fileName != null) {
                                fileNames.add(fileName);
                            }
                        }
                        // Skipped entirely when storage is not available; the deletion below goes
                        // ahead either way.
                        ImageCacheUtils.saveImages(wordListFragment.requireContext(), fileNames);
                    }
                    Iterator<Word> it2 = words.iterator();
                    while (it2.hasNext()) {
                        WordDao.deleteWord(it2.next());
                        // One event per deleted word, so deleting five words logs five DELETE_CARD
                        // events.
                        StorageUtils.logEvent(AnalyticsEvent.DELETE_CARD, null);
                    }
                    // Throws ClassCastException if the host activity is not a WordActivity.
                    WordActivity wordActivity = (WordActivity) wordListFragment.requireActivity();
                    wordActivity.stopOtherFragments(null);
                    ActionModeCallback actionModeCallback = wordListFragment.mActionModeHandler;
                    if (actionModeCallback != null) {
                        actionModeCallback.finishActionMode();
                        break;
                    } else {
                        w8.Checks.throwUninitializedPropertyAccessException("mActionModeHandler");
                        throw null;
                    }
                }
                break;
        }
    }
}
