/*
 * Callback that takes a translation outcome as a String and updates an AddOrEditWordView. With
 * mode 0 the text is a translated result that fills mSecondWordEditText; with any other mode it is
 * an error message passed to showError. invoke casts its one argument and hands it to handle,
 * which switches on the same mode. Both paths hide the progress view and the translate button.
 * Each widget field must already be set, or handle stops at the first unset one and keeps only the
 * changes made before it.
 */
package app.translation2;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

import w8.Checks;

import kotlin.jvm.functions.Function1;

public final class TranslationResultHandler extends Lambda implements Function1 {

    public final AddOrEditWordView view;

    /**
     * Picks the branch in both invoke and handle: 0 means success and every other value means
     * failure.
     */
    public final int mode;

    public TranslationResultHandler(AddOrEditWordView view, int mode) {
        // Arity 1 tells the Lambda base class that this function takes one argument.
        super(1);
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        // Whatever the mode, invoke returns the shared Unit instance. A non-String argument
        // fails the cast with ClassCastException.
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                handle((String) obj);
                return unit;
            }
            default: {
                handle((String) obj);
                return unit;
            }
        }
    }

    public final void handle(String text) {
        AddOrEditWordView view = this.view;
        switch (mode) {
            case 0: {
                // In the success branch a null text fails this check, under the name "result",
                // before any view is touched.
                Checks.checkNotNullParameter(text, "result");
                TextView mSecondWordEditText = view.mSecondWordEditText;
                if (mSecondWordEditText == null) {
                    Checks.throwUninitializedPropertyAccessException("mSecondWordEditText");
                    // throw null makes sure control never goes past a missing field, whatever the
                    // call above does.
                    throw null;
                }
                mSecondWordEditText.setText(text);
                View btnTranslateProgress = view.btnTranslateProgress;
                if (btnTranslateProgress == null) {
                    Checks.throwUninitializedPropertyAccessException("btnTranslateProgress");
                    throw null;
                }
                btnTranslateProgress.setVisibility(View.GONE);
                View btnTranslate = view.btnTranslate;
                if (btnTranslate == null) {
                    Checks.throwUninitializedPropertyAccessException("btnTranslate");
                    throw null;
                }
                btnTranslate.setVisibility(View.GONE);
                View btnTranslateAgain = view.btnTranslate;
                if (btnTranslateAgain == null) {
                    Checks.throwUninitializedPropertyAccessException("btnTranslate");
                    throw null;
                }
                // After a successful result the button is also disabled, so it stays inert even if
                // its visibility later changes.
                btnTranslateAgain.setEnabled(false);
                return;
            }
            default: {
                // In the failure branch the text field is left as it was; only the progress view
                // and button are reset before the message goes to showError with false.
                Checks.checkNotNullParameter(text, "error");
                View btnTranslateProgress = view.btnTranslateProgress;
                if (btnTranslateProgress == null) {
                    Checks.throwUninitializedPropertyAccessException("btnTranslateProgress");
                    throw null;
                }
                btnTranslateProgress.setVisibility(View.GONE);
                View btnTranslate = view.btnTranslate;
                if (btnTranslate == null) {
                    Checks.throwUninitializedPropertyAccessException("btnTranslate");
                    throw null;
                }
                btnTranslate.setVisibility(View.GONE);
                View btnTranslateAgain = view.btnTranslate;
                if (btnTranslateAgain == null) {
                    Checks.throwUninitializedPropertyAccessException("btnTranslate");
                    throw null;
                }
                btnTranslateAgain.setVisibility(View.GONE);
                view.showError(text, false);
            }
        }
    }
}
