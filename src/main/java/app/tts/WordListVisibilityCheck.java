/*
 * Wraps a WordListFragment as a no-argument Kotlin function whose result depends on the kind set
 * at construction. The Boolean kind reads the fragment's recycler view, search state, action mode
 * and fragment manager on every call, so its answer follows the current UI state.
 */
package app.tts;

import android.view.View;

import app.sectionlist.ActionModeCallback;

/**
 * Kind 0 returns a Boolean visibility; any other kind reloads words and returns Unit.
 */
public final class WordListVisibilityCheck implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final WordListFragment fragment;

    public WordListVisibilityCheck(WordListFragment wordListFragment, int kind) {
        this.kind = kind;
        this.fragment = wordListFragment;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        WordListFragment wordListFragment = this.fragment;
        switch (kind) {
            case 0:
                View view = wordListFragment.getWordRecyclerView();
                // A recycler view that was never set ends the call with an exception.
                if (view == null) {
                    w8.Checks.throwUninitializedPropertyAccessException("mWordRecyclerView");
                    throw null;
                }
                // Visible only while the list is shown, the search toolbar is open, no action mode and no add/edit dialog is open
                boolean visible = true;
                if (view.getVisibility() == 0 && wordListFragment.searchToolbarOpen) {
                    ActionModeCallback actionModeCallback = wordListFragment.mActionModeHandler;
                    // Reached only when the first two conditions hold, so a hidden list returns
                    // false even if the handler is unset.
                    if (actionModeCallback == null) {
                        w8.Checks.throwUninitializedPropertyAccessException("mActionModeHandler");
                        throw null;
                    }
                    if (actionModeCallback.isActionModeActive() || wordListFragment.requireActivity().getSupportFragmentManager()
                            .findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG")
                            != null) {
                        visible = false;
                    }
                } else {
                    visible = false;
                }
                // Boxed to a Boolean because invoke returns Object.
                return visible;
            // Kind 1 and every kind above it behave the same.
            case 1:
                wordListFragment.reloadWords();
                return unit;
            default:
                wordListFragment.reloadWords();
                return unit;
        }
    }
}
