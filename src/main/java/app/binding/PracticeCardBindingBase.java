/*
 * Holds the nineteen views of a practice card layout as final public fields, so the code that
 * shows a card reaches each one without a lookup. A subclass finds the views and passes them in
 * the constructor's order, and this class only stores them. The practiceMarks binding is kept as a
 * field beside the plain views.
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

/**
 * Base for the memorizing card that shows the first word. Field names are the ones
 * WordTrainingMemorizingView reads; the voice hint views are its idle, loading and container views.
 */
public abstract class PracticeCardBindingBase extends ViewDataBinding {
   public final WordPagerCardView card;
   public final ConstraintLayout cardContent;
   public final ScrollView cardScroll;
   public final TextView cardsCount;
   public final TextView cardsLeftText;
   public final CircularImageView expandedImageTraining;
   public final TextView firstWord;
   public final ImageView hint;
   public final FrameLayout hintCardView;
   public final LinearLayout hintContent;
   public final ScrollView hintScroll;
   public final FrameLayout imageLayout;
   public final CircularImageView imvAssociatedTraining;
   /**
    * This field is typed as a binding base rather than a view, so the views inside it are reached
    * through that object's own fields.
    */
   public final PracticeMarksBaseBinding practiceMarks;
   public final LinearLayout textLayout;
   public final TextView tvHintFirstWordTraining;
   public final ImageView idleView;
   public final FrameLayout idleContainer;
   public final ProgressBar loadingView;

   /**
    * Every argument is stored as given, with no null or type check. A view passed in the wrong
    * position silently becomes the wrong field, so the subclass owns the order.
    */
   public PracticeCardBindingBase(Object bindingComponent, View root, WordPagerCardView card, ConstraintLayout cardContent, ScrollView cardScroll, TextView cardsCount, TextView cardsLeftText, CircularImageView expandedImageTraining, TextView firstWord, ImageView hint, FrameLayout hintCardView, LinearLayout hintContent, ScrollView hintScroll, FrameLayout imageLayout, CircularImageView imvAssociatedTraining, PracticeMarksBaseBinding practiceMarks, LinearLayout textLayout, TextView tvHintFirstWordTraining, ImageView idleView, FrameLayout idleContainer, ProgressBar loadingView) {
      // The count 1 makes ViewDataBinding reserve one local field slot for observation, unlike the
      // result and summary bases in this package, which pass 0.
      super(bindingComponent, root, 1);
      this.card = card;
      this.cardContent = cardContent;
      this.cardScroll = cardScroll;
      this.cardsCount = cardsCount;
      this.cardsLeftText = cardsLeftText;
      this.expandedImageTraining = expandedImageTraining;
      this.firstWord = firstWord;
      this.hint = hint;
      this.hintCardView = hintCardView;
      this.hintContent = hintContent;
      this.hintScroll = hintScroll;
      this.imageLayout = imageLayout;
      this.imvAssociatedTraining = imvAssociatedTraining;
      this.practiceMarks = practiceMarks;
      this.textLayout = textLayout;
      this.tvHintFirstWordTraining = tvHintFirstWordTraining;
      this.idleView = idleView;
      this.idleContainer = idleContainer;
      this.loadingView = loadingView;
   }
}
