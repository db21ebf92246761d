/*
 * Practice card that shows a word and its translation as hint texts next to an associated photo.
 * createView inflates the layout straight into the callbacks view group and copies each bound view
 * into the fields of BaseCardView. bindViews first runs the base binding, which needs those
 * fields. It then fills the hint texts, picks the photo group or the empty-photo group, and wires
 * clicks through CardClickListener codes. Code 0 speaks the word, codes 1 to 3 expand the hint,
 * and code 4 collapses it.
 */
package app.practice.words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.calvoza.releam.R;

import app.binding.WordCardBaseBinding;
import app.binding.PracticeMarksBaseBinding;
import app.practice.card.PracticeCardView;
import app.storage2.StorageUtils;

public final class AssociationCardView extends BaseCardView {

    /**
     * TextView in hints showing the word to learn
     */
    public TextView hintFirstWordView;
    /**
     * TextView in hints showing the word's description
     */
    public TextView hintSecondWordView;

    public AssociationCardView(Context context, PracticeCardView callbacks) {
        super(context, callbacks);
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        // attachToRoot is true, so the inflated layout is added to callbacks at once and the
        // returned root is already attached.
        WordCardBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_word_training_association, callbacks, true);

        // Every view field must be assigned before returning. BaseCardView.bindViews reads the
        // hint group and photo view next, and getCardContent throws if cardContent is still null.
        hintViewGroup = binding.hintCardView;
        hintContent = binding.hintContent;
        hintScroll = binding.hintScroll;
        hintFirstWordView = binding.tvHintFirstWordTraining;
        hintSecondWordView = binding.tvHintSecondWordTraining;
        trainingPhotoView = binding.associatedImageForTraining;
        idleView = binding.voiceHintIcon;
        loadingView = binding.voiceHintProgress;
        idleContainer = binding.voiceHintLayout;

        cardContent = binding.cardContent;
        cardScroll = binding.cardScroll;
        cardView = binding.card;

        contentGroup = binding.contentGroup;
        emptyGroup = binding.emptyGroup;

        PracticeMarksBaseBinding marks = binding.marks;
        // Only idleView and loadingView are set among the speech indicators; idleIcon,
        // loadingSpinner and progressContainer stay null, and the null checks in BaseCardView skip
        // them.
        learnedMark = marks.learnedMark;
        notLearnedMark = marks.notLearnedMark;
        skipMark = marks.skipMark;

        hintButton = binding.hint;
        cardsCount = binding.cardsCount;
        cardsLeftText = binding.cardsLeftText;

        return binding.getRoot();
    }

    @Override
    public final void bindViews() {
        super.bindViews();

        StorageUtils.scaleTextSize(hintFirstWordView);
        StorageUtils.scaleTextSize(hintSecondWordView);

        // The hint texts are set on every bind, so a rebind with a new model replaces the previous
        // word.
        hintFirstWordView.setText(getCardModel().word.text);
        hintSecondWordView.setText(getCardModel().word.translation);

        // Accessibility descriptions wrap the same word and translation in formatted string
        // resources, so screen readers announce what each text stands for.
        hintFirstWordView.setContentDescription(context.getString(R.string.word_to_learn_description, getCardModel().word.text));
        hintSecondWordView.setContentDescription(context.getString(R.string.description_description, getCardModel().word.translation));

        // The two conditions are opposites, so exactly one of the empty group and the content
        // group is visible for any word.
        emptyGroup.setVisibility(getCardModel().word.isPhotoMissing() ? View.VISIBLE : View.GONE);
        contentGroup.setVisibility(!getCardModel().word.isPhotoMissing() ? View.VISIBLE : View.GONE);


        if (idleView != null) {
            // Action 0 logs the event and speaks the word; the null check matches the nullable
            // handling of idleView in BaseCardView.
            idleView.setOnClickListener(new CardClickListener(this, 0));
        }
        // Tapping the card content, the photo or the hint button (codes 1, 2, 3) expands the hint;
        // tapping the hint content (code 4) falls to the default branch and collapses it.
        getCardContent().setOnClickListener(new CardClickListener(this, 1));

        getTrainingPhotoView().setOnClickListener(new CardClickListener(this, 2));
        getHintButton().setOnClickListener(new CardClickListener(this, 3));

        getHintContent().setOnClickListener(new CardClickListener(this, 4));
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Only the card content is enabled or disabled; the hint, photo and speech views keep
        // their click handling.
        getCardContent().setEnabled(enabled);
    }

    @Override
    public final void reset() {
    }

}
