/*
 * A TextWatcher for AddOrEditWordView that acts only in onTextChanged; the other two callbacks are
 * empty. Action 0 clears the error and queues the text for search, action 1 refreshes the
 * translate button, and any other action refreshes image alpha, save state and visibility. The
 * view's searcher owns the queue that receives the input.
 */
package app.translation2;

import android.text.Editable;
import android.text.TextWatcher;

import app.share.SharedUtils;
import w8.Checks;
import app.wordedit.InputState;

import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

import java.util.concurrent.BlockingQueue;

public final class WordTextWatcher implements TextWatcher {


    public final int action;
    public final AddOrEditWordView wordView;


    public WordTextWatcher(AddOrEditWordView addOrEditWordView, int action) {
        this.action = action;
        this.wordView = addOrEditWordView;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.action) {
            case 0:
                // A null sequence becomes the text "null".
                String string = String.valueOf(charSequence);
                wordView.hideError();
                // The error is hidden on every change, but only text of two or more characters is
                // searched: "a" is skipped, "ab" is searched.
                if (string.length() > 1) {
                    // Skip the search while the text still equals the word being edited
                    if (wordView.getEditFirstWord() != null) {
                        // The comparison ignores case, so typing "Apple" while editing "apple"
                        // queues nothing.
                        String lowerCase = string.toLowerCase();
                        Checks.checkExpressionNotNull(lowerCase, "this as java.lang.String).toLowerCase()");
                        String editFirstWord = wordView.getEditFirstWord();
                        if (editFirstWord != null) {
                            editFirstWord = editFirstWord.toLowerCase();
                            Checks.checkExpressionNotNull(editFirstWord, "this as java.lang.String).toLowerCase()");
                        }
                        if (Checks.areEqual(lowerCase, editFirstWord)) {
                            return;
                        }
                    }
                    SharedUtils sharedUtils = wordView.searcher;
                    sharedUtils.getClass();
                    // Each change creates its own InputState, marked as changed, for the searcher
                    // to take from the queue.
                    InputState inputState = new InputState();
                    inputState.text = string;
                    inputState.changed = true;
                    BlockingQueue blockingQueue = sharedUtils.queue;
                    if (blockingQueue != null) {
                        // offer does not block; when the queue is full it returns false and the
                        // input is dropped. A null queue drops it too.
                        blockingQueue.offer(inputState);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (charSequence == null) {
                    // Null is replaced with the empty string, so updateTranslateButton never
                    // receives null.
                    charSequence = "";
                }
                wordView.updateTranslateButton(charSequence);
                return;
            default:
                // Used by every action other than 0 and 1.
                wordView.updateImageLayoutAlpha(true);
                wordView.notifySaveEnabled();
                wordView.updateVisibility(true);
                return;
        }
    }
}
