/*
 * Reacts to a ThemedDialog opening, for one of three dialog fragments chosen by kind. Each branch
 * casts host to the fragment type for its kind, so kind and host must match or the cast throws.
 * Kind 0 sets the topic dialog's action button from its name. Kind 1 asks the word editor view to
 * report whether saving is allowed. Any other kind enables the move dialog's action button when
 * sections are selected.
 */
package app.sectionlist;

import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

import androidx.fragment.app.DialogFragment;

import app.text.SectionListAdapterBase;
import w8.Checks;
import databinding.DialogAddEditTopicBinding;
import app.ui.dialog.DialogOpenListener;
import app.ui.dialog.ThemedDialog;
import app.util.text.StringUtils;
import app.wordedit.AddEditWordsDialogFragment;
import app.wordedit.MoveWordsDialogFragment;

public final class DialogShowListener implements DialogOpenListener {
    public final int kind;
    public final DialogFragment host;

    public DialogShowListener(DialogFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onOpen(ThemedDialog dialog) {
        // Starts as enabled and is cleared only for a blank topic name.
        boolean enabled = true;
        int i;
        switch (this.kind) {
            case 0:
                AddEditTopicDialog topicDialog = (AddEditTopicDialog) this.host;
                i = AddEditTopicDialog.DEFAULT_ID;
                Checks.checkNotNullParameter(topicDialog, "this$0");
                DialogAddEditTopicBinding topicBinding = topicDialog.binding;
                if (topicBinding == null) {
                    Checks.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (StringUtils.trim(topicBinding.text.getText().toString()).toString().length() <= 0) {
                    enabled = false;
                }
                // This branch updates the fragment's own dialog from getDialog() rather than the
                // dialog argument, and does nothing when that is null.
                ThemedDialog shownDialog = (ThemedDialog) topicDialog.getDialog();
                if (shownDialog != null) {
                    shownDialog.setActionButtonEnabled(enabled);
                    return;
                }
                return;
            case 1:
                AddEditWordsDialogFragment wordsDialog = (AddEditWordsDialogFragment) this.host;
                i = AddEditWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(wordsDialog, "this$0");
                AddOrEditWordView addOrEditWordView = wordsDialog.addOrEditWordView;
                if (addOrEditWordView != null) {
                    // Throws through Checks when the word view has not been assigned yet.
                    addOrEditWordView.notifySaveEnabled();
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("addOrEditWordView");
                    throw null;
                }
            default:
                MoveWordsDialogFragment moveDialog = (MoveWordsDialogFragment) this.host;
                i = MoveWordsDialogFragment.DEFAULT_FLAG;
                Checks.checkNotNullParameter(moveDialog, "this$0");
                SectionListAdapterBase sectionAdapterSelection = moveDialog.adapter;
                if (sectionAdapterSelection == null) {
                    Checks.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else if (sectionAdapterSelection.getSelectedCount() != 0) {
                    dialog.setActionButtonEnabled(true);
                    return;
                } else {
                    return;
                }
        }
    }
}
