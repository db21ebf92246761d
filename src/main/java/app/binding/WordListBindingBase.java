/*
 * Abstract data-binding base for a word list panel: a title with header and footer dividers, a
 * RecyclerView inside a container, left and right option layouts, a progress bar, and empty-state
 * title and message text. The concrete binding hands in every view once, and each is kept in a
 * final field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WordListBindingBase extends androidx.databinding.ViewDataBinding {
   public final View footerDivider;
   public final View headerDivider;
   public final FrameLayout listContainer;
   public final LinearLayout rightOptionLayout;
   public final ProgressBar progress;
   public final RecyclerView recyclerView;
   public final LinearLayout leftOptionLayout;
   public final TextView titleText;
   public final TextView emptyTitleText;
   public final TextView emptyMessageText;
   public static final int defaultIndex = 0;

   /**
    * Arguments are positional; leftOptionLayout and rightOptionLayout, and emptyTitleText and
    * emptyMessageText, share types, so swapping either pair compiles but wires the wrong view.
    */
   public WordListBindingBase(Object bindingComponent, View root, View headerDivider, TextView titleText, FrameLayout listContainer, RecyclerView recyclerView, LinearLayout leftOptionLayout, final LinearLayout rightOptionLayout, ProgressBar progress, TextView emptyTitleText, TextView emptyMessageText, View footerDivider) {
      super(bindingComponent, root, 0);
      this.headerDivider = headerDivider;
      this.titleText = titleText;
      this.listContainer = listContainer;
      this.recyclerView = recyclerView;
      this.leftOptionLayout = leftOptionLayout;
      this.rightOptionLayout = rightOptionLayout;
      this.progress = progress;
      this.emptyTitleText = emptyTitleText;
      this.emptyMessageText = emptyMessageText;
      this.footerDivider = footerDivider;
   }
}
