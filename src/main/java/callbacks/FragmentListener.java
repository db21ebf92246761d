/*
 * Runs the confirm action of a dialog button for a list fragment, chosen by kind; only kind 18
 * does anything. The fragment's adapter supplies the words to remove, and their photo file names
 * go to ImageCacheUtils.saveImages when storage is available. Each word is then deleted and
 * logged, and finally the archive activity's lists and the fragment's action mode are reset. The
 * fragment must be an ArchiveWordFragment attached to an ArchiveWordActivity, or the casts throw.
 */
package callbacks;

import analytics.AnalyticsEvent;

import com.calvoza.releam.ui.words.archive.ArchiveWordActivity;

import app.database.WordDao;
import app.learn.listeners.ArchiveWordFragment;
import app.practice2.Photo;
import app.practice2.Word;
import app.storage.ImageCacheUtils;
import app.storage2.StorageUtils;
import app.text.WordAdapter;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.ThemedDialog;

import java.util.ArrayList;

/**
 * A dialog button of a list fragment; kind names the action. 18: the archive list's delete
 * confirmation, which deletes the listed words (keeping their image files aside first), clears
 * the archive screen's other lists and ends the action mode.
 */
public final class FragmentListener implements DialogButtonListener {
    /**
     * Typed as Object so one listener class can carry any fragment; kind decides which cast is
     * applied.
     */
    public final Object fragment;
    public final int kind;

    public FragmentListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(ThemedDialog dialog) {
        if (kind != 18) {
            return;
        }
        ArchiveWordFragment archiveFragment = (ArchiveWordFragment) fragment;
        WordAdapter adapter = archiveFragment.getWordAdapter();
        // With no adapter nothing is deleted and the action mode stays open.
        if (adapter == null) {
            return;
        }
        ArrayList<Word> words = adapter.getWords();
        // When storage is unavailable the images are not saved, but the words below are still
        // deleted.
        if (ImageCacheUtils.checkStorageAvailable(archiveFragment.requireContext())) {
            ArrayList fileNames = new ArrayList();
            for (Word word : words) {
                Photo photo = word.photo;
                if (photo != null && photo.fileName != null) {
                    fileNames.add(photo.fileName);
                }
            }
            ImageCacheUtils.saveImages(archiveFragment.requireContext(), fileNames);
        }
        for (Word word : words) {
            WordDao.deleteWord(word);
            // One DELETE_CARD event per word, so deleting three words logs three events.
            StorageUtils.logEvent(AnalyticsEvent.DELETE_CARD, null);
        }
        ((ArchiveWordActivity) archiveFragment.requireActivity()).clearSearchExcept(null);
        archiveFragment.getMActionModeHandler().finishActionMode();
    }
}
