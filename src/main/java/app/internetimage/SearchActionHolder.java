package app.internetimage;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.sectionlist.SectionListFragment;
import app.tasks.RunnableTask;
import app.text.SearchCallback;
import app.text.SearchStateTask;
import text.SectionListAdapter;

/**
 * Holds a mode and a fragment for search callbacks. Mode 0 on the image search screen starts a
 * search for the submitted word; mode 1 on the topics screen filters the topics as the query is
 * typed.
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

    /**
     * Mode 1, the topics screen: keeps the query as the fragment's search text and shows only the
     * topics whose title contains it (an empty query shows all again), then the empty-search state
     * if none match.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (this.mode == 1 && this.fragment instanceof SectionListFragment) {
            SectionListFragment sectionListFragment = (SectionListFragment) this.fragment;
            sectionListFragment.setSearchText(newText);
            SectionListAdapter adapter = sectionListFragment.sectionAdapter;
            if (adapter != null) {
                if (newText == null || newText.isEmpty()) {
                    adapter.setOnClearListener(new SearchStateTask(adapter, 4));
                } else {
                    adapter.setSort(new RunnableTask(adapter, newText, 9));
                }
            }
            sectionListFragment.updateEmptyState();
            return true;
        }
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
