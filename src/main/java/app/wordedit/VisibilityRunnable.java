/*
 * Runnable steps for the add or edit word dialog fragment, chosen by action. Most actions set one
 * view's visibility, where 0 is VISIBLE, 4 INVISIBLE and 8 GONE. Action 7 resets the form after a
 * save and starts two 500 ms delayed fades. Their start and end actions are new instances with
 * actions 8, 9 and 10, so several steps run as animation callbacks. A view field that is still
 * unset makes its step throw through Checks.
 */
package app.wordedit;

import android.view.View;
import android.widget.TextView;

import w8.Checks;
import app.storage2.StorageUtils;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

public final class VisibilityRunnable implements Runnable {
    public final int action;
    public final AddEditWordsDialogFragment fragment;

    public VisibilityRunnable(AddEditWordsDialogFragment addEditWordsDialogFragment, int action) {
        this.action = action;
        this.fragment = addEditWordsDialogFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        AddEditWordsDialogFragment this$0 = this.fragment;
        switch (action) {
            case 0: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                AddOrEditWordView addOrEditWordView = this$0.addOrEditWordView;
                if (addOrEditWordView != null) {
                    // INVISIBLE hides the form but keeps its layout space, unlike GONE.
                    addOrEditWordView.setVisibility(4);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
            }
            case 1: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                View cancelConfirmView = this$0.cancelConfirmView;
                if (cancelConfirmView != null) {
                    // Shows the cancel confirmation row.
                    cancelConfirmView.setVisibility(0);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("cancelConfirmView");
                    throw null;
                }
            }
            case 2: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                AddOrEditWordView addOrEditWordView2 = this$0.addOrEditWordView;
                if (addOrEditWordView2 != null) {
                    // WordEditClickListener uses this as the start action of the form's fade-in,
                    // so the view is visible while its alpha rises.
                    addOrEditWordView2.setVisibility(0);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
            }
            case 3: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                View cancelConfirmView2 = this$0.cancelConfirmView;
                if (cancelConfirmView2 != null) {
                    // WordEditClickListener runs this as the end action of the confirmation's
                    // fade-out, so the row stops taking space only once it is fully transparent.
                    cancelConfirmView2.setVisibility(8);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("cancelConfirmView");
                    throw null;
                }
            }
            case 4: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                View oneMoreButton = this$0.oneMoreButton;
                if (oneMoreButton != null) {
                    // Shows the add-one-more button.
                    oneMoreButton.setVisibility(0);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("oneMoreButton");
                    throw null;
                }
            }
            case 5: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                View oneMoreButton2 = this$0.oneMoreButton;
                if (oneMoreButton2 != null) {
                    // Hides the button with INVISIBLE, so the views around it keep their places.
                    oneMoreButton2.setVisibility(4);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("oneMoreButton");
                    throw null;
                }
            }
            case 6: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                TextView textView = this$0.cardSavedView;
                if (textView != null) {
                    // Shows the saved notice.
                    textView.setVisibility(0);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("cardSavedView");
                    throw null;
                }
            }
            case 7: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                AddOrEditWordView addOrEditWordView3 = this$0.addOrEditWordView;
                if (addOrEditWordView3 == null) {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
                // Prepares the form for the next card. The fields are cleared first,
                // notifySaveEnabled is called on the cleared fields, and then resetState runs.
                addOrEditWordView3.clearFields();
                AddOrEditWordView addOrEditWordView4 = this$0.addOrEditWordView;
                if (addOrEditWordView4 == null) {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
                addOrEditWordView4.notifySaveEnabled();
                AddOrEditWordView addOrEditWordView5 = this$0.addOrEditWordView;
                if (addOrEditWordView5 == null) {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
                addOrEditWordView5.resetState();
                AddOrEditWordView addOrEditWordView6 = this$0.addOrEditWordView;
                if (addOrEditWordView6 == null) {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
                // Throws if the form has no first word field, before either fade is started.
                Checks.checkNotNull(addOrEditWordView6.getMFirstWordEditText());
                this$0.updateOneMoreText();
                AddOrEditWordView addOrEditWordView7 = this$0.addOrEditWordView;
                if (addOrEditWordView7 == null) {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
                // Both animators get the same 500 ms delay, so the form fades in while the saved
                // notice fades out. Action 8 makes the form visible as its fade starts, and action
                // 9 runs when it ends. Action 10 handles the notice once it is transparent.
                StorageUtils.cancelAndAnimate(addOrEditWordView7).setStartDelay(500L).alpha(1.0f).withStartAction(new VisibilityRunnable(this$0, 8)).withEndAction(new VisibilityRunnable(this$0, 9));
                TextView textView2 = this$0.cardSavedView;
                if (textView2 != null) {
                    StorageUtils.cancelAndAnimate(textView2).setStartDelay(500L).alpha(0.0f).withEndAction(new VisibilityRunnable(this$0, 10));
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("cardSavedView");
                    throw null;
                }
            }
            case 8: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                AddOrEditWordView addOrEditWordView8 = this$0.addOrEditWordView;
                if (addOrEditWordView8 != null) {
                    // Visible at the start of the fade, so the rising alpha can be seen.
                    addOrEditWordView8.setVisibility(0);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
            }
            case 9: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                AddOrEditWordView addOrEditWordView9 = this$0.addOrEditWordView;
                if (addOrEditWordView9 != null) {
                    // A view's property animator keeps settings such as the start delay for later
                    // animations on that view. The 500 ms delay is therefore set back to 0 once
                    // the fade ends.
                    StorageUtils.cancelAndAnimate(addOrEditWordView9).setStartDelay(0L);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
            }
            default: {
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(this$0, "this$0");
                TextView textView3 = this$0.cardSavedView;
                if (textView3 == null) {
                    Checks.throwUninitializedPropertyAccessException("cardSavedView");
                    throw null;
                }
                // Same delay reset for the notice, which is then set GONE so the faded notice
                // takes no space.
                StorageUtils.cancelAndAnimate(textView3).setStartDelay(0L);
                TextView textView4 = this$0.cardSavedView;
                if (textView4 != null) {
                    textView4.setVisibility(8);
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("cardSavedView");
                    throw null;
                }
            }
        }
    }
}
