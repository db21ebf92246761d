/*
 * Keeps the five training-type icons of one layout as public ImageView fields, set once by the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class TrainingTypesBindingBase extends ViewDataBinding {

   public static final int NO_ID = 0;
   public final ImageView associationTypeIcon;
   public final ImageView choosingTypeIcon;
   public final ImageView listeningTypeIcon;
   public final ImageView recallTypeIcon;
   public final ImageView spellingTypeIcon;


   /**
    * All five arguments are ImageViews, given in the same order as the fields. Any two can be
    * swapped without a compile error, and the wrong icon would then be stored.
    */
   public TrainingTypesBindingBase(Object bindingComponent, View root, ImageView associationTypeIcon, ImageView choosingTypeIcon, ImageView listeningTypeIcon, ImageView recallTypeIcon, ImageView spellingTypeIcon) {
      super(bindingComponent, root, 0);
      this.associationTypeIcon = associationTypeIcon;
      this.choosingTypeIcon = choosingTypeIcon;
      this.listeningTypeIcon = listeningTypeIcon;
      this.recallTypeIcon = recallTypeIcon;
      this.spellingTypeIcon = spellingTypeIcon;
   }
}
