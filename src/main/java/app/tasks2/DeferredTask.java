package app.tasks2;

import w8.Checks;
import app.practice2.Topic;
import app.reflection.ValueHolder;
import app.wordedit.WordEditHost;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

import java.util.List;

/// Runs one of two deferred actions, selected by kind.

public final class DeferredTask implements Runnable {
    /**
     * Kind 0 schedules an event (that step is in DeferredTaskInternals, pending), and any other value runs the duplicate-word check. The meaning of
     * the four Object fields depends on the kind.
     */
    public final int kind;
    public final Object target;
    public final Object event;
    public final Object callback;
    public final Object extra;

    public DeferredTask(Object target, Object event, Object callback, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.event = event;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                {
                    // Show or clear the duplicate-word message if the typed word is still the one looked up.
                    ValueHolder foundWords = (ValueHolder) target;
                    String word = (String) event;
                    WordEditHost host = (WordEditHost) callback;
                    List sections = (List) extra;
                    Object found = foundWords.value;
                    // Nothing changes while the lookup result is absent or the word is null.
                    if (found != null && word != null) {
                        List foundList = (List) found;
                        AddOrEditWordView view = (AddOrEditWordView) host;
                        // The user may have typed since the lookup started. A result for an older
                        // word clears the message instead of showing it.
                        if (Checks.areEqual(view.getMFirstWordEditText().getText().toString(), word)) {
                            if (foundList.isEmpty()) {
                                view.hideError();
                            } else {
                                String message;
                                // Only the first matching section is named, and with no sections
                                // the generic message is used.
                                if (sections.isEmpty()) {
                                    message = view.getContext().getString(R.string.there_is_same_word);
                                } else {
                                    String sectionName = ((Topic) sections.get(0)).text;
                                    message = view.getContext().getString(R.string.there_is_same_word_in_section, sectionName);
                                }
                                view.showError(message, true);
                            }
                        } else {
                            view.hideError();
                        }
                    }
                    return;
                }
        }
    }
}
