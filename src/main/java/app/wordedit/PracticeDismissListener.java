/*
 * A no-argument Kotlin function object: for kind 0 it passes its code to a new
 * WordEditViewCallback of kind 0, for any other kind it does nothing, and it always returns Unit.
 */
package app.wordedit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the add/edit form has faded out (kind 0): shows the word frequency chart of the code
 * (the word typed) in the dialog's container, as WordEditViewCallback kind 0 does.
 */
public final class PracticeDismissListener extends Lambda implements Function0 {
    public final AddEditWordsDialogFragment fragment;
    public final String code;
    public final int kind;

    public PracticeDismissListener(AddEditWordsDialogFragment fragment, String code, int kind) {
        // Arity 0, to match Function0.
        super(0);
        this.fragment = fragment;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            new WordEditViewCallback(fragment, 0).invoke(code);
        }
        return Unit.INSTANCE;
    }
}
