/*
 * Exposes six views of a bound word card layout, namely the card, two frames, a mark view and two
 * text views, with no observable fields tracked.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class WordCardBaseBinding2 extends ViewDataBinding {

  /**
   * Callers must pass views in this parameter order, which differs from the field declaration
   * order below, so selectedMark and learnedCheckboxLayout are easy to swap.
   */
  public WordCardBaseBinding2(Object _bindingComponent, View _root, CardView card, FrameLayout rootLayout, FrameLayout learnedCheckboxLayout, View selectedMark, TextView firstWordView, TextView secondWordView
) {
    super(_bindingComponent, _root, 0
    );
    this.card = card;
    this.rootLayout = rootLayout;
    this.learnedCheckboxLayout = learnedCheckboxLayout;
    this.selectedMark = selectedMark;
    this.firstWordView = firstWordView;
    this.secondWordView = secondWordView;
  }
    public final CardView card;
    public final FrameLayout rootLayout;
    public final View selectedMark;
    public final FrameLayout learnedCheckboxLayout;
    public final TextView firstWordView;
    public final TextView secondWordView;
}
