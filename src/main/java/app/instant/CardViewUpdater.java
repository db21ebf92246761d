/*
 * Applies one visibility or reset step to the instant word card screen, chosen by the action code.
 * Codes 0 to 4 show or hide the action view, the one-more counter and the done label, using View
 * visibility constants 0 (visible), 4 (invisible) and 8 (gone). Code 5 resets the entry form for
 * the next card and starts two animations delayed by 500 ms. Those animations create new instances
 * with codes 6 and 7, so one step schedules the next.
 */
package app.instant;

import android.view.View;
import android.widget.TextView;

import app.binding.TopicsWordBindingBase;
import app.storage2.StorageUtils;

import com.calvoza.releam.instant.InstantWordCardActivity;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

/**
 * Runs one of the card screen's view steps, picked by {@code action}.
 */
public final class CardViewUpdater implements Runnable {
    public final int action;
    public final InstantWordCardActivity activity;

    public CardViewUpdater(InstantWordCardActivity instantWordCardActivity, int action) {
        this.action = action;
        this.activity = instantWordCardActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        InstantWordCardActivity instantWordCardActivity = this.activity;
        switch (action) {
            case 0:
                View view = instantWordCardActivity.getBinding().action;
                view.setVisibility(0);
                return;
            case 1:
                View view2 = instantWordCardActivity.getBinding().action;
                // Value 4 hides the view but keeps its layout space, unlike the 8 used in the
                // default branch.
                view2.setVisibility(4);
                return;
            case 2:
                TextView textView = instantWordCardActivity.getBinding().oneMore;
                textView.setVisibility(0);
                return;
            case 3:
                TextView textView2 = instantWordCardActivity.getBinding().oneMore;
                textView2.setVisibility(4);
                return;
            case 4:
                TextView textView3 = instantWordCardActivity.getBinding().tvDone;
                textView3.setVisibility(0);
                return;
            case 5:
                instantWordCardActivity.getBinding().addOrEditWordView.clearFields();
                instantWordCardActivity.getBinding().addOrEditWordView.notifySaveEnabled();
                instantWordCardActivity.getBinding().addOrEditWordView.resetState();
                TopicsWordBindingBase binding = instantWordCardActivity.getBinding();
                // The counter shows the next card's number: with savedCardCount 2 the text becomes
                // +3.
                String prefixedNumber = "+" + (instantWordCardActivity.savedCardCount + 1);
                binding.oneMore.setText(prefixedNumber);
                AddOrEditWordView addOrEditWordView = instantWordCardActivity.getBinding().addOrEditWordView;
                // The form fades to full alpha after 500 ms, and code 6 makes it visible as that
                // fade starts.
                StorageUtils.cancelAndAnimate(addOrEditWordView).setStartDelay(500L).alpha(1.0f).withStartAction(new CardViewUpdater(instantWordCardActivity, 6));
                TextView textView5 = instantWordCardActivity.getBinding().tvDone;
                // At the same time the done label fades out, and code 7, handled by the default
                // branch, then removes it from layout.
                StorageUtils.cancelAndAnimate(textView5).setStartDelay(500L).alpha(0.0f).withEndAction(new CardViewUpdater(instantWordCardActivity, 7));
                return;
            case 6:
                AddOrEditWordView addOrEditWordView2 = instantWordCardActivity.getBinding().addOrEditWordView;
                addOrEditWordView2.setVisibility(0);
                return;
            // Reached by code 7 and by any code outside 0 to 6.
            default:
                TextView textView6 = instantWordCardActivity.getBinding().tvDone;
                textView6.setVisibility(8);
                return;
        }
    }
}
