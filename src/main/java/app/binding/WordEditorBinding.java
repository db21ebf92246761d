/*
 * Binds the add or edit word layout. The inflate method builds the view tree from
 * view_add_edit_words, and the generated subclass passes every view to the constructor, which
 * stores each one in a public final field. Callers then reach the word inputs, image controls,
 * translate button and topic views directly through these fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public abstract class WordEditorBinding extends ViewDataBinding {

   public static final int NO_ID = 0;
   public final ImageView imageButtonsClose;
   public final LinearLayout imageButtonsLayout;
   public final TextView tvTopic;
   public final ImageView ivTopicLanguageIcon;
   public final ConstraintLayout detailLayout;
   public final Placeholder topPlaceholder;
   public final View vAdditionalButtonsDivider;
   public final TextView imbtnCamera;
   public final EditText hintExample;
   public final FrameLayout emptyPhoto;
   public final TextView tvError;
   public final ConstraintLayout imageLayout;
   public final TextView imbtnImage;
   public final ImageView close;
   public final ProgressBar btnTranslateProgress;
   public final ImageButton btnTranslate;
   public final ImageView imvPhotoView;
   public final ProgressBar imvPhotoProgress;
   public final EditText hintFirstWord;
   public final FrameLayout flTopic;
   public final TextView btnFrequencies;
   public final EditText hintSecondWord;
   public final TextView addEditWordsHint;
   public final TextView btnRemove;
   public final TextView btnInternetImage;


   /**
    * Parameters map to fields by position, not by name. Each parameter name differs from the field
    * it fills, so check the assignments to see where an argument lands. For example, the fifth
    * view argument, playButton, becomes btnTranslate, and the three EditText arguments fill
    * hintExample, hintFirstWord and hintSecondWord in that order.
    */
   public WordEditorBinding(Object bindingComponent, View root, TextView titleText, TextView subtitleText, TextView wordLabel, TextView translationLabel, ImageButton playButton, ProgressBar loadingIndicator, ImageView iconView, FrameLayout firstContainer, FrameLayout secondContainer, EditText firstEditText, EditText secondEditText, EditText thirdEditText, ImageView actionIcon, LinearLayout buttonRow, ConstraintLayout formLayout, TextView errorText, TextView hintText, ProgressBar saveProgress, ImageView saveIcon, ImageView deleteIcon, ConstraintLayout detailLayout, Placeholder topPlaceholder, TextView footerText, TextView counterText, View divider) {
      super(bindingComponent, root, 0);
      // The eight TextView arguments, titleText through counterText, fill addEditWordsHint,
      // btnFrequencies, btnInternetImage, btnRemove, imbtnCamera, imbtnImage, tvError and tvTopic
      // in turn. They all share one type, so a reordered call still compiles.
      this.addEditWordsHint = titleText;
      this.btnFrequencies = subtitleText;
      this.btnInternetImage = wordLabel;
      this.btnRemove = translationLabel;
      this.btnTranslate = playButton;
      // The two ProgressBar arguments fill btnTranslateProgress here and imvPhotoProgress further
      // down, so loadingIndicator must be the view meant for btnTranslateProgress.
      this.btnTranslateProgress = loadingIndicator;
      this.close = iconView;
      this.emptyPhoto = firstContainer;
      this.flTopic = secondContainer;
      this.hintExample = firstEditText;
      this.hintFirstWord = secondEditText;
      this.hintSecondWord = thirdEditText;
      this.imageButtonsClose = actionIcon;
      this.imageButtonsLayout = buttonRow;
      this.imageLayout = formLayout;
      this.imbtnCamera = errorText;
      this.imbtnImage = hintText;
      this.imvPhotoProgress = saveProgress;
      this.imvPhotoView = saveIcon;
      this.ivTopicLanguageIcon = deleteIcon;
      this.detailLayout = detailLayout;
      this.topPlaceholder = topPlaceholder;
      this.tvError = footerText;
      this.tvTopic = counterText;
      this.vAdditionalButtonsDivider = divider;
   }

   /**
    * Inflates view_add_edit_words and returns its binding, as AddOrEditWordView calls it.
    */
   public static WordEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // The generic result of inflateInternal is cast to WordEditorBinding on return, so a layout
      // whose binding has another type fails with ClassCastException. Passing null means no
      // binding component is supplied.
      return ViewDataBinding.inflateInternal(inflater, R.layout.view_add_edit_words, root, attachToRoot, null);
   }
}
