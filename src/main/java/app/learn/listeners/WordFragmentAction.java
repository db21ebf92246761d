/*
 * Zero-argument Kotlin function object tied to an ArchiveWordFragment, with type choosing the
 * action. Type 0 returns a Boolean that says whether the word list is visible, searching, and free
 * of action mode and dialog. Type 1 and any other type reload the section's words and return Unit.
 */
package app.learn.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;
import w8.Checks;
import kotlin.jvm.internal.Lambda;
import app.sectionlist.ActionModeCallback;
import kotlin.Unit;

public final class WordFragmentAction extends Lambda implements Function0 {
    // selects which action of the fragment this callback runs
    public final int type;
    public final ArchiveWordFragment fragment;

    public WordFragmentAction(ArchiveWordFragment archiveWordFragment, int type) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.type = type;
        this.fragment = archiveWordFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ArchiveWordFragment archiveWordFragment = this.fragment;
                View view = archiveWordFragment.mWordRecyclerView;
                if (view != null) {
                    boolean result = false;
                    // 0 is View.VISIBLE; the answer is false at once unless the list is visible
                    // and search is active.
                    if (!(view.getVisibility() == 0) || !archiveWordFragment.getSearchActive()) {
                        return false;
                    }
                    ActionModeCallback actionModeCallback = archiveWordFragment.mActionModeHandler;
                    if (actionModeCallback != null) {
                        if (!actionModeCallback.isActionModeActive()) {
                            // A true result also needs no active action mode and no add-or-edit
                            // dialog found by its tag in the activity's fragment manager.
                            Object dialog = archiveWordFragment.requireActivity().getSupportFragmentManager().findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG");
                            if (dialog == null) {
                                result = true;
                            }
                        }
                        return result;
                    }
                    Checks.throwUninitialized("mActionModeHandler");
                    throw null;
                }
                Checks.throwUninitialized("mWordRecyclerView");
                throw null;
            // Case 1 and the default run the same reload, and both end by returning Unit.INSTANCE,
            // because a Function0 must return an object.
            case 1:
                this.fragment.loadSectionWords();
                break;
            default:
                this.fragment.loadSectionWords();
                break;
        }
        return Unit.INSTANCE;
    }
}
