package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Editor views supplied by a subclass in constructor parameter order.
 */
public abstract class WordEditorBinding extends ViewDataBinding {

   public static final int NO_ID = 0;
   public final ImageView actionIcon;
   public final LinearLayout buttonRow;
   public final TextView counterText;
   public final ImageView deleteIcon;
   public final ConstraintLayout detailLayout;
   public final View divider;
   public final TextView errorText;
   public final EditText firstEditText;
   public final FrameLayout firstContainer;
   public final TextView footerText;
   public final ConstraintLayout formLayout;
   public final TextView hintText;
   public final ImageView iconView;
   public final ProgressBar loadingIndicator;
   public final ImageButton playButton;
   public final ImageView saveIcon;
   public final ProgressBar saveProgress;
   public final EditText secondEditText;
   public final FrameLayout secondContainer;
   public final TextView subtitleText;
   public final EditText thirdEditText;
   public final TextView titleText;
   public final TextView translationLabel;
   public final TextView wordLabel;


   /**
    * Parameter order differs from field order. With eight TextView, four ImageView, three EditText
    * and pairs of ProgressBar, FrameLayout and ConstraintLayout, two swapped arguments of one type
    * compile and silently bind the wrong views.
    */
   public WordEditorBinding(Object bindingComponent, View root, TextView titleText, TextView subtitleText, TextView wordLabel, TextView translationLabel, ImageButton playButton, ProgressBar loadingIndicator, ImageView iconView, FrameLayout firstContainer, FrameLayout secondContainer, EditText firstEditText, EditText secondEditText, EditText thirdEditText, ImageView actionIcon, LinearLayout buttonRow, ConstraintLayout formLayout, TextView errorText, TextView hintText, ProgressBar saveProgress, ImageView saveIcon, ImageView deleteIcon, ConstraintLayout detailLayout, TextView footerText, TextView counterText, View divider) {
      // Zero observed local fields; the views never change after assignment.
      super(bindingComponent, root, 0);
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.wordLabel = wordLabel;
      this.translationLabel = translationLabel;
      this.playButton = playButton;
      this.loadingIndicator = loadingIndicator;
      this.iconView = iconView;
      this.firstContainer = firstContainer;
      this.secondContainer = secondContainer;
      this.firstEditText = firstEditText;
      this.secondEditText = secondEditText;
      this.thirdEditText = thirdEditText;
      this.actionIcon = actionIcon;
      this.buttonRow = buttonRow;
      this.formLayout = formLayout;
      this.errorText = errorText;
      this.hintText = hintText;
      this.saveProgress = saveProgress;
      this.saveIcon = saveIcon;
      this.deleteIcon = deleteIcon;
      this.detailLayout = detailLayout;
      this.footerText = footerText;
      this.counterText = counterText;
      this.divider = divider;
   }
}
