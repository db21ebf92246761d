/*
 * Abstract data-binding base holding one color item's views: four icon ImageViews and a name
 * TextView, fixed once in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ColorItemBindingBase extends androidx.databinding.ViewDataBinding {
   public final ImageView colorsIcon;
   public final TextView nameText;
   public final ImageView ngramIcon;
   public final ImageView translateIcon;
   public final ImageView voiceIcon;
   public static final int defaultIndex = 0;

   /**
    * The ImageView arguments share one type, so a call that swaps two still compiles but attaches
    * the wrong icon.
    */
   public ColorItemBindingBase(Object bindingComponent, View root, ImageView colorsIcon, ImageView ngramIcon, ImageView translateIcon, ImageView voiceIcon, TextView nameText) {
      super(bindingComponent, root, 0);
      this.colorsIcon = colorsIcon;
      this.ngramIcon = ngramIcon;
      this.translateIcon = translateIcon;
      this.voiceIcon = voiceIcon;
      this.nameText = nameText;
   }
}
