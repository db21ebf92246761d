/*
 * Supplies three WordListFragment pages for one topic of a WordActivity, gives their titles, and
 * tracks which page is primary. setPrimaryItem compares the reported position with
 * currentPosition. On a change, it ends any action mode on the page being left and clears that
 * page's collapsePending flag. It then asks the new page to collapse its list and refresh its add
 * and practice buttons. Repeat calls for the same position change nothing but currentFragment.
 */
package app.tts;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;


import com.calvoza.releam.R;
import com.calvoza.releam.ui.util.CollapseLinearLayoutManager;
import com.calvoza.releam.ui.words.learn.WordActivity;

import app.practice2.Topic;

import app.sectionlist.ActionModeCallback;


public final class WordListPagerAdapter extends FragmentPagerAdapter {
    /**
     * The last primary page that was a WordListFragment; read when the primary page changes.
     */
    public WordListFragment currentFragment;
    public final WordActivity activity;
    /**
     * -1 until the first setPrimaryItem call, so the first page shown has no previous page to
     * close.
     */
    public int currentPosition = -1;

    public WordListPagerAdapter(WordActivity wordActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = wordActivity;
    }

    /**
     * FragmentPagerAdapter calls this only for a page whose fragment does not exist yet.
     */
    @Override
    public final Fragment getItem(int position) {
        WordListFragment fragment;
        WordActivity wordActivity = this.activity;
        // Page order must match getPageTitle(); the number passed to createFragment is not the position: 0
        // uses 2, 1 uses 3, 2 uses 1.
        if (position == 0) {
            Topic topic = wordActivity.mSection;
            if (topic == null) {
                w8.Checks.throwUninitializedPropertyAccessException("mSection");
                throw null;
            }
            fragment = WordListFragment.newInstance(topic, 2);
        } else if (position != 1) {
            if (position != 2) {
                // Any position outside 0..2 throws, matching the 3 pages from getCount.
                throw new ArrayIndexOutOfBoundsException("There is no fragment for position: " + position);
            }
            Topic topic2 = wordActivity.mSection;
            if (topic2 == null) {
                w8.Checks.throwUninitializedPropertyAccessException("mSection");
                throw null;
            }
            fragment = WordListFragment.newInstance(topic2, 1);
        } else {
            Topic topic3 = wordActivity.mSection;
            if (topic3 == null) {
                w8.Checks.throwUninitializedPropertyAccessException("mSection");
                throw null;
            }
            fragment = WordListFragment.newInstance(topic3, 3);
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        // Must match the positions that getItem and getPageTitle accept.
        return 3;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        String string;
        Context context = this.activity;
        // Titles follow the same position order as getItem().
        if (position == 0) {
            string = context.getString(R.string.word_list_not_learned);
            w8.Checks.checkNotNullExpressionValue(string, "getString(...)");
        } else if (position == 1) {
            string = context.getString(R.string.word_list_all);
            w8.Checks.checkNotNullExpressionValue(string, "getString(...)");
        } else {
            if (position != 2) {
                throw new ArrayIndexOutOfBoundsException("There is no page title for position: " + position);
            }
            string = context.getString(R.string.word_list_learned);
            w8.Checks.checkNotNullExpressionValue(string, "getString(...)");
        }
        return string;
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
        w8.Checks.checkNotNullParameter(viewGroup, "container");
        w8.Checks.checkNotNullParameter(obj, "object");
        super.setPrimaryItem(viewGroup, position, obj);
        int previousPosition = this.currentPosition;
        // Skipped on the first call, when the value is -1, and when the same page is reported
        // again.
        if (previousPosition != -1 && previousPosition != position) {
            WordListFragment wordListFragment = this.currentFragment;
            if (wordListFragment != null) {
                ActionModeCallback actionModeCallback = wordListFragment.mActionModeHandler;
                if (actionModeCallback == null) {
                    w8.Checks.throwUninitializedPropertyAccessException("mActionModeHandler");
                    throw null;
                }
                if (actionModeCallback.isActionModeActive()) {
                    ActionModeCallback actionModeCallback2 = wordListFragment.mActionModeHandler;
                    if (actionModeCallback2 == null) {
                        w8.Checks.throwUninitializedPropertyAccessException("mActionModeHandler");
                        throw null;
                    }
                    actionModeCallback2.finishActionMode();
                }
                WordListFragment wordListFragment2 = this.currentFragment;
                if (wordListFragment2 != null) {
                    CollapseLinearLayoutManager collapseLinearLayoutManager = wordListFragment2.layoutManager;
                    if (collapseLinearLayoutManager != null) {
                        // The page being left loses its collapsePending flag even when it had no
                        // active action mode.
                        collapseLinearLayoutManager.collapsePending = false;
                    }
                }
            }
        }
        // Read before the update, so the new page can tell whether it has just become primary.
        int lastPosition = this.currentPosition;
        this.currentPosition = position;
        if (obj instanceof WordListFragment) {
            WordListFragment wordListFragment3 = (WordListFragment) obj;
            this.currentFragment = wordListFragment3;
            if (lastPosition != position) {
                CollapseLinearLayoutManager collapseLinearLayoutManager2 = wordListFragment3.layoutManager;
                if (collapseLinearLayoutManager2 == null) {
                    // Before the fragment has a layout manager, the request is kept as the
                    // pendingExpand flag instead.
                    wordListFragment3.pendingExpand = true;
                } else {
                    collapseLinearLayoutManager2.requestCollapse();
                }
                // Buttons are refreshed only when the page actually changes; moving from position
                // 0 to 2 refreshes page 2's buttons once.
                wordListFragment3.updateAddButton();
                wordListFragment3.updatePracticeButton();
            }
        }
    }
}
