/*
 * Abstract data-binding base that keeps one Toolbar view in a final field and tracks no observable
 * local fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarBindingBase extends androidx.databinding.ViewDataBinding {
   public final Toolbar toolbar;

   public ToolbarBindingBase(Object bindingComponent, View root, Toolbar toolbar) {
      super(bindingComponent, root, 0);
      this.toolbar = toolbar;
   }
}
