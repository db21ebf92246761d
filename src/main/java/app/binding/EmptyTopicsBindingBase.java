/*
 * Holds the topic list views for subclasses to fill. The constructor stores the two state groups,
 * the root ConstraintLayout and the section RecyclerView as final fields, so each is set once and
 * never reassigned.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the topic list with its empty and empty-search states. The fields carry the layout's
 * id names, as the topic list screen reads them.
 */
public abstract class EmptyTopicsBindingBase extends ViewDataBinding {
   public final Group groupEmptySearchState;
   public final Group groupEmptyState;
   public final ConstraintLayout rootLayout;
   public final RecyclerView recyclerViewSectionList;

   /**
    * Passes bindingComponent and root straight to ViewDataBinding. The four views are stored as
    * given, with no null check.
    */
   public EmptyTopicsBindingBase(Object bindingComponent, View root, Group groupEmptySearchState, Group groupEmptyState, ConstraintLayout rootLayout, RecyclerView recyclerViewSectionList) {
      // No observable local fields.
      super(bindingComponent, root, 0);
      this.groupEmptySearchState = groupEmptySearchState;
      this.groupEmptyState = groupEmptyState;
      this.rootLayout = rootLayout;
      this.recyclerViewSectionList = recyclerViewSectionList;
   }
}
