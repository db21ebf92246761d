/*
 * Holds the root and foreground card views of a bound layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardForegroundBinding extends ViewDataBinding {
  public static final int ZERO;

  static {
    ZERO = 0;
  }

  public CardForegroundBinding(View _root, View foregroundCard, Object _bindingComponent) {
    // Arguments are reordered for the superclass, which takes the binding component first, and
    // zero means no observable fields are tracked.
    super(_bindingComponent, _root, 0
    );
    this.foregroundCard = foregroundCard;
  }
    public final View foregroundCard;
}
