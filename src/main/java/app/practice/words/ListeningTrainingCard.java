/*
 * Word card whose answer is typed into a text field, which a mode 0 TrainingTextWatcher checks on
 * each edit. createView inflates the layout and copies its views into fields inherited from
 * BaseCardView. bindViews then fills the hint texts, wires the click listeners and restores the
 * input that bind kept. getCardState packages the word and the current text into a
 * PracticeCardState, and bind reads a typedAnswer back from such a state. reset moves focus to the
 * field through a posted DelayedAction.
 */
package app.practice.words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

import app.binding.PracticeMarksBaseBinding;
import app.binding.WordPagerCardBaseBinding;
import app.learn.listeners.WordLearnLongClickListener;
import app.practice.card.PracticeCardView;
import app.practice2.PracticeCardModel;
import app.practice2.PracticeCardState;
import app.practice2.Topic;
import app.practice2.Word;
import app.storage.DetachCheckRunnable;
import app.storage2.StorageUtils;
import w8.Checks;

public final class ListeningTrainingCard extends BaseCardView {

    /**
     * Hint views for the word and its translation; they are null until createView runs, and
     * bindViews throws through throwUninitialized if it is used before then.
     */
    public TextView hintFirstWord;
    public TextView hintSecondWord;
    /**
     * Dismissed and set to null by DelayedAction with a non-zero mode.
     */
    public PopupWindow popupWindow;
    /**
     * Mode 0 watcher that styles the input box as the typed text is compared with the word; one
     * instance is created per card.
     */
    public final TrainingTextWatcher textWatcher;
    /**
     * Text to put back into the field in bindViews; it is never null, because bind maps a missing
     * state or answer to an empty string.
     */
    public String savedInput = "";

    public ListeningTrainingCard(Context context, PracticeCardView practiceCardView) {
        super(context, practiceCardView);
        this.textWatcher = new TrainingTextWatcher(context, this, 0);
    }

    @Override // app.practice.words.BaseCardView
    public final void reset() {
        // Posting the focus request on the field's queue runs it after work already pending on
        // that view, rather than during reset itself.
        DelayedAction focusAction = new DelayedAction(this, 0);
        View trainingWordEditText = getTrainingWordEditText();
        trainingWordEditText.post(new DetachCheckRunnable(1, trainingWordEditText, focusAction));
    }

    @Override // app.practice.words.BaseCardView
    public final void bind(PracticeCardModel practiceCardModel, Topic topic, PracticeCardState practiceCardState) {
        String typedAnswer;
        // savedInput is recorded before delegating to the base bind; bindViews, not bind, writes
        // it into the field.
        this.savedInput = (practiceCardState == null || (typedAnswer = practiceCardState.typedAnswer) == null) ? "" : typedAnswer;
        super.bind(practiceCardModel, topic, practiceCardState);
    }

    @Override // app.practice.words.BaseCardView
    public final View createView(LayoutInflater inflater) {
        // Inflates into the callbacks container with attachToParent true, so the layout becomes a
        // child of that view at once.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_word_training_listening, this.callbacks, true);
        Checks.checkNotNullExpressionValue(binding, "inflate(...)");
        // The base binding's fields are named apart from the view ids; the comments name the ids.
        WordPagerCardBaseBinding wordPagerCardBaseBinding = (WordPagerCardBaseBinding) binding;
        // The binding cast above throws ClassCastException if the layout yields another binding
        // class; each required view is then checked and stored in an inherited field.
        ScrollView scrollView = wordPagerCardBaseBinding.scrollView;
        Checks.checkNotNullExpressionValue(scrollView, "cardScroll");
        this.cardScroll = scrollView;
        FrameLayout frameLayout = wordPagerCardBaseBinding.associatedImageLayout;
        Checks.checkNotNullExpressionValue(frameLayout, "hintCardView");
        this.hintViewGroup = frameLayout;
        LinearLayout linearLayout = wordPagerCardBaseBinding.textLayout;
        Checks.checkNotNullExpressionValue(linearLayout, "hintContent");
        this.hintContent = linearLayout;
        ScrollView scrollView2 = wordPagerCardBaseBinding.cardScrollView;
        Checks.checkNotNullExpressionValue(scrollView2, "hintScroll");
        this.hintScroll = scrollView2;
        TextView textView = wordPagerCardBaseBinding.pagesCountText;
        Checks.checkNotNullExpressionValue(textView, "tvHintFirstWordTraining");
        this.hintFirstWord = textView;
        TextView textView2 = wordPagerCardBaseBinding.usageExampleText;
        Checks.checkNotNullExpressionValue(textView2, "tvHintSecondWordTraining");
        this.hintSecondWord = textView2;
        CircularImageView circularImageView = wordPagerCardBaseBinding.expandedImage;
        Checks.checkNotNullExpressionValue(circularImageView, "imvAssociatedTraining");
        this.trainingPhotoView = circularImageView;
        CircularImageView circularImageView2 = wordPagerCardBaseBinding.associatedPhoto;
        Checks.checkNotNullExpressionValue(circularImageView2, "expandedImageTraining");
        this.expandedImageView = circularImageView2;
        FrameLayout frameLayout2 = wordPagerCardBaseBinding.imageLayout;
        Checks.checkNotNullExpressionValue(frameLayout2, "editTrainingWordFrame");
        this.wrapperEditText = frameLayout2;
        TextInputEditText textInputEditText = wordPagerCardBaseBinding.inputEditText;
        Checks.checkNotNullExpressionValue(textInputEditText, "edtTrainingWord");
        this.trainingWordEditText = textInputEditText;
        WordPagerCardView wordPagerCardView = wordPagerCardBaseBinding.wordPagerCard;
        Checks.checkNotNullExpressionValue(wordPagerCardView, "card");
        this.cardView = wordPagerCardView;
        TextInputLayout textInputLayout = wordPagerCardBaseBinding.hintInputLayout;
        Checks.checkNotNullExpressionValue(textInputLayout, "trainingInputLayout");
        this.trainingInputLayout = textInputLayout;
        // The idle, loading and progress views are stored without a check and may be null;
        // bindViews tests idleView and idleIcon before using them.
        this.idleView = wordPagerCardBaseBinding.emptyStateIcon;
        this.loadingView = wordPagerCardBaseBinding.voiceProgress;
        this.idleContainer = wordPagerCardBaseBinding.emptyStateLayout;
        ConstraintLayout constraintLayout = wordPagerCardBaseBinding.contentLayout;
        Checks.checkNotNullExpressionValue(constraintLayout, "cardContent");
        this.cardContent = constraintLayout;
        // The learned, not-learned and skip marks come from the included layout's nested binding.
        PracticeMarksBaseBinding practiceMarksBaseBinding = wordPagerCardBaseBinding.ttsIncludedLayout;
        TextView textView3 = practiceMarksBaseBinding.learnedMark;
        Checks.checkNotNullExpressionValue(textView3, "learnedMark");
        this.learnedMark = textView3;
        TextView textView4 = practiceMarksBaseBinding.notLearnedMark;
        Checks.checkNotNullExpressionValue(textView4, "notLearnedMark");
        this.notLearnedMark = textView4;
        TextView textView5 = practiceMarksBaseBinding.skipMark;
        Checks.checkNotNullExpressionValue(textView5, "skipMark");
        this.skipMark = textView5;
        ImageView imageView = wordPagerCardBaseBinding.hintImage;
        Checks.checkNotNullExpressionValue(imageView, "hint");
        this.hintButton = imageView;
        TextView textView6 = wordPagerCardBaseBinding.firstWordText;
        Checks.checkNotNullExpressionValue(textView6, "cardsCount");
        this.cardsCount = textView6;
        TextView textView7 = wordPagerCardBaseBinding.secondWordText;
        Checks.checkNotNullExpressionValue(textView7, "cardsLeftText");
        this.cardsLeftText = textView7;
        this.idleIcon = wordPagerCardBaseBinding.ttsImage;
        this.loadingSpinner = wordPagerCardBaseBinding.ttsProgress;
        this.progressContainer = wordPagerCardBaseBinding.ttsButtonLayout;
        // The returned root is the inflated layout, which is already attached to callbacks.
        View view = wordPagerCardBaseBinding.getRoot();
        Checks.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override // app.practice.words.BaseCardView
    public final PracticeCardState getCardState() {
        // Snapshot for saving: the current word plus the exact text in the field.
        PracticeCardModel cardModel = getCardModel();
        String typedText = String.valueOf(getTrainingWordEditText().getText());
        Word word = cardModel.word;
        return new PracticeCardState(word, null, typedText, 2);
    }

    @Override // app.practice.words.BaseCardView
    public final void bindViews() {
        // The base binding runs first; the rest uses fields that createView assigned.
        super.bindViews();
        TextView textView = this.hintFirstWord;
        if (textView == null) {
            Checks.throwUninitialized("mHintFirstWordTextView");
            throw null;
        }
        // Both hint views get their text size scaled before their text is set.
        StorageUtils.scaleTextSize(textView);
        TextView textView2 = this.hintSecondWord;
        if (textView2 == null) {
            Checks.throwUninitialized("mHintSecondWordTextView");
            throw null;
        }
        StorageUtils.scaleTextSize(textView2);
        TextView textView3 = this.hintFirstWord;
        if (textView3 == null) {
            Checks.throwUninitialized("mHintFirstWordTextView");
            throw null;
        }
        textView3.setText(getCardModel().word.text);
        TextView textView4 = this.hintSecondWord;
        if (textView4 == null) {
            Checks.throwUninitialized("mHintSecondWordTextView");
            throw null;
        }
        textView4.setText(getCardModel().word.translation);
        TextView textView5 = this.hintFirstWord;
        if (textView5 == null) {
            Checks.throwUninitialized("mHintFirstWordTextView");
            throw null;
        }
        // The content descriptions give accessibility services the word and the translation inside
        // formatted strings.
        textView5.setContentDescription(this.context.getString(R.string.word_to_learn_description, getCardModel().word.text));
        TextView textView6 = this.hintSecondWord;
        if (textView6 == null) {
            Checks.throwUninitialized("mHintSecondWordTextView");
            throw null;
        }
        textView6.setContentDescription(this.context.getString(R.string.description_description, getCardModel().word.translation));
        // Each HintClickListener gets its own mode: 0 for the photo, 1 for the idle view, 2 for
        // the hint button, 3 for the hint content and 4 for the idle icon.
        getTrainingPhotoView().setOnClickListener(new HintClickListener(this, 0));
        // The watcher is attached before setText, so restoring savedInput runs the answer check at
        // once and the box shows the restored text as correct, partial or wrong.
        getTrainingWordEditText().addTextChangedListener(this.textWatcher);
        getTrainingWordEditText().setText(this.savedInput);
        // The cursor goes to the end of the restored text; an empty string puts it at 0.
        getTrainingWordEditText().setSelection(this.savedInput.length());
        View view = this.idleView;
        if (view != null) {
            view.setOnClickListener(new HintClickListener(this, 1));
        }
        getHintButton().setOnClickListener(new HintClickListener(this, 2));
        getHintContent().setOnClickListener(new HintClickListener(this, 3));
        View view2 = this.idleIcon;
        if (view2 != null) {
            view2.setOnClickListener(new HintClickListener(this, 4));
        }
        View view3 = this.idleIcon;
        if (view3 != null) {
            // A long press on the idle icon uses WordLearnLongClickListener mode 2, alongside its
            // mode 4 click.
            view3.setOnLongClickListener(new WordLearnLongClickListener(this, 2));
        }
        InputFocus.prepareInput(getTrainingWordEditText());
    }

    @Override // app.practice.words.BaseCardView
    public final void setEnabled(boolean z) {
        // Disabling also clears both focus flags on the field, so a disabled card cannot take
        // focus by touch or by keyboard navigation.
        getCardScroll().setEnabled(z);
        getCardContent().setEnabled(z);
        getTrainingWordEditText().setEnabled(z);
        getTrainingWordEditText().setFocusable(z);
        getTrainingWordEditText().setFocusableInTouchMode(z);
    }
}
