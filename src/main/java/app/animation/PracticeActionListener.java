/*
 * Click handler for the practice screen whose action code picks one of two paths. Code 0 ends the
 * practice: it puts the current card's word and the words of all finished cards into a result
 * Intent, sets that as the activity result and finishes the activity. Any other code starts
 * another round on the same activity by resetting the practicing frame, rebuilding the card queue,
 * refreshing with flags 2 and logging a CONTINUE_PRACTICE event.
 */
package app.animation;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsEvent;
import app.practice.card.PracticeCardView;
import app.practice2.CardState;
import app.practice2.PracticeCardModel;
import app.practice2.Word;
import app.storage2.StorageUtils;

import com.calvoza.releam.ui.words.practicing.PracticingActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class PracticeActionListener implements View.OnClickListener {

    public final PracticingActivity activity;
    public final int action;

    public PracticeActionListener(final PracticingActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0 -> {
                final PracticingActivity self = activity;
                int defaultIndex = PracticingActivity.DEFAULT_INDEX;
                final Intent intent = new Intent();
                // Stays null when there is no current card view or the view has no model, so the
                // extra then carries null.
                Word currentWord = null;
                final PracticeCardView currentCardView = self.getBinding().practicingFrame.getCurrentCardView();
                if (currentCardView != null) {
                    final PracticeCardModel cardModel = currentCardView.getCardModel();
                    if (cardModel != null) {
                        currentWord = cardModel.word;
                    }
                }
                intent.putExtra("com.calvoza.releam.ui.words.training.EXTRA_CURRENT_ITEM", currentWord);
                final ArrayList<PracticeCardModel> finishedCards = new ArrayList<>();
                // Only FINISHED cards count as changed; cards in any other state, such as VACANT,
                // are left out of the result.
                for (PracticeCardModel model : self.getCardQueue()) {
                    if (model.status == CardState.FINISHED) {
                        finishedCards.add(model);
                    }
                }
                final ArrayList<Word> changedWords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(finishedCards, 10));
                for (PracticeCardModel model : finishedCards) {
                    final Word word = new Word(model.word);
                    // The returned word carries the card's remembered value as learned, whether
                    // the card was marked learned or not learned.
                    word.learned = model.remembered;
                    changedWords.add(word);
                }
                intent.putExtra("com.calvoza.releam.ui.words.training.EXTRA_CHANGED_WORDS",
                        new ArrayList<>(changedWords));
                // -1 equals Activity.RESULT_OK.
                self.setResult(-1, intent);
                self.finish();
            }
            default -> {
                final PracticingActivity self = activity;
                int defaultIndex = PracticingActivity.DEFAULT_INDEX;
                self.getBinding().practicingFrame.reset();
                self.buildQueue();
                PracticingActivity.refreshWithFlags(self, 2);
                StorageUtils.logEvent(AnalyticsEvent.CONTINUE_PRACTICE, null);
            }
        }
    }
}
