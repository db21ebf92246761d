/*
 * One listener object for the fragment's ThemedDialog. onShown records the dialog's root view,
 * which WordCodeHandler later measures, and sizes the window. onEvent and onButtonClick each first
 * close the content container if it is visible. Otherwise onEvent asks for cancel confirmation or
 * discards the photo, and onButtonClick saves.
 */
package app.wordedit;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import w8.Checks;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.DialogEventListener;
import app.ui.dialog.OnDialogShowListener;
import app.ui.dialog.ThemedDialog;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

public final class WordEditDialogCallbacks implements DialogButtonListener, OnDialogShowListener, DialogEventListener {
    public final AddEditWordsDialogFragment fragment;

    public WordEditDialogCallbacks(AddEditWordsDialogFragment addEditWordsDialogFragment) {
        this.fragment = addEditWordsDialogFragment;
    }

    @Override
    public final void onShown(ThemedDialog themedDialog) {
        int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
        AddEditWordsDialogFragment this$0 = this.fragment;
        Checks.checkNotNullParameter(this$0, "this$0");
        Checks.checkNotNullParameter(themedDialog, "it");
        ViewGroup viewGroup = themedDialog.rootGroup;
        if (viewGroup == null) {
            // Failing here rather than storing null means rootView is never null after onShown
            // completes.
            throw new IllegalStateException("Root of dialog not found");
        }
        this$0.rootView = viewGroup;
        Window window = themedDialog.getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to
            // the content.
            window.setLayout(-1, -2);
        }
        Window window2 = themedDialog.getWindow();
        if (window2 != null) {
            // 16 is SOFT_INPUT_ADJUST_RESIZE: the window is resized when the keyboard opens, so
            // the input fields are not covered.
            window2.setSoftInputMode(16);
        }
    }

    @Override
    public final void onEvent(ThemedDialog themedDialog) {
        int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
        AddEditWordsDialogFragment this$0 = this.fragment;
        Checks.checkNotNullParameter(this$0, "this$0");
        Checks.checkNotNullParameter(themedDialog, "it");
        View view = this$0.viewContainer;
        if (view == null) {
            Checks.throwUninitializedPropertyAccessException("viewContainer");
            throw null;
        }
        // 0 is View.VISIBLE. An open content container takes priority, and the event then only
        // hides it.
        if (view.getVisibility() == 0) {
            this$0.hideContent();
            return;
        }
        AddOrEditWordView addOrEditWordView = this$0.addOrEditWordView;
        if (addOrEditWordView == null) {
            Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
            throw null;
        }
        // A changed form asks for confirmation before anything is lost; an unchanged one only has
        // its photo discarded.
        if (addOrEditWordView.hasChanges()) {
            this$0.showCancelConfirm();
            return;
        }
        AddOrEditWordView addOrEditWordView2 = this$0.addOrEditWordView;
        if (addOrEditWordView2 != null) {
            addOrEditWordView2.discardPhoto();
        } else {
            Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
            throw null;
        }
    }

    @Override
    public final void onButtonClick(ThemedDialog themedDialog) {
        int flag = AddEditWordsDialogFragment.DEFAULT_FLAG;
        AddEditWordsDialogFragment this$0 = this.fragment;
        Checks.checkNotNullParameter(this$0, "this$0");
        View view = this$0.viewContainer;
        if (view == null) {
            Checks.throwUninitializedPropertyAccessException("viewContainer");
            throw null;
        }
        if (view.getVisibility() == 0) {
            this$0.hideContent();
            return;
        }
        AddOrEditWordView addOrEditWordView = this$0.addOrEditWordView;
        if (addOrEditWordView != null) {
            // The main button saves with true, unlike the add-one-more click, which passes false.
            addOrEditWordView.save(true);
        } else {
            Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
            throw null;
        }
    }
}
