/*
 * One-argument callback for the add or edit word fragment, chosen by action. Action 0 takes a code
 * string and disables the form, dialog and add-one-more button. It then hides the cancel
 * confirmation, stores the root view's height in contentHeight and fades the form out. After the
 * fade, a RunnableTask runs with the form and a PracticeDismissListener built around the code. Any
 * other action takes a Boolean and applies it to both the dialog and the add-one-more button.
 */
package app.wordedit;

import android.view.View;

import w8.Checks;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.storage2.StorageUtils;
import app.tasks.RunnableTask;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

public final class WordCodeHandler extends Lambda implements Function1 {
    public final int action;
    public final AddEditWordsDialogFragment fragment;

    public WordCodeHandler(AddEditWordsDialogFragment addEditWordsDialogFragment, int action) {
        // super(1) gives the lambda arity one; the argument's type depends on the action.
        super(1);
        this.action = action;
        this.fragment = addEditWordsDialogFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        int action = this.action;
        AddEditWordsDialogFragment this$0 = this.fragment;
        switch (action) {
            case 0:
                String code = (String) obj;
                Checks.checkNotNullParameter(code, "code");
                AddOrEditWordView addOrEditWordView = this$0.addOrEditWordView;
                if (addOrEditWordView == null) {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
                addOrEditWordView.setEnabled(false);
                this$0.setDialogEnabled(false);
                this$0.setOneMoreEnabled(false);
                View cancelConfirmView = this$0.cancelConfirmView;
                if (cancelConfirmView == null) {
                    Checks.throwUninitializedPropertyAccessException("cancelConfirmView");
                    throw null;
                }
                cancelConfirmView.setVisibility(8);
                View view = this$0.rootView;
                if (view == null) {
                    Checks.throwUninitializedPropertyAccessException("rootView");
                    throw null;
                }
                // The height is read before the fade begins, while the form is still fully laid
                // out. rootView is stored by WordEditDialogCallbacks.onShown.
                this$0.contentHeight = view.getHeight();
                AddOrEditWordView addOrEditWordView2 = this$0.addOrEditWordView;
                if (addOrEditWordView2 == null) {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
                PracticeDismissListener practiceDismissListener = new PracticeDismissListener(this$0, code, 0);
                // The RunnableTask is an end action, so it starts only when the fade to alpha 0
                // ends.
                StorageUtils.cancelAndAnimate(addOrEditWordView2).alpha(0.0f).withEndAction(new RunnableTask(addOrEditWordView2, practiceDismissListener, 12));
                return unitValue;
            default:
                // A null argument fails on unboxing with NullPointerException, and a non-Boolean
                // one with ClassCastException.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
                this$0.setDialogEnabled(booleanValue);
                this$0.setOneMoreEnabled(booleanValue);
                return unitValue;
        }
    }
}
