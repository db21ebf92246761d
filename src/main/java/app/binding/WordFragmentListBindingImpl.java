/*
 * Data-binding glue for the word list screen with its empty and empty-search states. The
 * constructor looks up the views once with mapBindings from a single root, passes the kept ones to
 * EmptyStateBindingBase, stores this binding on the root and calls invalidateAll. The layout has
 * no variables or includes, so the dirty flag is the only state: invalidateAll sets it and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;

/**
 * Binds the empty word list layout. It declares no variables, so a rebind only clears the flag.
 */
public final class WordFragmentListBindingImpl extends EmptyStateBindingBase {
   /**
    * Ids fill slots 1 to 11 of 12. Slot 0 is the root ConstraintLayout.
    */
   public static final SparseIntArray idIndexMap = new SparseIntArray();
   /**
    * Starts at -1, then the constructor's invalidateAll sets it to 1; any nonzero value means a
    * rebind is pending.
    */
   public long mDirtyFlags = -1L;

   static {
      idIndexMap.put(R.id.spaceTitle, 1);
      idIndexMap.put(R.id.tvEmptyCardsTitle, 2);
      idIndexMap.put(R.id.tvEmptyCardsArchivedTitle, 3);
      idIndexMap.put(R.id.spaceIcon, 4);
      idIndexMap.put(R.id.ivEmptyCards, 5);
      idIndexMap.put(R.id.tvEmptyCardsMessage, 6);
      idIndexMap.put(R.id.spaceMessage, 7);
      idIndexMap.put(R.id.groupEmptyState, 8);
      idIndexMap.put(R.id.tvEmptySearchTitle, 9);
      idIndexMap.put(R.id.groupEmptySearchState, 10);
      idIndexMap.put(R.id.recView_word_list, 11);
   }

   public WordFragmentListBindingImpl(View root) {
      // The count of 12 must exceed the largest slot in idIndexMap, which is 11.
      Object[] views = mapBindings(null, root, 12, null, idIndexMap);
      // The casts throw ClassCastException if the layout holds another view type under an id, even
      // for views the base does not keep.
      Group searchGroup = (Group)views[10];
      Group emptyGroup = (Group)views[8];
      ImageView emptyCardsImage = (ImageView)views[5];
      RecyclerView wordListView = (RecyclerView)views[11];
      Space spaceIcon = (Space)views[4];
      Space spaceMessage = (Space)views[7];
      Space spaceTitle = (Space)views[1];
      TextView archivedTitle = (TextView)views[3];
      TextView emptyCardsMessage = (TextView)views[6];
      TextView emptyCardsTitle = (TextView)views[2];
      TextView emptySearchTitle = (TextView)views[9];
      // rootLayout is passed as null, so code using this binding must not read it. The root
      // ConstraintLayout is reached only through the root view.
      super((Object)null, root, searchGroup, emptyGroup, (ConstraintLayout)null, wordListView, emptyCardsTitle, archivedTitle);
      ((ConstraintLayout)views[0]).setTag((Object)null);
      // Stores this binding on the root under R.id.dataBinding, where data binding looks it up
      // from the view.
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // There is nothing to evaluate, so a rebind only marks the binding idle.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      // The flag is read under the same lock that its writers hold.
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      // Schedules executeBindings, which, with nothing to bind, only clears the flag.
      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
