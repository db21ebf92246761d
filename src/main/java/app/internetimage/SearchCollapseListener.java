/*
 * Listens for a search menu item collapsing or expanding on one of four screens, picked by the
 * mode given at construction. On collapse, each branch looks up the search button's view in the
 * activity and converts its bounds into toolbar coordinates. It stores the centre as the
 * fragment's reveal point, aims the search reveal layout at it and hides that layout. It then
 * undoes that screen's search state: a submitted word on the image screen, the topic filter, or
 * the word filters of the archive or word-list activity. Expansion is accepted unchanged in every
 * mode.
 */
package app.internetimage;

import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.RevealFrameLayout;
import com.calvoza.releam.ui.util.CollapseLinearLayoutManager;
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity;
import com.calvoza.releam.ui.words.learn.WordActivity;

import app.learn.listeners.ArchiveWordFragment;
import app.sectionlist.SectionListFragment;
import text.SectionListAdapter;
import app.text.SearchStateTask;
import app.tts.WordListFragment;
import w8.Checks;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
    /**
     * 0 means the image search fragment, 1 the topics list, 2 the archive and any other value the
     * word list. The fragment must be of the matching type, or the cast in
     * onMenuItemActionCollapse throws ClassCastException.
     */
    public final int mode;
    public final Fragment fragment;

    public SearchCollapseListener(int i, Fragment fragment) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        int i = this.mode;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                Checks.checkNotNullParameter(menuItem, "p0");
                InternetImageFragment internetImageFragment = (InternetImageFragment) fragment;
                // The button view can be absent, for example when the item is not laid out in the
                // activity. In that case the stored reveal point and centre keep their earlier
                // values, and the layout is still hidden below.
                final View findViewById = internetImageFragment.requireActivity().findViewById(R.id.menu_item_search);
                if (findViewById != null) {
                    // The rect starts at the button's own origin, and
                    // offsetDescendantRectToMyCoords moves it into toolbar coordinates. For
                    // example, a 48×48 button placed at (300, 4) in the toolbar becomes (300, 4,
                    // 348, 52), so the centre is (324, 28). The button must sit inside the
                    // toolbar, or Android throws IllegalArgumentException.
                    final Rect rect = new Rect(0, 0, findViewById.getWidth(), findViewById.getHeight());
                    ViewGroup viewGroup = internetImageFragment.mToolbar;
                    // Without a toolbar, the collapse ends in an exception before any reveal point
                    // or search state is changed.
                    if (viewGroup == null) {
                        Checks.throwUninitialized("mToolbar");
                        throw null;
                    }
                    viewGroup.offsetDescendantRectToMyCoords(findViewById, rect);
                    internetImageFragment.searchRevealX = rect.centerX();
                    int centerY = rect.centerY();
                    internetImageFragment.searchRevealY = centerY;
                    RevealFrameLayout revealFrameLayout = internetImageFragment.mAnimationSearch;
                    if (revealFrameLayout == null) {
                        Checks.throwUninitialized("mAnimationSearch");
                        throw null;
                    }
                    // The reveal centre is set before hideAfterLatency, so the hide animation is
                    // aimed at the button that was just found.
                    revealFrameLayout.setRevealCenter(internetImageFragment.searchRevealX, centerY);
                }
                RevealFrameLayout revealFrameLayout2 = internetImageFragment.mAnimationSearch;
                if (revealFrameLayout2 == null) {
                    Checks.throwUninitialized("mAnimationSearch");
                    throw null;
                }
                // The search layout is hidden in every case, even when no button view was found
                // above.
                revealFrameLayout2.hideAfterLatency();
                internetImageFragment.setSearchToolbarOpen(false);
                // Only a word set by a submit is undone, with the same steps a submit takes: the
                // word is cleared, a page load is marked pending and the wait layout shown, so
                // onResultsLoaded replaces the list. With no word set, the current results stay.
                if (internetImageFragment.getAdditionalSearchWord() != null) {
                    internetImageFragment.setAdditionalSearchWord(null);
                    internetImageFragment.setPageLoadPending(true);
                    internetImageFragment.showWaitLayout();
                }
                return true;
            case 1:
                Checks.checkNotNullParameter(menuItem, "p0");
                SectionListFragment sectionListFragment = (SectionListFragment) fragment;
                final View findViewById2 = sectionListFragment.requireActivity().findViewById(R.id.search_section);
                if (findViewById2 != null) {
                    // The same bounds-to-toolbar conversion as on the image screen, with the
                    // topics screen's own button, toolbar and reveal fields.
                    final Rect rect2 = new Rect(0, 0, findViewById2.getWidth(), findViewById2.getHeight());
                    ViewGroup viewGroup2 = sectionListFragment.toolbar;
                    if (viewGroup2 == null) {
                        Checks.throwUninitialized("mToolbar");
                        throw null;
                    }
                    viewGroup2.offsetDescendantRectToMyCoords(findViewById2, rect2);
                    sectionListFragment.revealX = rect2.centerX();
                    int centerY2 = rect2.centerY();
                    sectionListFragment.setRevealY(centerY2);
                    RevealFrameLayout revealFrameLayout3 = sectionListFragment.animationSearch;
                    if (revealFrameLayout3 == null) {
                        Checks.throwUninitialized("mAnimationSearch");
                        throw null;
                    }
                    revealFrameLayout3.setRevealCenter(sectionListFragment.revealX, centerY2);
                }
                RevealFrameLayout revealFrameLayout4 = sectionListFragment.animationSearch;
                if (revealFrameLayout4 == null) {
                    Checks.throwUninitialized("mAnimationSearch");
                    throw null;
                }
                revealFrameLayout4.hideAfterLatency();
                CollapseLinearLayoutManager collapseLinearLayoutManager = sectionListFragment.layoutManager;
                if (collapseLinearLayoutManager == null) {
                    Checks.throwUninitialized("layoutManager");
                    throw null;
                }
                // Scroll flags are turned back on for the topics layout manager once the search
                // bar is gone.
                collapseLinearLayoutManager.setScrollFlagsEnabled(true);
                sectionListFragment.searchToolbarOpen = false;
                // The search text is cleared before the listener is detached and the adapter
                // reset, so the fragment no longer holds the old query.
                sectionListFragment.setSearchText(null);
                SearchView searchView = sectionListFragment.getSearchView();
                if (searchView != null) {
                    // Detaching the query listener stops later text changes in the collapsed
                    // SearchView from filtering the topics again.
                    searchView.setOnQueryTextListener(null);
                }
                SectionListAdapter searchStateHolder = sectionListFragment.sectionAdapter;
                if (searchStateHolder != null) {
                    // This is the call the query listener makes for an empty query, so every topic
                    // is listed again. updateEmptyState then recomputes the empty-search view.
                    searchStateHolder.setOnClearListener(new SearchStateTask(searchStateHolder, 4));
                }
                sectionListFragment.updateEmptyState();
                return true;
            case 2:
                Checks.checkNotNullParameter(menuItem, "item");
                ArchiveWordFragment archiveWordFragment = (ArchiveWordFragment) fragment;
                // The looked-up button is stored on the fragment, and the steps below read it back
                // through getCurrentView rather than through a local variable.
                archiveWordFragment.setCurrentView(archiveWordFragment.requireActivity().findViewById(R.id.search_archive));
                if (archiveWordFragment.getCurrentView() != null) {
                    View view = archiveWordFragment.getCurrentView();
                    final Rect rect3 = new Rect(0, 0, view != null ? view.getWidth() : 0, archiveWordFragment.getCurrentView() != null ? archiveWordFragment.getCurrentView().getHeight() : 0);
                    ViewGroup viewGroup3 = archiveWordFragment.mToolbar;
                    if (viewGroup3 == null) {
                        Checks.throwUninitialized("mToolbar");
                        throw null;
                    }
                    viewGroup3.offsetDescendantRectToMyCoords(archiveWordFragment.getCurrentView(), rect3);
                    // The reveal point is saved through setMX and setMY, and the X passed to
                    // setRevealCenter is read back through getMX.
                    archiveWordFragment.setMX(rect3.centerX());
                    int centerY3 = rect3.centerY();
                    archiveWordFragment.setMY(centerY3);
                    RevealFrameLayout revealFrameLayout5 = archiveWordFragment.mAnimationSearch;
                    if (revealFrameLayout5 == null) {
                        Checks.throwUninitialized("mAnimationSearch");
                        throw null;
                    }
                    revealFrameLayout5.setRevealCenter(archiveWordFragment.getMX(), centerY3);
                }
                RevealFrameLayout revealFrameLayout6 = archiveWordFragment.mAnimationSearch;
                if (revealFrameLayout6 == null) {
                    Checks.throwUninitialized("mAnimationSearch");
                    throw null;
                }
                // After the hide, the archive activity's app bar is unlocked and its fragment flag
                // cleared. The search toolbar is then marked closed, the query listener detached,
                // and filterFragments called with a null query and false, the opposite of the call
                // made while typing.
                revealFrameLayout6.hideAfterLatency();
                ((ArchiveWordActivity) archiveWordFragment.requireActivity()).setAppBarLocked(false);
                ((ArchiveWordActivity) archiveWordFragment.requireActivity()).setFragmentFlag(false);
                archiveWordFragment.setSearchToolbarOpen(false);
                SearchView searchView2 = archiveWordFragment.getCharSearchView();
                if (searchView2 != null) {
                    searchView2.setOnQueryTextListener(null);
                }
                ((ArchiveWordActivity) archiveWordFragment.requireActivity()).filterFragments(null, false);
                return true;
            default:
                Checks.checkNotNullParameter(menuItem, "item");
                WordListFragment wordListFragment = (WordListFragment) fragment;
                // The word-list branch keeps the found button in the fragment's searchButtonView
                // field, so it replaces any view stored there by an earlier collapse.
                wordListFragment.searchButtonView =wordListFragment.requireActivity().findViewById(R.id.search_word);
                if (wordListFragment.searchButtonView != null) {
                    View view2 = wordListFragment.searchButtonView;
                    final Rect rect4 = new Rect(0, 0, view2 != null ? view2.getWidth() : 0, wordListFragment.searchButtonView != null ? wordListFragment.searchButtonView.getHeight() : 0);
                    ViewGroup viewGroup4 = wordListFragment.mToolbar;
                    if (viewGroup4 == null) {
                        Checks.throwUninitialized("mToolbar");
                        throw null;
                    }
                    viewGroup4.offsetDescendantRectToMyCoords(wordListFragment.searchButtonView, rect4);
                    wordListFragment.revealX = rect4.centerX();
                    int centerY4 = rect4.centerY();
                    wordListFragment.revealY = centerY4;
                    RevealFrameLayout revealFrameLayout7 = wordListFragment.mAnimationSearch;
                    if (revealFrameLayout7 == null) {
                        Checks.throwUninitialized("mAnimationSearch");
                        throw null;
                    }
                    revealFrameLayout7.setRevealCenter(wordListFragment.revealX, centerY4);
                }
                RevealFrameLayout revealFrameLayout8 = wordListFragment.mAnimationSearch;
                if (revealFrameLayout8 == null) {
                    Checks.throwUninitialized("mAnimationSearch");
                    throw null;
                }
                // After the hide, the word activity's layout is uncollapsed and selection turned
                // off. The search toolbar is then marked closed, the query listener detached, and
                // applySearchQuery called with a null query and false, the opposite of the call
                // made while typing.
                revealFrameLayout8.hideAfterLatency();
                ((WordActivity) wordListFragment.requireActivity()).setLayoutCollapsed(false);
                ((WordActivity) wordListFragment.requireActivity()).setSelectionEnabled(false);
                wordListFragment.searchToolbarOpen = false;
                SearchView searchView3 = wordListFragment.searchView;
                if (searchView3 != null) {
                    searchView3.setOnQueryTextListener(null);
                }
                ((WordActivity) wordListFragment.requireActivity()).applySearchQuery(null, false);
                return true;
        }
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        // Every mode returns true, so expansion always goes ahead. The modes differ only in the
        // parameter name given to the null check.
        switch (this.mode) {
            case 0:
                Checks.checkNotNullParameter(menuItem, "p0");
                return true;
            case 1:
                Checks.checkNotNullParameter(menuItem, "p0");
                return true;
            case 2:
                Checks.checkNotNullParameter(menuItem, "item");
                return true;
            default:
                Checks.checkNotNullParameter(menuItem, "item");
                return true;
        }
    }
}
