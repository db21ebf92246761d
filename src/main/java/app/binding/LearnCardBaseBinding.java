/*
 * Holds direct references to the views of a card layout with a pager card, counters, a hint panel
 * and a voice section, so code using the binding can reach them without lookups. A concrete
 * subclass passes every view into the constructor once. The fields are final, so each reference is
 * fixed for the life of the binding. The nested practiceMarks binding is exposed the same way as
 * the plain views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

public abstract class LearnCardBaseBinding extends androidx.databinding.ViewDataBinding {

    public final ImageView arrowIcon;

    public final FrameLayout editTrainingFrame;

    public final CircularImageView expandedImage;

    public final LinearLayout hintContent;

    public final TextView hintLayout;

    public final ScrollView hintScroll;

    public final FrameLayout hintCardView;

    public final CircularImageView closeButton;

    public final ConstraintLayout contentLayout;

    /**
     * This is a binding of its own rather than a View, so its inner views are reached through it.
     */
    public final PracticeMarksBaseBinding practiceMarks;

    public final ScrollView cardScroll;

    public final WordPagerCardView wordPagerCard;

    public final TextView cardsCount;

    public final TextView cardsLeftText;

    public final LinearLayout voiceLayout;

    public final ImageView voiceHintIcon;

    public final FrameLayout voiceHintFrame;

    public final ProgressBar voiceProgress;

    public final TextView voiceFirstWord;

    /**
     * Arguments come in a different order from the field declarations, so a subclass must follow
     * this parameter list, not the field list. The hintCardFrame argument is stored in the
     * hintCardView field.
     */
    public LearnCardBaseBinding(Object bindingComponent, View root, WordPagerCardView wordPagerCard, ConstraintLayout contentLayout, ScrollView cardScroll, TextView cardsCount, TextView cardsLeftText, CircularImageView expandedImage, TextView hintLayout, ImageView arrowIcon, FrameLayout editTrainingFrame, LinearLayout hintContent, ScrollView hintScroll, FrameLayout hintCardFrame, CircularImageView closeButton, PracticeMarksBaseBinding practiceMarks, LinearLayout voiceLayout, TextView voiceFirstWord, ImageView voiceHintIcon, FrameLayout voiceHintFrame, ProgressBar voiceProgress) {
        // The third argument is the number of observable local fields that ViewDataBinding tracks
        // for this binding; here it is one, so the base class reserves one listener slot.
        super(bindingComponent, root, 1);
        this.wordPagerCard = wordPagerCard;
        this.contentLayout = contentLayout;
        this.cardScroll = cardScroll;
        this.cardsCount = cardsCount;
        this.cardsLeftText = cardsLeftText;
        this.expandedImage = expandedImage;
        this.hintLayout = hintLayout;
        this.arrowIcon = arrowIcon;
        this.editTrainingFrame = editTrainingFrame;
        this.hintContent = hintContent;
        this.hintScroll = hintScroll;
        this.hintCardView = hintCardFrame;
        this.closeButton = closeButton;
        this.practiceMarks = practiceMarks;
        this.voiceLayout = voiceLayout;
        this.voiceFirstWord = voiceFirstWord;
        this.voiceHintIcon = voiceHintIcon;
        this.voiceHintFrame = voiceHintFrame;
        this.voiceProgress = voiceProgress;
    }
}
