/*
 * Abstract data-binding base exposing only the root view, with no tracked observable local fields.
 */
package app.binding;

import android.view.View;

public abstract class PlainBindingBase extends androidx.databinding.ViewDataBinding {
   public static final int defaultIndex = 0;

   public PlainBindingBase(Object bindingComponent, View root) {
      super(bindingComponent, root, 0);
   }
}
