/*
 * Builds and fills the view of a word-memorizing practice card. The constructor fixes which of two
 * layouts is used. createView inflates that layout and copies its child views into fields
 * inherited from BaseCardView. bindViews then reads those fields to show the word and attach click
 * handlers, so createView must run before bindViews. The two layouts fill partly different sets of
 * fields, and bindViews allows for this with null checks.
 */
package app.practice.words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.binding.LearnCardBaseBinding;
import app.binding.PracticeCardBindingBase;
import app.practice.card.PracticeCardView;
import app.storage2.StorageUtils;
import com.calvoza.releam.R;

/**
 * Класс View карточки обучения слов
 */
public final class WordTrainingMemorizingView extends BaseCardView {

    // Выбирает разметку и меняет местами основной и второй текст слова
    public final boolean useDescriptionLayout;
    public TextView firstWordView, hintFirstWordView;

    /**
     * The layout choice is final, so a card cannot switch layouts after construction; a different
     * choice needs a new instance.
     */
    public WordTrainingMemorizingView(final Context context, final PracticeCardView parent, final boolean useDescriptionLayout) {
        super(context, parent);
        this.useDescriptionLayout = useDescriptionLayout;
    }

    @Override
    public View createView(final LayoutInflater layoutInflater) {
        // The layout is inflated with attachToParent set to true, so it is added under
        // this.callbacks, and its root is returned. This branch fills idleIcon, loadingSpinner and
        // progressContainer, but not idleView, loadingView or idleContainer.
        if (useDescriptionLayout) {
            final LearnCardBaseBinding binding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.view_word_training_memorizing_description, this.callbacks, true);
            this.hintViewGroup = binding.hintCardView;
            this.hintContent = binding.hintContent;
            this.hintScroll = binding.hintScroll;
            this.hintFirstWordView = binding.hintLayout;
            this.firstWordView = binding.voiceFirstWord;
            this.trainingPhotoView = binding.closeButton;
            this.expandedImageView = binding.expandedImage;
            this.wordsLayout = binding.voiceLayout;
            this.cardScroll = binding.cardScroll;
            this.cardView = binding.wordPagerCard;
            this.idleIcon = binding.voiceHintIcon;
            this.loadingSpinner = binding.voiceProgress;
            this.progressContainer = binding.voiceHintFrame;
            this.cardContent = binding.contentLayout;
            this.learnedMark = binding.practiceMarks.learnedMark;
            this.notLearnedMark = binding.practiceMarks.notLearnedMark;
            this.skipMark = binding.practiceMarks.skipMark;
            this.hintButton = binding.arrowIcon;
            this.cardsCount = binding.cardsCount;
            this.cardsLeftText = binding.cardsLeftText;
            return binding.getRoot();
        }
        // This layout fills idleView, loadingView and idleContainer instead of idleIcon,
        // loadingSpinner and progressContainer. The remaining fields are assigned in the same way
        // in both branches.
        final PracticeCardBindingBase binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.view_word_training_memorizing_first_word, this.callbacks, true);
        this.hintViewGroup = binding.hintCardView;
        this.hintContent = binding.hintContent;
        this.hintScroll = binding.hintScroll;
        this.hintFirstWordView = binding.tvHintFirstWordTraining;
        this.firstWordView = binding.firstWord;
        this.trainingPhotoView = binding.imvAssociatedTraining;
        this.expandedImageView = binding.expandedImageTraining;
        this.wordsLayout = binding.textLayout;
        this.cardScroll = binding.cardScroll;
        this.cardView = binding.card;
        this.idleView = binding.idleView;
        this.loadingView = binding.loadingView;
        this.idleContainer = binding.idleContainer;
        this.cardContent = binding.cardContent;
        this.learnedMark = binding.practiceMarks.learnedMark;
        this.notLearnedMark = binding.practiceMarks.notLearnedMark;
        this.skipMark = binding.practiceMarks.skipMark;
        this.hintButton = binding.hint;
        this.cardsCount = binding.cardsCount;
        this.cardsLeftText = binding.cardsLeftText;
        return binding.getRoot();
    }

    @Override
    public void bindViews() {
        // firstWordView and hintFirstWordView must already be set by createView, because the
        // setText calls below dereference them and would throw NullPointerException if they were
        // null.
        super.bindViews();
        StorageUtils.scaleTextSize(this.firstWordView);
        // With the description layout the card shows the text and the hint shows the translation;
        // without it the two swap.
        this.firstWordView.setText(useDescriptionLayout ? getCardModel().word.text : getCardModel().word.translation);
        StorageUtils.scaleTextSize(this.hintFirstWordView);
        this.hintFirstWordView.setText(useDescriptionLayout ? getCardModel().word.translation : getCardModel().word.text);
        // The content description always names the text, whichever text the hint view displays.
        this.hintFirstWordView.setContentDescription(context.getString(R.string.word_to_learn_description, getCardModel().word.text));

        // Each listener is given its own code from 0 to 5, so one listener class serves all six
        // views and the code is what tells them apart.
        getTrainingPhotoView().setOnClickListener(new ButtonClickListener(this, 0));

        // createView assigns idleView only for the first-word layout and idleIcon only for the
        // description layout, so these checks skip whichever field is null.
        if (idleView != null) idleView.setOnClickListener(new ButtonClickListener(this, 1));
        if (idleIcon != null) idleIcon.setOnClickListener(new ButtonClickListener(this, 2));
        getCardContent().setOnClickListener(new ButtonClickListener(this, 3));
        getHintButton().setOnClickListener(new ButtonClickListener(this, 4));
        getHintContent().setOnClickListener(new ButtonClickListener(this, 5));
    }

    @Override
    public void reset() {

    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Only the scroll container and the card content are switched. The hint button, hint
        // content and photo view keep their current enabled state.
        getCardScroll().setEnabled(enabled);
        getCardContent().setEnabled(enabled);
    }
}
