package app.sectionlist;

import android.content.Intent;

import com.calvoza.releam.ui.words.learn.WordActivity;

import app.practice2.Topic;

/**
 * Holds the section list fragment and handles the taps on its topic rows.
 */
public final class FragmentHolder {
    public final SectionListFragment fragment;

    public FragmentHolder(SectionListFragment sectionListFragment) {
        this.fragment = sectionListFragment;
    }

    /** A tap on a topic row outside the selection mode opens the topic's word list. */
    public void openTopic(Topic topic) {
        Intent intent = new Intent(fragment.requireContext(), WordActivity.class)
                .putExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id", topic);
        fragment.startActivity(intent);
    }

    /** After a row was marked or unmarked: starts, retitles or ends the selection mode. */
    public void selectionChanged() {
        fragment.actionModeHandler.updateActionModeTitle();
    }
}
