/*
 * Click handler for the add or edit word fragment, chosen by action. Action 0 logs the
 * add-one-more event and saves the form with false. Action 1 discards the form's photo. Any other
 * action backs out of the close confirmation, but only while the fragment's closing flag is set.
 */
package app.wordedit;

import android.view.View;
import android.widget.LinearLayout;

import analytics.AnalyticsEvent;
import w8.Checks;
import app.storage2.StorageUtils;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

public final class WordEditClickListener implements View.OnClickListener {
    public final int action;
    public final AddEditWordsDialogFragment fragment;

    public WordEditClickListener(AddEditWordsDialogFragment addEditWordsDialogFragment, int action) {
        this.action = action;
        this.fragment = addEditWordsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        AddEditWordsDialogFragment this$0 = this.fragment;
        switch (action) {
            case 0: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                // The event is logged before save is called, so it is recorded whatever the save
                // then does.
                StorageUtils.logEvent(AnalyticsEvent.ADD_ONE_MORE_CARD, null);
                AddOrEditWordView addOrEditWordView = this$0.addOrEditWordView;
                if (addOrEditWordView != null) {
                    // Passes false, where the dialog's main button in WordEditDialogCallbacks
                    // passes true.
                    addOrEditWordView.save(false);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
            }
            case 1: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                AddOrEditWordView addOrEditWordView2 = this$0.addOrEditWordView;
                if (addOrEditWordView2 != null) {
                    addOrEditWordView2.discardPhoto();
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
            }
            default: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                // Clearing closing first makes a second click before the fades finish do nothing.
                // With closing already false, the click is ignored.
                if (this$0.closing) {
                    this$0.closing = false;
                    AddOrEditWordView addOrEditWordView3 = this$0.addOrEditWordView;
                    if (addOrEditWordView3 == null) {
                        Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                        throw null;
                    }
                    // Action 2 makes the form visible as its fade-in starts, and action 3 sets the
                    // confirmation row GONE once its fade-out ends. The two fades run at the same
                    // time.
                    StorageUtils.cancelAndAnimate(addOrEditWordView3).alpha(1.0f).withStartAction(new VisibilityRunnable(this$0, 2));
                    LinearLayout linearLayout = this$0.cancelConfirmView;
                    if (linearLayout == null) {
                        Checks.throwUninitializedPropertyAccessException("cancelConfirmView");
                        throw null;
                    }
                    StorageUtils.cancelAndAnimate(linearLayout).alpha(0.0f).withEndAction(new VisibilityRunnable(this$0, 3));
                    AddOrEditWordView addOrEditWordView4 = this$0.addOrEditWordView;
                    if (addOrEditWordView4 != null) {
                        // Called after the form is restored, so the save state is worked out again
                        // for the form as it now is.
                        addOrEditWordView4.notifySaveEnabled();
                        return;
                    } else {
                        Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                        throw null;
                    }
                }
                return;
            }
        }
    }
}
