/*
 * Exposes each view of the practice settings layout as a public final field, so screen code can
 * reach it without lookups. A generated subclass hands every view to the single constructor, which
 * stores it once. Nothing else writes the fields, and no observable variables are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.calvoza.releam.ui.util.StepView;
import com.calvoza.releam.ui.words.practicing.RepetitionsBreakdownView;

public abstract class PracticeSettingsBindingBase extends ViewDataBinding {

   public static final int NO_ID = 0;
   public final TextView allCardsText;
   public final View allCardsIndicator;
   public final ImageView firstLanguageIcon;
   public final TextView choosingDescription;
   public final RelativeLayout choosingItem;
   public final FrameLayout explanationLayout;
   public final TextView firstLanguageText;
   public final LinearLayout firstLanguageLayout;
   public final LinearLayout learnLanguageLayout;
   public final View firstIndicator;
   public final ImageView learnLanguageIcon;
   public final TextView learnLanguageText;
   public final TextView limitCardsText;
   public final View limitCardsIndicator;
   public final View learnIndicator;
   public final TextView maxCardsText;
   public final TextView minCardsText;
   /**
    * RepetitionsBreakdownView and StepView are app views that this binding only stores and never
    * calls.
    */
   public final RepetitionsBreakdownView repetitionBreakdown;
   public final TextView repetitionExplanation;
   public final ImageView repetitionExplanationArrow;
   /**
    * Only the reference to the Material Slider is kept, so any range or listener setup is left to
    * the code holding this binding.
    */
   public final Slider slider;
   public final RelativeLayout sliderLayout;
   public final StepView stepView;


   /**
    * Arguments are matched by position, and their order differs from the field order. The last ten
    * are six TextViews, allCardsText through minCardsText, followed by four plain indicator Views.
    * Many arguments share a type, so swapping two of them still compiles and silently stores the
    * wrong view in the field. Examples are maxCardsText and minCardsText, or firstIndicator and
    * learnIndicator.
    */
   public PracticeSettingsBindingBase(Object bindingComponent, View root, TextView choosingDescription, RelativeLayout choosingItem, FrameLayout explanationLayout, ImageView firstLanguageIcon, ImageView learnLanguageIcon, LinearLayout firstLanguageLayout, LinearLayout learnLanguageLayout, RepetitionsBreakdownView repetitionBreakdown, TextView repetitionExplanation, ImageView repetitionExplanationArrow, Slider slider, RelativeLayout sliderLayout, StepView stepView, TextView allCardsText, TextView firstLanguageText, TextView learnLanguageText, TextView limitCardsText, TextView maxCardsText, TextView minCardsText, View allCardsIndicator, View firstIndicator, View learnIndicator, View limitCardsIndicator) {
      // Zero observed local-field slots, so this binding registers no observable variables with
      // the runtime.
      super(bindingComponent, root, 0);
      this.choosingDescription = choosingDescription;
      this.choosingItem = choosingItem;
      this.explanationLayout = explanationLayout;
      this.firstLanguageIcon = firstLanguageIcon;
      this.learnLanguageIcon = learnLanguageIcon;
      this.firstLanguageLayout = firstLanguageLayout;
      this.learnLanguageLayout = learnLanguageLayout;
      this.repetitionBreakdown = repetitionBreakdown;
      this.repetitionExplanation = repetitionExplanation;
      this.repetitionExplanationArrow = repetitionExplanationArrow;
      this.slider = slider;
      this.sliderLayout = sliderLayout;
      this.stepView = stepView;
      this.allCardsText = allCardsText;
      this.firstLanguageText = firstLanguageText;
      this.learnLanguageText = learnLanguageText;
      this.limitCardsText = limitCardsText;
      this.maxCardsText = maxCardsText;
      this.minCardsText = minCardsText;
      this.allCardsIndicator = allCardsIndicator;
      this.firstIndicator = firstIndicator;
      this.learnIndicator = learnIndicator;
      this.limitCardsIndicator = limitCardsIndicator;
   }
}
