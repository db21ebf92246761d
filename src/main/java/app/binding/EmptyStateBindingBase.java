/*
 * Abstract data-binding base for a screen that shows a word list or one of two message groups. The
 * concrete binding passes all six views once into final fields, and the getters below hand them
 * out under the names the screens use.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EmptyStateBindingBase extends androidx.databinding.ViewDataBinding {
   public final Group emptyStateGroup;
   public final Group searchStateGroup;
   public final TextView emptyMessage;
   public final TextView emptyTitle;
   public final ConstraintLayout rootLayout;
   public final RecyclerView wordList;

   /**
    * Arguments come search group first, then empty group, the reverse of the field order; both are
    * Group, so a call that swaps them compiles but crosses the two states.
    */
   public EmptyStateBindingBase(Object bindingComponent, View root, Group searchStateGroup, Group emptyStateGroup, ConstraintLayout rootLayout, RecyclerView wordList, TextView emptyTitle, TextView emptyMessage) {
      super(bindingComponent, root, 0);
      this.searchStateGroup = searchStateGroup;
      this.emptyStateGroup = emptyStateGroup;
      this.rootLayout = rootLayout;
      this.wordList = wordList;
      this.emptyTitle = emptyTitle;
      this.emptyMessage = emptyMessage;
   }

   // The screens read these views under their layout ids.
   public RecyclerView getRecViewWordList() { return wordList; }
   /**
    * Returns the empty-state group, while getGroupEmptySearchState below returns the search-state
    * group.
    */
   public Group getGroupEmptyState() { return emptyStateGroup; }
   public Group getGroupEmptySearchState() { return searchStateGroup; }
   public TextView getTvEmptyCardsTitle() { return emptyTitle; }
   public TextView getTvEmptyCardsArchivedTitle() { return emptyMessage; }
}
