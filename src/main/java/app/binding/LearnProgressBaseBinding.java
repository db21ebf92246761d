/*
 * Holds the views of a word card learning screen: the pager card and its scroll, word and usage
 * example texts, and an associated photo with a progress bar and an expanded copy. It also holds a
 * hint, a page counter, and a text-to-speech button with its own progress indicator. A subclass
 * passes every view to the constructor, which stores each in a final field. The parameter names
 * differ from the field names, so an argument's position, not its name, decides which field it
 * fills.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

public abstract class LearnProgressBaseBinding extends ViewDataBinding {
    public final ProgressBar associatedImageProgress;
    public final WordPagerCardView card;
    /**
     * chbPagerLearnedLayout is a plain View. guideline is a ConstraintLayout Guideline that takes part in layout
     * only.
     */
    public final View chbPagerLearnedLayout;
    public final FrameLayout containerWordPager;
    public final ConstraintLayout contentLayout;
    public final CircularImageView expandedImage;
    public final Guideline guideline;
    public final ImageView hint;
    public final RelativeLayout imageLayout;
    public final CircularImageView imvAssociatedPhoto;
    public final ScrollView pagerCardScroll;
    public final TextView pagesCount;
    public final LinearLayout textLayout;
    public final ImageButton tts;
    public final CircularProgressIndicator ttsProgress;
    public final TextView tvFirstWord;
    public final TextView tvSecondWord;
    public final TextView tvWordUsageExample;

    /**
     * Arguments map by position. The avatarImage argument becomes expandedImage, while the
     * expandedImage argument becomes imvAssociatedPhoto. Likewise flipIcon is stored as hint,
     * hintText as tvSecondWord and wordCountText as tvWordUsageExample.
     */
    public LearnProgressBaseBinding(final Object bindingComponent, final View root, final ProgressBar progressBar, final WordPagerCardView wordPagerCard, final View divider, final FrameLayout cardFrame, final ConstraintLayout rootLayout, final CircularImageView avatarImage, final Guideline guideline, final ImageView flipIcon, final RelativeLayout actionBar, final CircularImageView expandedImage, final ScrollView contentScroll, final TextView titleText, final LinearLayout actionsLayout, final ImageButton closeButton, final CircularProgressIndicator progressIndicator, final TextView cardsCountText, final TextView hintText, final TextView wordCountText) {
        // Zero local observable fields are declared to the base class.
        super(bindingComponent, root, 0);
        this.associatedImageProgress = progressBar;
        this.card = wordPagerCard;
        this.chbPagerLearnedLayout = divider;
        this.containerWordPager = cardFrame;
        this.contentLayout = rootLayout;
        this.expandedImage = avatarImage;
        this.guideline = guideline;
        this.hint = flipIcon;
        this.imageLayout = actionBar;
        this.imvAssociatedPhoto = expandedImage;
        this.pagerCardScroll = contentScroll;
        this.pagesCount = titleText;
        this.textLayout = actionsLayout;
        // The ImageButton passed as closeButton is stored as tts, and progressIndicator becomes
        // ttsProgress beside it.
        this.tts = closeButton;
        this.ttsProgress = progressIndicator;
        this.tvFirstWord = cardsCountText;
        this.tvSecondWord = hintText;
        this.tvWordUsageExample = wordCountText;
    }
}
