/*
 * Gives a generated subclass fixed, public references to the main screen's content frame,
 * coordinator root and two included toolbar bindings, all set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MainScreenBindingBase extends ViewDataBinding {

   public final FrameLayout contentContainer;
   public final CoordinatorLayout rootLayout;
   public final ToolbarRevealBinding searchToolbarBinding;
   public final ToolbarBindingBase toolbarBinding;


   public MainScreenBindingBase(Object bindingComponent, View root, FrameLayout contentContainer, CoordinatorLayout rootLayout, ToolbarBindingBase toolbarBinding, ToolbarRevealBinding searchToolbarBinding) {
      // Requests two observed local-field slots from the data binding runtime, where the other
      // bindings here pass zero.
      super(bindingComponent, root, 2);
      this.contentContainer = contentContainer;
      this.rootLayout = rootLayout;
      this.toolbarBinding = toolbarBinding;
      this.searchToolbarBinding = searchToolbarBinding;
   }
}
