/*
 * Shared base for practice word cards, used through the CardDelegate interface. bind stores the
 * model and topic, calls the subclass's createView to inflate the layout and assign the view
 * fields, and then calls bindViews. Most methods dereference those fields or the model, so they
 * rely on bind having run first. bindViews shows or hides the hint from the expanded flag, loads
 * the photo now or defers the work until the view has a size, and reveals the speech controls for
 * supported topics. submitWord switches the speech indicators to their loading state and starts
 * speech; the static resetViews switches them back.
 */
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
import com.squareup.picasso.Picasso;
import com.calvoza.releam.ui.common.CircularImageView;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.clicks.ClickListener;
import app.learn.listeners.TtsInitCallback;
import app.practice.card.CardDelegate;
import app.practice.card.PracticeCardView;
import app.cache.AppPreferenceManager;
import app.practice2.Language;
import app.practice2.PracticeCardModel;
import app.practice2.PracticeCardState;
import app.practice2.Photo;
import app.practice2.Topic;
import app.storage.DetachCheckRunnable;
import app.storage.ImageCacheUtils;
import app.tasks.RunnableTask;
import app.text.SpeechManager;
import w8.Checks;

public abstract class BaseCardView implements CardDelegate {

    public final Context context;

    public final PracticeCardView callbacks;

    /**
     * Stays null until bind runs; getCardModel returns it unchecked, so calls made before bind
     * fail on the first field access.
     */
    public PracticeCardModel mCardModel;
    public Topic mParentSection;

    public ViewGroup wrapperEditText;
    public TextInputEditText trainingWordEditText;
    public TextInputLayout trainingInputLayout;
    public ViewGroup cardContent;
    public ScrollView cardScroll;
    public androidx.cardview.widget.CardView cardView;

    public Group contentGroup;
    public Group emptyGroup;

    public ImageView trainingPhotoView;
    /**
     * Layout that holds hint word and picture for training
     */
    public ViewGroup hintViewGroup;
    public ViewGroup hintContent;
    public ScrollView hintScroll;
    public View hintButton;
    public ViewGroup wordsLayout;
    public View separatorView;
    public TextView cardsCount, cardsLeftText;

    public TextView learnedMark;
    public TextView notLearnedMark;
    public TextView skipMark;

    /**
     * Starts false, so the hint is hidden on the first bind until setExpanded(true) is called.
     */
    public boolean expanded;

    public CircularImageView expandedImageView;

    public Function1<Boolean, Unit> expandListener;

    public Function0<Unit> firstImageListener;
    public Function0<Unit> secondImageListener;

    // Training
    public boolean hasImage;

    public boolean isFirstLoad, isAnswerChecked, isSkipped;

    public boolean isTrainingMode;

    public ImageView idleView;
    public ProgressBar loadingView;
    public ImageView idleIcon;
    public ProgressBar loadingSpinner;
    public FrameLayout idleContainer;
    public FrameLayout progressContainer;
    /**
     * Passed to SpeechManager.speak by submitWord as the callback for that speech request.
     */
    public final TtsInitCallback loadCallback = new TtsInitCallback(this, 3);

    public int wordIndex = -1;
    public int previousWordIndex = -1;

    public BaseCardView(Context context, PracticeCardView callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public void bind(PracticeCardModel model, Topic parentSection, PracticeCardState state) {
        mCardModel = model;
        mParentSection = parentSection;

        LayoutInflater inflater = LayoutInflater.from(context);
        // The returned root is ignored; what matters is that createView assigns every field
        // bindViews reads, such as hintViewGroup and trainingPhotoView.
        createView(inflater);
        bindViews();
    }

    public void bindViews() {
        // The hint visibility follows expanded here and in setExpanded.
        hintViewGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);

        // A photo view that is GONE is skipped, so no image is loaded for it.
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

        // The speech containers are only ever made visible here, never hidden, so a state set
        // earlier stays when the topic is unsupported.
        if (SpeechManager.getInstance().isTopicSupported(mParentSection)) {
            if (idleContainer != null) {
                idleContainer.setVisibility(View.VISIBLE);
            }
            if (progressContainer != null) {
                progressContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public final ViewGroup getCardContent() {
        if(cardContent == null) {
            // Throws the same Kotlin exception as reading an uninitialized lateinit property,
            // naming the field.
            throw new UninitializedPropertyAccessException("cardContent");
        }
        return cardContent;
    }

    @Override
    public PracticeCardState getCardState() {
        // The state is built from the current word alone, so it requires bind to have set the
        // model.
        return new PracticeCardState(getCardModel().word, null, null, 6);
    }

    public final TextInputEditText getTrainingWordEditText() {
        return trainingWordEditText;
    }

    /**
     * Stores the flag, shows or hides the hint, then notifies expandListener.
     */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Requires createView to have assigned hintViewGroup; the listener is told only after the
        // visibility has changed.
        hintViewGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (expandListener != null) {
            expandListener.invoke(expanded);
        }
    }

    public final void setupExpandedImage() {
        // Dereferences expandedImageView both here and on the next line, so it must be assigned
        // before this is called.
        ImageCacheUtils.animateCardToImage(getCardView(), getTrainingPhotoView(), expandedImageView, getCardModel().word.photo);
        expandedImageView.setOnClickListener(new ClickListener(this, 11));
    }

    /**
     * Undoes the indicator changes made by submitWord, showing the idle views and hiding the
     * progress views. Each field is null-checked because subclasses may leave it unset.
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
        return wrapperEditText;
    }

    public final ViewGroup getWordsLayout() {
        return wordsLayout;
    }

    public final CardView getCardView() {
        return cardView;
    }

    public final void submitWord() {
        Language subLang = mParentSection.language;
        // With no language on the topic, nothing is spoken and the indicators keep their idle
        // state.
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

        SpeechManager speechManager = SpeechManager.getInstance();
        // A null text is spoken as an empty string rather than passed on as null.
        String text = getCardModel().word.getTextWithoutParentheses();
        speechManager.speak(
            text == null ? "" : text,
            subLang,
            loadCallback,
            AppPreferenceManager.getTtsName(subLang.code),
            AppPreferenceManager.getTtsSpeed()
        );
    }

    public final View getHintButton() {
        return hintButton;
    }

    public final ViewGroup getHintContent() {
        return hintContent;
    }

    public final PracticeCardModel getCardModel() {
        return mCardModel;
    }

    public final TextInputLayout getTrainingInputLayout() {
        return trainingInputLayout;
    }

    public final ScrollView getCardScroll() {
        return cardScroll;
    }

    public final ImageView getTrainingPhotoView() {
        return trainingPhotoView;
    }

    public abstract View createView(LayoutInflater inflater);

    public final void loadImage(ImageView imageView) {
        // The photo file is loaded through the app's Picasso instance.
        final Photo photo = getCardModel().word.photo;
        // Without a photo nothing is loaded, but the visibility change below still applies.
        if (photo != null) {
            Picasso.get().load(ImageCacheUtils.getImageFile(context, photo.fileName)).into(imageView);
        }

        // A GONE view becomes INVISIBLE so that it takes up layout space while staying hidden; a
        // VISIBLE view is left unchanged.
        if (imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
