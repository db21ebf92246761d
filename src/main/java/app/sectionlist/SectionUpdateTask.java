/*
 * Updates the owner's section list in two steps chosen by kind. Kind 0 has the adapter run a
 * kind-1 task through runAfterUpdate and refreshes the empty state. It also invalidates the
 * options menu when whether b() returns 0 differs between before and after those calls. Any other
 * kind wraps each Topic in the list as an AddTopicAction, sorts the actions with the adapter's
 * comparator and submits them to the adapter. A missing adapter skips each adapter step.
 */
package app.sectionlist;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.text.AddTopicAction;
import text.SectionListAdapter;
import app.text.SectionListAdapterBase;
import app.practice2.Topic;

public final class SectionUpdateTask implements Runnable {
    public final int kind;
    public final SectionListFragment owner;
    public final List sections;

    public SectionUpdateTask(SectionListFragment owner, List sections, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.sections = sections;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        List sections = this.sections;
        SectionListFragment owner = this.owner;
        int flags;
        switch(kind) {
            case 0: {
                flags = owner.DEFAULT_FLAGS;

                SectionListAdapterBase previousAdapter = owner.sectionAdapter;
                // A null adapter counts as not empty, both here and for isEmpty below, so the
                // options menu is never invalidated when no adapter exists.
                boolean wasEmpty = previousAdapter != null && previousAdapter.b() == 0;

                SectionListAdapterBase sectionAdapter = owner.sectionAdapter;
                if (sectionAdapter != null) {
                    // The submission is handed to the adapter as a kind-1 task carrying the same
                    // sections list.
                    sectionAdapter.runAfterUpdate(new SectionUpdateTask(owner, sections, 1));
                }


                owner.updateEmptyState();


                boolean isEmpty;
                SectionListAdapterBase oldSectionAdapter = owner.sectionAdapter;
                if (oldSectionAdapter == null) {
                    isEmpty = false;
                } else {
                    isEmpty = oldSectionAdapter.b() == 0;
                }

                // Example: b() returning 0 before and 3 after flips the flag and invalidates the
                // menu. Returning 2 before and 3 after does not.
                if (wasEmpty != isEmpty) {
                    owner.requireActivity().invalidateOptionsMenu();
                    return;
                }
                return;
            }
            default: {
                flags = owner.DEFAULT_FLAGS;

                SectionListAdapter adapterHolder = owner.sectionAdapter;
                if (adapterHolder != null) {
                    Iterable<Topic> topics = (Iterable<Topic>) sections;
                    // Presized to the list's size, or to 10 when topics is not a Collection.
                    ArrayList<AddTopicAction> newListActionList = new ArrayList(CollectionsKt.collectionSizeOrDefault(topics, 10));

                    for (Topic section : topics) {
                        newListActionList.add(new AddTopicAction(section, null));
                    }

                    // The actions are sorted before submission, so the adapter receives them
                    // already in its comparator's order.
                    Collections.sort(newListActionList, adapterHolder.comparator);
                    adapterHolder.submitSections(newListActionList);
                }
                return;
            }
        }
    }
}
