/*
 * Fits the second word of a word-choosing or word-training card into the words area after each
 * layout pass, truncating it and showing a separator when it is too tall. The first pass measures
 * the text's untruncated height and caches it in the card's wordIndex. Later passes compare that
 * height with the words layout, set maxLines and separator visibility, and record the callbacks
 * view's height in previousWordIndex. The ignoreLayout flag lets a callback skip the pass that its
 * own setMaxLines call triggers. Mode 0 handles WordChoosingCardView and any other mode handles
 * WordTrainingCardView.
 */
package app.practice.words;

import android.view.View;
import android.widget.TextView;

import app.storage.DetachCheckRunnable;
import w8.Checks;

public final class HintLayoutListener implements View.OnLayoutChangeListener {

    /**
     * Selects the card subclass that card is cast to; a card of another class throws
     * ClassCastException.
     */
    public final int mode;

    public final BaseCardView card;

    /**
     * Set when a training-path pass changed maxLines, so the next callback returns at once and
     * clears it.
     */
    public boolean ignoreLayout;

    public HintLayoutListener(BaseCardView card, int i) {
        this.mode = i;
        this.card = card;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // When the max lines change, the layout pass caused by that change is skipped
        boolean skipNextLayout = false;
        // Stays true only on the training path; the non-training path sets it false so that the
        // layout pass caused by its own maxLines change is measured again.
        boolean skipIfChanged = true;
        // Integer.MAX_VALUE means no line limit; it is replaced only when the text overflows
        // outside training mode.
        int maxLines = Integer.MAX_VALUE;
        switch (this.mode) {
            case 0: {
                WordChoosingCardView wordChoosingCardView = (WordChoosingCardView) this.card;
                // The first callback after the card loads is consumed without measuring.
                if (wordChoosingCardView.isFirstLoad) {
                    wordChoosingCardView.isFirstLoad = false;
                    return;
                }
                if (this.ignoreLayout) {
                    this.ignoreLayout = false;
                    return;
                }
                TextView textView = wordChoosingCardView.secondWordView;
                if (textView == null) {
                    Checks.throwUninitialized("mSecondWordTextView");
                    throw null;
                }
                // -1 means the full height has not been measured yet; if a limit is still set, it
                // is lifted and the method returns so the next pass measures untruncated text.
                if (wordChoosingCardView.wordIndex == -1) {
                    if (textView.getMaxLines() == Integer.MAX_VALUE) {
                        // Full text height is line height times line count, e.g. 48 px lines times
                        // 5 lines gives 240.
                        wordChoosingCardView.wordIndex = textView.getLineHeight() * textView.getLineCount();
                    } else {
                        textView.setMaxLines(Integer.MAX_VALUE);
                        return;
                    }
                }
                int layoutHeight = wordChoosingCardView.getWordsLayout().getMeasuredHeight();
                // True when the full text is taller than the words layout, meaning it would
                // overflow.
                wordChoosingCardView.isAnswerChecked = wordChoosingCardView.wordIndex > layoutHeight;
                View callbacks = wordChoosingCardView.callbacks;
                // In training mode the text is not truncated here: unless the pass is skipped,
                // only growth of the callbacks view beyond a recorded height is handled, by hiding
                // the scroll bar and posting a CardRunnable, and the method returns before the
                // separator or previousWordIndex change.
                if (wordChoosingCardView.isTrainingMode) {
                    if (!wordChoosingCardView.isSkipped) {
                        if (wordChoosingCardView.previousWordIndex != -1 && callbacks.getMeasuredHeight() > wordChoosingCardView.previousWordIndex) {
                            wordChoosingCardView.getCardScroll().setVerticalScrollBarEnabled(false);
                            callbacks.post(new DetachCheckRunnable(1, callbacks, new CardRunnable(wordChoosingCardView, 0)));
                        }
                        return;
                    }
                    // A skipped pass clears both flags and falls through, hiding the separator and
                    // restoring the unlimited line count.
                    wordChoosingCardView.isSkipped = false;
                    wordChoosingCardView.isAnswerChecked = false;
                } else {
                    if (wordChoosingCardView.isAnswerChecked) {
                        View view = wordChoosingCardView.separatorView;
                        if (view == null) {
                            Checks.throwUninitialized("mArrowIcon");
                            throw null;
                        }
                        // Lines that fit below the separator: a 300 px layout, a 24 px separator
                        // and 46 px lines give 276 / 46 = 6 lines, with the remainder dropped by
                        // integer division.
                        maxLines = (layoutHeight - view.getMeasuredHeight()) / textView.getLineHeight();
                    }
                    skipIfChanged = false;
                }
                View view2 = wordChoosingCardView.separatorView;
                if (view2 == null) {
                    Checks.throwUninitialized("mArrowIcon");
                    throw null;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so the separator shows only when the text
                // overflows.
                view2.setVisibility(wordChoosingCardView.isAnswerChecked ? 0 : 8);
                // Stored so that the next training-mode pass can tell whether the callbacks view
                // has grown.
                wordChoosingCardView.previousWordIndex = callbacks.getMeasuredHeight();
                if (textView.getMaxLines() != maxLines) {
                    textView.setMaxLines(maxLines);
                    skipNextLayout = skipIfChanged;
                }
                this.ignoreLayout = skipNextLayout;
                return;
            }
            default: {
                // Same steps as mode 0 for a WordTrainingCardView; the posted action is
                // DeferredAction instead of CardRunnable.
                WordTrainingCardView wordTrainingCardView = (WordTrainingCardView) this.card;
                if (wordTrainingCardView.isFirstLoad) {
                    wordTrainingCardView.isFirstLoad = false;
                    return;
                }
                if (this.ignoreLayout) {
                    this.ignoreLayout = false;
                    return;
                }
                TextView textView2 = wordTrainingCardView.mSecondWordTextView;
                if (textView2 == null) {
                    Checks.throwUninitialized("mSecondWordTextView");
                    throw null;
                }
                if (wordTrainingCardView.wordIndex == -1) {
                    if (textView2.getMaxLines() == Integer.MAX_VALUE) {
                        wordTrainingCardView.wordIndex = textView2.getLineHeight() * textView2.getLineCount();
                    } else {
                        textView2.setMaxLines(Integer.MAX_VALUE);
                        return;
                    }
                }
                int layoutHeight2 = wordTrainingCardView.getWordsLayout().getMeasuredHeight();
                wordTrainingCardView.isAnswerChecked = wordTrainingCardView.wordIndex > layoutHeight2;
                View callbacks2 = wordTrainingCardView.callbacks;
                if (wordTrainingCardView.isTrainingMode) {
                    if (!wordTrainingCardView.isSkipped) {
                        if (wordTrainingCardView.previousWordIndex != -1 && callbacks2.getMeasuredHeight() > wordTrainingCardView.previousWordIndex) {
                            wordTrainingCardView.getCardScroll().setVerticalScrollBarEnabled(false);
                            callbacks2.post(new DetachCheckRunnable(1, callbacks2, new DeferredAction(wordTrainingCardView, 1)));
                        }
                        return;
                    }
                    wordTrainingCardView.isSkipped = false;
                    wordTrainingCardView.isAnswerChecked = false;
                } else {
                    if (wordTrainingCardView.isAnswerChecked) {
                        View view3 = wordTrainingCardView.separatorView;
                        if (view3 == null) {
                            Checks.throwUninitialized("mArrowIcon");
                            throw null;
                        }
                        maxLines = (layoutHeight2 - view3.getMeasuredHeight()) / textView2.getLineHeight();
                    }
                    skipIfChanged = false;
                }
                View view4 = wordTrainingCardView.separatorView;
                if (view4 == null) {
                    Checks.throwUninitialized("mArrowIcon");
                    throw null;
                }
                view4.setVisibility(wordTrainingCardView.isAnswerChecked ? 0 : 8);
                wordTrainingCardView.previousWordIndex = callbacks2.getMeasuredHeight();
                if (textView2.getMaxLines() != maxLines) {
                    textView2.setMaxLines(maxLines);
                    skipNextLayout = skipIfChanged;
                }
                this.ignoreLayout = skipNextLayout;
                return;
            }
        }
    }
}
