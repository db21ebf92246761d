/*
 * Routes clicks from the add/edit topic dialog's views to that dialog. The clickAction given at
 * construction picks what happens: dismissing the dialog, or starting the language picker whose
 * result the dialog handles in its onActivityResult.
 */
package app.sectionlist;

import android.view.View;

import com.calvoza.releam.ui.language.SelectLanguageActivity;

import w8.Checks;

public final class AddEditTopicClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor: AddEditTopicDialog passes 0 for its close icon and 1 for its
     * language row.
     */
    public final int clickAction;
    public final AddEditTopicDialog dialog;

    public AddEditTopicClickListener(AddEditTopicDialog dialog, int clickAction) {
        this.clickAction = clickAction;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int dialogClickAction = this.clickAction;
        AddEditTopicDialog d = this.dialog;
        // 0 closes the dialog, any other action opens the language picker
        switch (dialogClickAction) {
            case 0:
                int i = AddEditTopicDialog.DEFAULT_ID;
                Checks.checkNotNullParameter(d, "this$0");
                d.dismiss();
                return;
            default:
                i = AddEditTopicDialog.DEFAULT_ID;
                Checks.checkNotNullParameter(d, "this$0");
                // Request code 4 must match the check in AddEditTopicDialog.onActivityResult,
                // which reads the picked language from the result.
                d.startActivityForResult(SelectLanguageActivity.Companion.newIntent(d.requireContext()), 4);
                return;
        }
    }
}
