/*
 * Exposes the card frame of a bound layout, with no observable fields tracked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class PracticeCardBaseBinding extends ViewDataBinding {

  public PracticeCardBaseBinding(Object _bindingComponent, View _root, FrameLayout cardLayout
) {
    // Zero means no observable fields.
    super(_bindingComponent, _root, 0
    );
    this.cardLayout = cardLayout;
  }
    public final FrameLayout cardLayout;
}
