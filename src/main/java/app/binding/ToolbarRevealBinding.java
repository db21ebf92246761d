/*
 * Holds a RevealFrameLayout and a Toolbar, both set once by the constructor. Each is exposed as a
 * public field and also through a getter under a second name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.ui.common.RevealFrameLayout;

public abstract class ToolbarRevealBinding extends ViewDataBinding {
  @NonNull
  public final RevealFrameLayout revealLayout;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarRevealBinding(Object component, @NonNull View root,
      RevealFrameLayout revealLayout, Toolbar toolbar) {
    super(component, root, 0);
    this.revealLayout = revealLayout;
    this.toolbar = toolbar;
  }

  // The screens read these views under their layout ids.
  public Toolbar getSearchToolbar() { return toolbar; }
  /**
   * Returns the same object as revealLayout, so both names always reach one view.
   */
  public RevealFrameLayout getAnimationSearch() { return revealLayout; }
}
