/*
 * Carries a target, an argument and a kind, and on run() casts the pair to the classes that kind
 * expects before doing one UI or adapter action. The actions refresh word lists with a grouping
 * mode, filter adapters by search text, sort topics, show snackbars, animate a label, load a card
 * image, copy drawable state into ripples, hide a view, deliver a speech listener callback, or run
 * a runnable guarded by fragment state. Each instance is immutable and shares no state with
 * others. If the pair does not match the kind, the casts throw ClassCastException when run() is
 * called, not at construction.
 */
package app.tasks;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import text.SectionListAdapter;
import app.text.FilterListAdapter;
import app.text.SectionListAdapterBase;
import app.text.ShowGroupMode;
import app.text.SpeechManager;
import app.text.TtsInitListener2;
import app.text.WordAdapter;
import app.topic.TopicAdapter;
import app.ui.language.LanguageAdapter;
import app.ui.language.LanguageFilter;
import app.learn.listeners.ArchiveWordFragment;
import app.tts.WordListFragment;
import app.wordedit.AddEditWordsDialogFragment;
import app.storage2.StorageUtils;
import app.practice.words.BaseCardView;
import app.practice.words.WordChoosingCardView;
import app.practice.words.WordTrainingCardView;
import app.base.WordListHost;

import com.calvoza.releam.ui.words.archive.ArchiveWordPagerActivity;
import com.calvoza.releam.ui.words.learn.WordPagerActivity;
import com.calvoza.releam.ui.words.practicing.PracticingActivity;

import java.lang.ref.Reference;
import java.util.Comparator;
import java.util.List;

/** Runs one of several deferred actions, selected by {@code type}, on a target with one argument. */
public final class RunnableTask implements Runnable {
    /**
     * Selects which branch of run() executes; 4 and any value without its own case fall to the
     * default branch (kinds 0-3 and 5 are library steps, in RunnableTaskInternals).
     */
    public final int type;
    /**
     * Object acted on; its required class depends on type.
     */
    public final Object target;
    /**
     * Second input, such as a word list, search text, comparator, view, callback or fragment,
     * depending on type.
     */
    public final Object argument;

    /**
     * Stores the values without checks, so a mismatched target or argument only fails later,
     * inside run().
     */
    public RunnableTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 15: {
                WordListFragment fragment = (WordListFragment) this.target;
                List words = (List) this.argument;
                int tab = fragment.getTabType();
                // Tab 1 maps to SHOW_LEARNED_ONLY_GROUP, tab 2 to SHOW_NOT_LEARNED_ONLY_GROUP, and
                // 3 or any other value to SHOW_ALL_GROUP; for example, tab 2 shows only words not
                // yet learned.
                ShowGroupMode mode = tab != 1
                        ? tab != 2 ? tab != 3 ? ShowGroupMode.SHOW_ALL_GROUP : ShowGroupMode.SHOW_ALL_GROUP
                        : ShowGroupMode.SHOW_NOT_LEARNED_ONLY_GROUP : ShowGroupMode.SHOW_LEARNED_ONLY_GROUP;
                SectionListAdapterBase adapter = fragment.adapter;
                // Emptiness is captured before the update so the check after it can detect a
                // change; a null adapter counts as not empty.
                boolean isListEmptyBeforeUpdate = adapter != null && adapter.getItemCount() == 0;
                SectionListAdapterBase adapterFin = fragment.adapter;
                if (adapterFin != null) {
                    // Case 15 passes 2 as the last WordGroupUpdate argument, while case 13 passes
                    // 1 for the archive list.
                    adapterFin.update(new WordGroupUpdate(fragment, words, mode, 2));
                }
                WordListHost wordListHost = fragment.listener;
                if (wordListHost != null) {
                    wordListHost.onFragmentUpdated(fragment);
                }
                fragment.updateEmptyState();
                fragment.updateAddButton();
                fragment.updatePracticeButton();
                SectionListAdapterBase adapter2 = fragment.adapter;
                // The menu is rebuilt only when emptiness flips. For example, going from 0 items
                // to 5 invalidates it, while going from 3 items to 5 does not.
                if (isListEmptyBeforeUpdate != (adapter2 != null && adapter2.getItemCount() == 0)) {
                    fragment.requireActivity().invalidateOptionsMenu();
                }
                return;
            }
            case 11: {
                WordAdapter self = (WordAdapter) target;
                String searchText = (String) argument;
                // Cases 11, 9 and 7 filter with LanguageFilter kinds 3, 2 and 0, each under its
                // own key string.
                self.filter(new LanguageFilter(searchText, 3), "SIMPLE_WORD_TITLE_FILTER");
                return;
            }
            case 9: {
                SectionListAdapter self = (SectionListAdapter) target;
                String searchText = (String) argument;
                self.filter(new LanguageFilter(searchText, 2), "SIMPLE_SECTION_TITLE_FILTER");
                return;
            }
            case 17: {
                TextView textView = (TextView) target;
                String trainingTypeName = (String) argument;
                int i = PracticingActivity.DEFAULT_INDEX;
                textView.setText(trainingTypeName);
                // Moves the label down by its own height, then animates it up to its resting
                // position over 200 ms using the animator that cancelAndAnimate returns.
                textView.setTranslationY(textView.getHeight());
                StorageUtils.cancelAndAnimate(textView).setDuration(200L).translationY(0.0f);
                return;
            }
            case 13: {
                ArchiveWordFragment fragment = (ArchiveWordFragment) target;
                List words = (List) argument;
                // Uses the same tab-to-mode mapping as case 15, but reads the adapter and host
                // through getters and refreshes only the empty state, with no button or menu
                // updates.
                int tab = fragment.getShowGroupTab();
                ShowGroupMode mode = tab != 1
                        ? tab != 2 ? tab != 3 ? ShowGroupMode.SHOW_ALL_GROUP : ShowGroupMode.SHOW_ALL_GROUP
                        : ShowGroupMode.SHOW_NOT_LEARNED_ONLY_GROUP : ShowGroupMode.SHOW_LEARNED_ONLY_GROUP;
                SectionListAdapterBase adapter = fragment.getWordAdapter();
                if (adapter != null) {
                    adapter.update(new WordGroupUpdate(fragment, words, mode, 1));
                }
                WordListHost wordListHost = fragment.getExternalHost();
                if (wordListHost != null) {
                    wordListHost.onFragmentUpdated(fragment);
                }
                fragment.updateEmptyState();
                return;
            }
            case 7: {
                FilterListAdapter this$0 = (FilterListAdapter) target;
                String searchText = (String) argument;
                this$0.filter(new LanguageFilter(searchText, 0), "SIMPLE_FILTER");
                return;
            }
            case 14: {
                ArchiveWordPagerActivity activity = (ArchiveWordPagerActivity) target;
                String text = (String) argument;
                // The long snackbar is attached to the activity binding's root view; case 16 does
                // the same for WordPagerActivity.
                Snackbar.make(activity.getBinding().getRoot(), text, Snackbar.LENGTH_LONG).show();
                return;
            }
            case 6: {
                TopicAdapter topicAdapter = (TopicAdapter) target;
                Comparator comparator = (Comparator) argument;
                // Re-sorts the adapter's own items list with the given comparator; case 8 does
                // exactly the same.
                topicAdapter.sortItems(comparator, topicAdapter.items);
                return;
            }
            case 8: {
                TopicAdapter topicAdapter = (TopicAdapter) this.target;
                Comparator comparator = (Comparator) this.argument;
                topicAdapter.sortItems(comparator, topicAdapter.items);
                return;
            }
            case 18: {
                BaseCardView baseCardView = (BaseCardView) target;
                ImageView imageView = (ImageView) argument;
                baseCardView.loadImage(imageView);
                return;
            }
            case 16: {
                WordPagerActivity activity = (WordPagerActivity) target;
                String text = (String) argument;
                Snackbar.make(activity.getBinding().getRoot(), text, Snackbar.LENGTH_LONG).show();
                return;
            }
            case 20: {
                Drawable drawable = (Drawable) this.target;
                WordTrainingCardView wordTrainingCardView = (WordTrainingCardView) this.argument;
                ((RippleDrawable) drawable).setState(wordTrainingCardView.callbacks.getDrawableState());
                return;
            }
            case 19: {
                Drawable drawable = (Drawable) this.target;
                WordChoosingCardView wordChoosingCardView = (WordChoosingCardView) this.argument;
                ((RippleDrawable) drawable).setState(wordChoosingCardView.callbacks.getDrawableState());
                return;
            }
            case 12: {
                ViewGroup viewGroup = (ViewGroup) target;
                Function0 onEnd = (Function0) argument;
                int i = AddEditWordsDialogFragment.DEFAULT_FLAG;
                // 8 is View.GONE. Alpha is reset to 1 so the view is not left transparent if it is
                // shown again, and onEnd runs only after both changes.
                viewGroup.setVisibility(8);
                viewGroup.setAlpha(1.0f);
                onEnd.invoke();
                return;
            }
            case 10: {
                SpeechManager speechManager = (SpeechManager) target;
                Function1 block = (Function1) argument;
                SpeechManager instance = SpeechManager.getInstance();
                // The block runs only if the reference is set and its listener has not been
                // cleared. After it runs, the field is set to null, so one stored listener
                // receives at most one block this way. If the listener was already cleared, the
                // reference is kept.
                Reference weakRef = speechManager.listenerRef;
                if (weakRef != null) {
                    TtsInitListener2 listener = (TtsInitListener2) weakRef.get();
                    if (listener != null) {
                        block.invoke(listener);
                        speechManager.listenerRef = null;
                    }
                }
                return;
            }
            default: {
                Runnable runnable = (Runnable) target;
                Fragment fragment = (Fragment) argument;
                // The runnable runs only when the fragment has a context and a view, is added and
                // is not being removed; otherwise it is dropped.
                if ((fragment.getContext() == null || fragment.getView() == null || !fragment.isAdded() || fragment.isRemoving()) ? true : false) {
                    return;
                } else {
                    // The wrapped runnable runs right away on the thread that called run(), not
                    // posted elsewhere.
                    runnable.run();
                    return;
                }
            }
        }
    }

}
