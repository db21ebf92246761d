/*
 * Stores one Toolbar reference, set once by the constructor, and getToolbarWord returns that same
 * field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {

   public final Toolbar toolbar;

   public ToolbarBinding2(Object bindingComponent, View root, Toolbar toolbar) {
      // No observed local fields.
      super(bindingComponent, root, 0);
      this.toolbar = toolbar;
   }

   /** The word screens' name of the toolbar. */
   public Toolbar getToolbarWord() { return toolbar; }
}
