package app.practice.words;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoza.releam.ui.common.CircularImageView;

import kotlin.UninitializedPropertyAccessException;

import app.clicks.ClickListener;
import app.learn.listeners.TtsInitCallback;
import app.practice.callbacks.AnswerCallback;
import app.practice.callbacks.CardCallback;
import app.practice.card.CardDelegate;
import app.practice.card.PracticeCardView;
import app.practice2.Language;
import app.practice2.PracticeCardModel;
import app.practice2.PracticeCardState;
import app.practice2.Topic;
import app.services.ServiceLocator;
import app.storage.DetachCheckRunnable;
import app.storage.ImageCacheUtils;
import app.tasks.RunnableTask;
import app.text.SpeechManager;
import app.tts.TtsSettings;
import w8.Checks;

/**
 * Card delegate that inflates a fresh view on every bind through createView, then wires it in
 * bindViews. Subclasses must assign the view fields in createView.
 */
public abstract class BaseCardView implements CardDelegate {

    public final Context mContext;

    public final PracticeCardView callbacks;

    public PracticeCardModel mCardModel;
    public Topic mParentSection;

    public ViewGroup mWrapperEditText;
    public TextInputEditText mTrainingWordEditText;
    public TextInputLayout mTrainingInputLayout;
    public ViewGroup mCardContent;
    public ScrollView mCardScroll;
    public androidx.cardview.widget.CardView mCardView;

    public Group contentGroup;
    public Group emptyGroup;

    public ImageView mTrainingPhotoView;
    /**
     * Layout that holds hint word and picture for training
     */
    public ViewGroup mHintViewGroup;
    public ViewGroup mHintContent;
    public ScrollView mHintScroll;
    public View mHintButton;
    public ViewGroup mWordsLayout;
    public View separatorView;
    public TextView mCardsCount, mCardsLeftText;

    public TextView learnedMark;
    public TextView notLearnedMark;
    public TextView skipMark;

    public boolean expanded;

    public CircularImageView expandedImageView;

    public CardCallback expandListener;

    public AnswerCallback firstImageListener;
    public AnswerCallback secondImageListener;

    // Training
    public boolean hasImage;

    public boolean isFirstLoad, isAnswerChecked, isSkipped;

    public boolean isExpandedFlag;

    public ImageView idleView;
    public ProgressBar loadingView;
    public ImageView idleIcon;
    public ProgressBar loadingSpinner;
    public FrameLayout idleContainer;
    public FrameLayout progressContainer;
    public final TtsInitCallback loadCallback = new TtsInitCallback(this, 3);

    public int mWordIndex = -1;
    public int mPreviousWordIndex = -1;

    public BaseCardView(Context context, PracticeCardView callbacks) {
        this.mContext = context;
        this.callbacks = callbacks;
    }

    @Override
    public void bind(PracticeCardModel model, Topic parentSection, PracticeCardState state) {
        // The model and topic must be set before createView and bindViews, because both read them.
        mCardModel = model;
        mParentSection = parentSection;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        createView(inflater);
        bindViews();
    }

    public void bindViews() {
        // The hint visibility follows expanded only here. setExpanded changes the flag without
        // touching this view.
        mHintViewGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);

        if (getTrainingPhotoView().getVisibility() != View.GONE) {
            ImageView view = getTrainingPhotoView();
            // The photo is loaded once the view has been laid out
            if (view.getWidth() == 0 && view.getHeight() == 0) {
                RunnableTask runnable = new RunnableTask(this, view, 18);
                callbacks.post(new DetachCheckRunnable(1, callbacks, runnable));
            } else {
                loadImage(view);
            }
        }

        // The voice containers are only made visible for topics the speech manager supports.
        // Otherwise they keep their layout visibility.
        if (ServiceLocator.getSpeechManager().isTopicSupported(mParentSection)) {
            if (idleContainer != null) {
                idleContainer.setVisibility(View.VISIBLE);
            }
            if (progressContainer != null) {
                progressContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This getter throws instead of returning null, unlike the other view getters.
     */
    public final ViewGroup getCardContent() {
        if(mCardContent == null) {
            throw new UninitializedPropertyAccessException("mCardContent");
        }
        return mCardContent;
    }

    @Override
    public PracticeCardState getCardState() {
        return new PracticeCardState(getCardModel().word, null, null, 6);
    }

    public final TextInputEditText getTrainingWordEditText() {
        return mTrainingWordEditText;
    }

    /**
     * This only stores the flag and notifies expandListener. Applying it to views is left to the
     * listener or the next bindViews.
     */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expandListener != null) {
            expandListener.onExpandedChanged(expanded);
        }
    }

    public final void setupExpandedImage() {
        ImageCacheUtils.animateCardToImage(getCardView(), getTrainingPhotoView(), expandedImageView, getCardModel().word.photo);
        expandedImageView.setOnClickListener(new ClickListener(this, 11));
    }

    /**
     * Restores the idle voice state that submitWord replaces with the loading state.
     */
    public static final void resetViews(BaseCardView card) {
        if (card.idleView != null) {
            card.idleView.setVisibility(View.VISIBLE);
        }
        if (card.loadingView != null) {
            card.loadingView.setVisibility(View.GONE);
        }
        if (card.idleIcon != null) {
            card.idleIcon.setVisibility(View.VISIBLE);
        }
        if (card.loadingSpinner != null) {
            card.loadingSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void recycle() {
    }

    public final ViewGroup getWrapperEditText() {
        return mWrapperEditText;
    }

    public final ViewGroup getWordsLayout() {
        return mWordsLayout;
    }

    public final CardView getCardView() {
        return mCardView;
    }

    /**
     * Without a topic language nothing changes and nothing is spoken. Otherwise the loading state
     * is shown before speak is called, and a null speak text is sent as an empty string.
     */
    public final void submitWord() {
        Language subLang = mParentSection.language;
        if (subLang == null) {
            return;
        }

        if (idleView != null) {
            idleView.setVisibility(View.GONE);
        }
        
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (idleIcon != null) {
            idleIcon.setVisibility(View.GONE);
        }
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
        }

        SpeechManager speechManager = ServiceLocator.getSpeechManager();
        String text = getCardModel().word.getSpeakText();
        speechManager.speak(
            text == null ? "" : text,
            subLang,
            loadCallback,
            TtsSettings.getTtsName(subLang.code),
            TtsSettings.getTtsSpeed()
        );
    }

    public final View getHintButton() {
        return mHintButton;
    }

    public final ViewGroup getHintContent() {
        return mHintContent;
    }

    public final PracticeCardModel getCardModel() {
        return mCardModel;
    }

    public final TextInputLayout getTrainingInputLayout() {
        return mTrainingInputLayout;
    }

    public final ScrollView getCardScroll() {
        return mCardScroll;
    }

    public final ImageView getTrainingPhotoView() {
        return mTrainingPhotoView;
    }

    public abstract View createView(LayoutInflater inflater);

    public final void loadImage(ImageView imageView) {
        Checks.loadImage(imageView, getCardModel().word.photo, mContext);

        // A GONE view becomes INVISIBLE after loading, so it takes layout space. A VISIBLE view is
        // left as it is.
        if (imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
