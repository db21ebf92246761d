/*
 * Checks the typed text against a card's expected answer on each edit and styles the input box to
 * match. The box stays neutral while empty or while the text is a correct prefix. It turns grey
 * and invokes the card's firstImageListener when the answer is complete. It is struck through,
 * with the default colours restored and an optional shake, when the text is wrong. Mode 0 serves
 * ListeningTrainingCard and any other mode serves WordTrainingCardView, whose expected answer is
 * the translation when getReversed is true. beforeTextChanged captures the default colours before
 * afterTextChanged first needs them.
 */
package app.practice.words;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.calvoza.releam.R;

import kotlin.jvm.functions.Function0;

public final class TrainingTextWatcher implements TextWatcher {

    /**
     * Fixed per instance: 0 casts card to ListeningTrainingCard, and any other value casts it to
     * WordTrainingCardView.
     */
    public final int mode;

    /**
     * Used to resolve colours and to load the shake animation.
     */
    public final Context context;

    public final BaseCardView card;

    /**
     * -1 means not captured yet; beforeTextChanged fills it with the transparent colour, which is
     * used as the box background outside the correct state.
     */
    public int defaultTextColor;

    /**
     * Loaded on the first wrong answer and reused after that; it is null before then.
     */
    public Animation shakeAnimation;

    /**
     * Stays -1 until beforeTextChanged reads the box's stroke colour, so the colour in place
     * before the first edit is the one restored later.
     */
    public int defaultStrokeColor;

    public TrainingTextWatcher(Context context, BaseCardView baseCardView, int i) {
        this.mode = i;
        this.context = context;
        this.card = baseCardView;
        this.defaultTextColor = -1;
        this.defaultStrokeColor = -1;
    }

    public final void cancelAnimation() {
        // Every branch, whatever the mode, cancels the shake animation if it has been loaded; each
        // styling method calls this first, so a shake that is still running stops before the new
        // styling is applied.
        switch (this.mode) {
            case 0:
                switch (this.mode) {
                    case 0: {
                        Animation animation = this.shakeAnimation;
                        if (animation != null) {
                            animation.cancel();
                        }
                        break;
                    }
                    default: {
                        Animation animation = this.shakeAnimation;
                        if (animation != null) {
                            animation.cancel();
                        }
                        break;
                    }
                }
                return;
            default:
                switch (this.mode) {
                    case 0: {
                        Animation animation2 = this.shakeAnimation;
                        if (animation2 != null) {
                            animation2.cancel();
                        }
                        break;
                    }
                    default: {
                        Animation animation2 = this.shakeAnimation;
                        if (animation2 != null) {
                            animation2.cancel();
                        }
                        break;
                    }
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        boolean matches = false;
        switch (this.mode) {
            case 0:
                // Empty text resets the styling and returns before hasImage is cleared.
                if (String.valueOf(s).length() == 0) {
                    resetColors();
                    return;
                }
                ListeningTrainingCard listeningTrainingCard = (ListeningTrainingCard) this.card;
                String expected = listeningTrainingCard.getCardModel().word.getTextWithoutParentheses();
                if (s != null) {
                    // Case-insensitive prefix test over the length of s: with expected "Apple",
                    // "ap" matches, "apx" does not, and "apples" fails because the region runs
                    // past the end of "Apple".
                    if (expected != null && expected.regionMatches(true, 0, s.toString(), 0, s.length())) {
                        matches = true;
                    }
                    if (matches) {
                        // A full-length match is correct; a shorter matching prefix, such as "ap"
                        // for "Apple", stays neutral so that partial input is not shown as wrong.
                        if (expected.length() == s.length()) {
                            onAnswerCorrect();
                        } else {
                            resetColors();
                        }
                    } else {
                        onAnswerWrong();
                    }
                }
                // Cleared after every non-empty check, so a true hasImage suppresses the shake for
                // at most one wrong result.
                listeningTrainingCard.hasImage = false;
                return;
            default:
                // The WordTrainingCardView branch repeats these steps, but its expected answer
                // depends on the card's direction.
                if (String.valueOf(s).length() == 0) {
                    resetColors();
                    return;
                }
                WordTrainingCardView wordTrainingCardView = (WordTrainingCardView) this.card;
                // Reversed cards are checked against the translation form, and others against the
                // text form.
                String expectedAnswer = wordTrainingCardView.getReversed() ? wordTrainingCardView.getCardModel().word.getTranslationWithoutParentheses() : wordTrainingCardView.getCardModel().word.getTextWithoutParentheses();
                if (s != null) {
                    if (expectedAnswer != null && expectedAnswer.regionMatches(true, 0, s.toString(), 0, s.length())) {
                        matches = true;
                    }
                    if (matches) {
                        if (expectedAnswer.length() == s.length()) {
                            onAnswerCorrect();
                        } else {
                            resetColors();
                        }
                    } else {
                        onAnswerWrong();
                    }
                }
                wordTrainingCardView.hasImage = false;
                return;
        }
    }

    public final void onAnswerCorrect() {
        int i = this.mode;
        Context context = this.context;
        BaseCardView baseCardView = this.card;
        switch (i) {
            case 0:
                // -17 equals ~16, which clears Paint.STRIKE_THRU_TEXT_FLAG; both box colours then
                // become the grey training colour.
                cancelAnimation();
                ((ListeningTrainingCard) baseCardView).getTrainingWordEditText().setPaintFlags(((ListeningTrainingCard) baseCardView).getTrainingWordEditText().getPaintFlags() & (-17));
                ((ListeningTrainingCard) baseCardView).getTrainingInputLayout().setBoxBackgroundColor(ContextCompat.getColor(context, R.color.trainingBackgroundGray));
                ((ListeningTrainingCard) baseCardView).getTrainingInputLayout().setBoxStrokeColor(ContextCompat.getColor(context, R.color.trainingBackgroundGray));
                // The card's firstImageListener, when set, is invoked once the answer is complete;
                // nothing further happens if it is null.
                Function0<?> answerCallback = ((ListeningTrainingCard) baseCardView).firstImageListener;
                if (answerCallback != null) {
                    answerCallback.invoke();
                    return;
                }
                return;
            default:
                cancelAnimation();
                ((WordTrainingCardView) baseCardView).getTrainingWordEditText().setPaintFlags(((WordTrainingCardView) baseCardView).getTrainingWordEditText().getPaintFlags() & (-17));
                ((WordTrainingCardView) baseCardView).getTrainingInputLayout().setBoxBackgroundColor(ContextCompat.getColor(context, R.color.trainingBackgroundGray));
                ((WordTrainingCardView) baseCardView).getTrainingInputLayout().setBoxStrokeColor(ContextCompat.getColor(context, R.color.trainingBackgroundGray));
                Function0<?> answerCallback2 = ((WordTrainingCardView) baseCardView).firstImageListener;
                if (answerCallback2 != null) {
                    answerCallback2.invoke();
                    return;
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                // Android calls this before afterTextChanged for every edit, so the defaults exist
                // before resetColors or onAnswerWrong apply them.
                if (this.defaultTextColor == -1) {
                    this.defaultTextColor = ContextCompat.getColor(this.context, android.R.color.transparent);
                }
                if (this.defaultStrokeColor == -1) {
                    // The stroke colour is read from the layout on the first edit and kept for
                    // later restores.
                    this.defaultStrokeColor = ((ListeningTrainingCard) this.card).getTrainingInputLayout().getBoxStrokeColor();
                    return;
                }
                return;
            default:
                if (this.defaultTextColor == -1) {
                    this.defaultTextColor = ContextCompat.getColor(this.context, android.R.color.transparent);
                }
                if (this.defaultStrokeColor == -1) {
                    this.defaultStrokeColor = ((WordTrainingCardView) this.card).getTrainingInputLayout().getBoxStrokeColor();
                    return;
                }
                return;
        }
    }

    /**
     * Nothing is checked mid-edit; all the work waits for afterTextChanged.
     */
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    public final void onAnswerWrong() {
        int i = this.mode;
        Context context = this.context;
        BaseCardView baseCardView = this.card;
        switch (i) {
            case 0:
                // Wrong input sets the strike-through flag (16) and restores the captured default
                // colours.
                cancelAnimation();
                ((ListeningTrainingCard) baseCardView).getTrainingWordEditText().setPaintFlags(((ListeningTrainingCard) baseCardView).getTrainingWordEditText().getPaintFlags() | 16);
                ((ListeningTrainingCard) baseCardView).getTrainingInputLayout().setBoxBackgroundColor(this.defaultTextColor);
                ((ListeningTrainingCard) baseCardView).getTrainingInputLayout().setBoxStrokeColor(this.defaultStrokeColor);
                // The shake plays only when the card's hasImage is false; cancelAnimation above
                // has already stopped any earlier shake.
                if (!((ListeningTrainingCard) baseCardView).hasImage) {
                    if (this.shakeAnimation == null) {
                        this.shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
                    }
                    ((ListeningTrainingCard) baseCardView).getTrainingWordEditText().startAnimation(this.shakeAnimation);
                    return;
                }
                return;
            default:
                cancelAnimation();
                ((WordTrainingCardView) baseCardView).getTrainingWordEditText().setPaintFlags(((WordTrainingCardView) baseCardView).getTrainingWordEditText().getPaintFlags() | 16);
                ((WordTrainingCardView) baseCardView).getTrainingInputLayout().setBoxBackgroundColor(this.defaultTextColor);
                ((WordTrainingCardView) baseCardView).getTrainingInputLayout().setBoxStrokeColor(this.defaultStrokeColor);
                // The WordTrainingCardView path applies the same strike-through, colours and
                // hasImage check.
                if (!((WordTrainingCardView) baseCardView).hasImage) {
                    if (this.shakeAnimation == null) {
                        this.shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
                    }
                    ((WordTrainingCardView) baseCardView).getTrainingWordEditText().startAnimation(this.shakeAnimation);
                    return;
                }
                return;
        }
    }

    public final void resetColors() {
        int i = this.mode;
        BaseCardView baseCardView = this.card;
        switch (i) {
            case 0:
                // Neutral state: no strike-through, and the default colours captured in
                // beforeTextChanged.
                cancelAnimation();
                ((ListeningTrainingCard) baseCardView).getTrainingWordEditText().setPaintFlags(((ListeningTrainingCard) baseCardView).getTrainingWordEditText().getPaintFlags() & (-17));
                ((ListeningTrainingCard) baseCardView).getTrainingInputLayout().setBoxBackgroundColor(this.defaultTextColor);
                ((ListeningTrainingCard) baseCardView).getTrainingInputLayout().setBoxStrokeColor(this.defaultStrokeColor);
                return;
            default:
                cancelAnimation();
                ((WordTrainingCardView) baseCardView).getTrainingWordEditText().setPaintFlags(((WordTrainingCardView) baseCardView).getTrainingWordEditText().getPaintFlags() & (-17));
                ((WordTrainingCardView) baseCardView).getTrainingInputLayout().setBoxBackgroundColor(this.defaultTextColor);
                ((WordTrainingCardView) baseCardView).getTrainingInputLayout().setBoxStrokeColor(this.defaultStrokeColor);
                return;
        }
    }
}
