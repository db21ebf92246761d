package app.internetimage;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.text.SearchCallback;

/**
 * Holds a mode and a fragment for search callbacks. Mode 0 on the image search screen starts a
 * search for the submitted word; the list screens handle their own modes.
 */
public final class SearchActionHolder implements SearchView.OnQueryTextListener, SearchCallback {
    public final int mode;
    public final Fragment fragment;

    public SearchActionHolder(int i, Fragment fragment) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (this.mode == 0 && this.fragment instanceof InternetImageFragment) {
            InternetImageFragment internetImageFragment = (InternetImageFragment) this.fragment;
            // The submitted word replaces the results of the previous search.
            internetImageFragment.setAdditionalSearchWord(query);
            internetImageFragment.setPageLoadPending(true);
            internetImageFragment.showWaitLayout();
            return true;
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Mode 3 is the word list and mode 2 the archive: every tab shows the words that match.
        if (this.mode == 3 && this.fragment instanceof app.tts.WordListFragment) {
            ((com.calvoza.releam.ui.words.learn.WordActivity) this.fragment.requireActivity()).applySearchQuery(newText, true);
            return true;
        }
        if (this.mode == 2 && this.fragment instanceof app.learn.listeners.ArchiveWordFragment) {
            ((com.calvoza.releam.ui.words.archive.ArchiveWordActivity) this.fragment.requireActivity()).filterFragments(newText, true);
            return true;
        }
        return false;
    }
}
