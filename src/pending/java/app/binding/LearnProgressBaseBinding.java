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

/**
 * Base for the learn progress screen. It only holds views, passed in constructor order.
 */
public abstract class LearnProgressBaseBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final WordPagerCardView wordPagerCard;
    /**
     * divider is a plain View. guideline is a ConstraintLayout Guideline that takes part in layout
     * only.
     */
    public final View divider;
    public final FrameLayout cardFrame;
    public final ConstraintLayout rootLayout;
    public final CircularImageView avatarImage;
    public final Guideline guideline;
    public final ImageView flipIcon;
    public final RelativeLayout actionBar;
    public final CircularImageView expandedImage;
    public final ScrollView contentScroll;
    public final TextView titleText;
    public final LinearLayout actionsLayout;
    public final ImageButton closeButton;
    public final CircularProgressIndicator progressIndicator;
    public final TextView cardsCountText;
    public final TextView hintText;
    public final TextView wordCountText;

    /**
     * Each argument is stored as given. A null passed in stays null in the final field.
     */
    public LearnProgressBaseBinding(final Object bindingComponent, final View root, final ProgressBar progressBar, final WordPagerCardView wordPagerCard, final View divider, final FrameLayout cardFrame, final ConstraintLayout rootLayout, final CircularImageView avatarImage, final Guideline guideline, final ImageView flipIcon, final RelativeLayout actionBar, final CircularImageView expandedImage, final ScrollView contentScroll, final TextView titleText, final LinearLayout actionsLayout, final ImageButton closeButton, final CircularProgressIndicator progressIndicator, final TextView cardsCountText, final TextView hintText, final TextView wordCountText) {
        // The 0 means ViewDataBinding tracks no local fields here.
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.wordPagerCard = wordPagerCard;
        this.divider = divider;
        this.cardFrame = cardFrame;
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.guideline = guideline;
        this.flipIcon = flipIcon;
        this.actionBar = actionBar;
        this.expandedImage = expandedImage;
        this.contentScroll = contentScroll;
        this.titleText = titleText;
        this.actionsLayout = actionsLayout;
        this.closeButton = closeButton;
        this.progressIndicator = progressIndicator;
        this.cardsCountText = cardsCountText;
        this.hintText = hintText;
        this.wordCountText = wordCountText;
    }
}
