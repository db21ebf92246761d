/*
 * Holds the views of a word learning screen: the pager card and its scroll, and a hint area with
 * its own scroll and card layout. It also holds first word and count texts, an associated image
 * with an expanded copy, a close button, and a voice hint frame with a progress bar. Each
 * constructor argument is stored in the field of the same name. The practice marks come as a
 * nested binding rather than a view.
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
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

public abstract class WordLearnBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final WordPagerCardView wordPagerCard;
    public final ConstraintLayout rootLayout;
    public final ScrollView cardScroll;
    public final TextView hintText;
    public final TextView cardsLeftText;
    public final LinearLayout hintContainer;
    public final CircularImageView associatedImage;
    public final ImageView arrowIcon;
    public final FrameLayout editFrame;
    public final LinearLayout hintCardLayout;
    public final ScrollView hintScroll;
    /**
     * associatedImage and expandedImage share a type, so swapping their arguments would still
     * compile and silently switch the two images.
     */
    public final CircularImageView expandedImage;
    /**
     * This is a binding object, not a view, so reach its views through its own fields.
     */
    public final PracticeMarksBaseBinding practiceMarks;
    public final TextView firstWordText;
    public final TextView cardsCountText;
    public final ImageView closeButton;
    public final FrameLayout voiceHintLayout;
    public final ProgressBar voiceHintProgress;
    public final LinearLayout wordsLayout;

    public WordLearnBaseBinding(final Object bindingComponent, final View root, final ImageView imageView, final WordPagerCardView wordPagerCard, final ConstraintLayout rootLayout, final ScrollView cardScroll, final TextView hintText, final TextView cardsLeftText, final LinearLayout hintContainer, final CircularImageView associatedImage, final ImageView arrowIcon, final FrameLayout editFrame, final LinearLayout hintCardLayout, final ScrollView hintScroll, final CircularImageView expandedImage, final PracticeMarksBaseBinding practiceMarks, final TextView firstWordText, final TextView cardsCountText, final ImageView closeButton, final FrameLayout voiceHintLayout, final ProgressBar voiceHintProgress, final LinearLayout wordsLayout) {
        // One local observable field is declared to the base class, and practiceMarks is the one
        // field here that is itself a binding.
        super(bindingComponent, root, 1);
        this.imageView = imageView;
        this.wordPagerCard = wordPagerCard;
        this.rootLayout = rootLayout;
        this.cardScroll = cardScroll;
        this.hintText = hintText;
        this.cardsLeftText = cardsLeftText;
        this.hintContainer = hintContainer;
        this.associatedImage = associatedImage;
        this.arrowIcon = arrowIcon;
        this.editFrame = editFrame;
        this.hintCardLayout = hintCardLayout;
        this.hintScroll = hintScroll;
        this.expandedImage = expandedImage;
        this.practiceMarks = practiceMarks;
        this.firstWordText = firstWordText;
        this.cardsCountText = cardsCountText;
        this.closeButton = closeButton;
        this.voiceHintLayout = voiceHintLayout;
        this.voiceHintProgress = voiceHintProgress;
        this.wordsLayout = wordsLayout;
    }
}
