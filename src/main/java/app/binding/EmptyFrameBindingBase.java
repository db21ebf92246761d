/*
 * Abstract data-binding base for a layout with no named child views, tracking zero observable
 * local fields.
 */
package app.binding;

import android.view.View;

public abstract class EmptyFrameBindingBase extends androidx.databinding.ViewDataBinding {
   public static final int defaultIndex = 0;

   public EmptyFrameBindingBase(Object bindingComponent, View root) {
      super(bindingComponent, root, 0);
   }
}
