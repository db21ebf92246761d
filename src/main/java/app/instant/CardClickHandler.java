/*
 * Handles taps on the instant word card screen, with the action code choosing the behavior. Action
 * 0 is a back-or-confirm step: it ignores taps while the progress view is shown, then closes the
 * done view or the topics list if either is visible, and only otherwise saves through the
 * add-or-edit view with true. Action 1 discards the photo unless progress is showing. Every other
 * code logs the add-one-more event and saves with false.
 */
package app.instant;

import android.view.View;

import analytics.AnalyticsEvent;
import app.binding.TopicsWordBindingBase;
import app.practice2.Topic;
import app.storage2.StorageUtils;
import app.text.AddTopicAction;
import app.text.SectionListAdapterBase;

import com.calvoza.releam.instant.InstantWordCardActivity;

public final class CardClickHandler implements View.OnClickListener {
    public final int action;
    public final InstantWordCardActivity activity;

    public CardClickHandler(InstantWordCardActivity instantWordCardActivity, int action) {
        this.action = action;
        this.activity = instantWordCardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        InstantWordCardActivity instantWordCardActivity = this.activity;
        Topic topic = null;
        switch (action) {
            case 0:
                View progress = instantWordCardActivity.getBinding().progress;
                // Visibility 0 is View.VISIBLE; while the progress view is showing, the tap is
                // dropped.
                if (progress.getVisibility() == 0) {
                    return;
                }
                // The checks run in order: done view, then topics list, then save, so each tap
                // runs only one of these steps.
                if (instantWordCardActivity.getBinding().flContent.getVisibility() == 0) {
                    instantWordCardActivity.hideDoneView();
                    return;
                }
                if (instantWordCardActivity.getBinding().topicsList.getVisibility() == 0) {
                    TopicsWordBindingBase binding = instantWordCardActivity.getBinding();
                    SectionListAdapterBase sectionAdapterSelection = instantWordCardActivity.adapter;
                    // Only the first selected entry is used; with an empty selection, or a null
                    // first entry, topic stays null and the section is set to null.
                    AddTopicAction addTopicAction = (AddTopicAction) kotlin.collections.CollectionsKt.firstOrNull((Iterable) sectionAdapterSelection.getSelection());
                    if (addTopicAction != null) {
                        topic = addTopicAction.topic;
                    }
                    binding.addOrEditWordView.setSection(topic);
                    instantWordCardActivity.getBinding().addOrEditWordView.resetState();
                    instantWordCardActivity.hideTopicsList();
                    return;
                }
                instantWordCardActivity.getBinding().addOrEditWordView.save(true);
                return;
            case 1:
                View progress2 = instantWordCardActivity.getBinding().progress;
                if (progress2.getVisibility() == 0) {
                    return;
                }
                instantWordCardActivity.getBinding().addOrEditWordView.discardPhoto();
                return;
            // Any code other than 0 and 1 lands here, so both the analytics event and the save run
            // for it.
            default:
                StorageUtils.logEvent(AnalyticsEvent.ADD_ONE_MORE_CARD, null);
                instantWordCardActivity.getBinding().addOrEditWordView.save(false);
                return;
        }
    }
}
