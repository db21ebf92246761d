package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {

   public static final int NO_ID = 0;
   public final TextView subtitleText;
   public final TextView titleText;


   /**
    * Title comes before subtitle. Both are TextView, so swapped arguments still compile.
    */
   public SummaryBinding(Object bindingComponent, View root, TextView titleText, TextView subtitleText) {
      super(bindingComponent, root, 0);
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }
}
