/*
 * Handles the action button of a topic picker. For kind 17 it takes the first picked topic from
 * the dialog's adapter and delivers it, preferring the target fragment's onActivityResult and
 * falling back to a hosting activity that implements MoveWordsDialogListener. With neither one
 * present, the pick is dropped.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.practice2.Topic;
import app.text.AddTopicAction;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.ThemedDialog;
import app.wordedit.MoveWordsDialogFragment;
import app.wordedit.MoveWordsDialogListener;

/**
 * The action button of a topic picker; kind names the picker. 17: the move-words dialog, which
 * hands the picked topic to its target fragment as the result
 * "com.releam.MoveWordsDialog.copy", or else to a hosting MoveWordsDialogListener.
 */
public final class MoveWordsButtonListener implements DialogButtonListener {
    public final MoveWordsDialogFragment fragment;
    public final int kind;

    public MoveWordsButtonListener(MoveWordsDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(ThemedDialog dialog) {
        // Any other kind does nothing at all.
        if (kind != 17) {
            return;
        }
        List selection = fragment.adapter.getSelection();
        // The button is enabled only with a pick, so an empty selection sends nothing.
        if (selection.isEmpty()) {
            return;
        }
        // Only the first selected item is used, and it must be an AddTopicAction or the cast
        // throws.
        Topic topic = ((AddTopicAction) selection.get(0)).topic;
        Fragment target = fragment.getTargetFragment();
        if (target != null) {
            Intent data = new Intent().putExtra("com.releam.MoveWordsDialog.copy", topic);
            // Called directly, with the fragment's request code and RESULT_OK, rather than through
            // the framework.
            target.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, data);
        } else if (fragment.getActivity() instanceof MoveWordsDialogListener) {
            ((MoveWordsDialogListener) fragment.getActivity()).onSectionSelected(topic);
        }
    }
}
