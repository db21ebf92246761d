/*
 * Abstract binding for a word practice card screen. It holds the card with its scrolling content,
 * a separate scrollable hint panel with two hint texts, a voice hint with an icon and a progress
 * bar, count labels, and an associated image. It also holds the included marks binding. Two
 * ConstraintLayout Group helpers let the content views and the empty-state views be shown or
 * hidden as blocks.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

public abstract class WordCardBaseBinding extends ViewDataBinding {
    public final CircularImageView associatedImageForTraining;
    public final WordPagerCardView card;
    public final ConstraintLayout cardContent;
    public final ScrollView cardScroll;
    public final TextView cardsCount;
    public final TextView cardsLeftText;
    public final Group contentGroup;
    /**
     * Groups control the visibility of the views they reference, so showing one block and hiding
     * the other switches between a card and an empty state.
     */
    public final Group emptyGroup;
    public final ImageView hint;
    public final FrameLayout hintCardView;
    public final LinearLayout hintContent;
    public final ScrollView hintScroll;
    /**
     * A nested binding rather than a view, so the learned, not-learned and skip marks are reached
     * through its own fields.
     */
    public final PracticeMarksBaseBinding marks;
    public final TextView tvHintFirstWordTraining;
    public final TextView tvHintSecondWordTraining;
    public final ImageView voiceHintIcon;
    public final FrameLayout voiceHintLayout;
    public final ProgressBar voiceHintProgress;

    /**
     * Arguments map to the fields in declaration order, so the two ScrollViews, two FrameLayouts,
     * two ImageViews and four TextViews must arrive in that order or views bind to the wrong
     * fields.
     */
    public WordCardBaseBinding(Object obj, View view, CircularImageView circularImageView, WordPagerCardView wordPagerCardView, ConstraintLayout constraintLayout, ScrollView scrollView, TextView textView, TextView textView2, Group group, Group group2, ImageView imageView, FrameLayout frameLayout, LinearLayout linearLayout, ScrollView scrollView2, PracticeMarksBaseBinding practiceMarksBaseBinding, TextView textView3, TextView textView4, ImageView imageView2, FrameLayout frameLayout2, ProgressBar progressBar) {
        // One local-field slot is reserved, matching the single included binding stored in marks.
        super(obj, view, 1);
        this.associatedImageForTraining = circularImageView;
        this.card = wordPagerCardView;
        this.cardContent = constraintLayout;
        this.cardScroll = scrollView;
        this.cardsCount = textView;
        this.cardsLeftText = textView2;
        this.contentGroup = group;
        this.emptyGroup = group2;
        this.hint = imageView;
        this.hintCardView = frameLayout;
        this.hintContent = linearLayout;
        this.hintScroll = scrollView2;
        this.marks = practiceMarksBaseBinding;
        this.tvHintFirstWordTraining = textView3;
        this.tvHintSecondWordTraining = textView4;
        this.voiceHintIcon = imageView2;
        this.voiceHintLayout = frameLayout2;
        this.voiceHintProgress = progressBar;
    }
}
