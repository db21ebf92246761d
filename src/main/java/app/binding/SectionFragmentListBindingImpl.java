/*
 * Binds the topics screen with its empty states and list. mapBindings finds the root and ten id
 * views, and only the root ConstraintLayout, the two Group views and the RecyclerView reach the
 * base binding. The rest are cast into locals that are never passed on. The root's tag is then
 * cleared, the binding is stored on the root under R.id.dataBinding, and the binding is marked
 * dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;

/**
 * Binds the empty topics layout. It declares no variables, so binding only clears the dirty flag.
 */
public final class SectionFragmentListBindingImpl extends EmptyTopicsBindingBase {
   /**
    * Slot 0 is the root and is not listed. Ids fill slots 1 to 10, within the 11 slots given to
    * mapBindings.
    */
   public static final SparseIntArray idIndexMap = new SparseIntArray();
   /**
    * Holds -1 until invalidateAll sets 1 at the end of the constructor. executeBindings resets it
    * to 0, and any nonzero value counts as pending.
    */
   public long mDirtyFlags = -1L;

   static {
      idIndexMap.put(R.id.emptyContentLayout, 1);
      idIndexMap.put(R.id.ivEmptyTopics, 2);
      idIndexMap.put(R.id.space, 3);
      idIndexMap.put(R.id.textLayout, 4);
      idIndexMap.put(R.id.tvEmptyTopicsTitle, 5);
      idIndexMap.put(R.id.tvEmptyTopicsMessage, 6);
      idIndexMap.put(R.id.groupEmptyState, 7);
      idIndexMap.put(R.id.tvEmptySearchTitle, 8);
      idIndexMap.put(R.id.groupEmptySearchState, 9);
      idIndexMap.put(R.id.recycler_view_section_list, 10);
   }

   public SectionFragmentListBindingImpl(View root) {
      Object[] views = mapBindings(null, root, 11, null, idIndexMap);
      // Each cast throws ClassCastException if the layout puts another view type behind that id.
      // Only four of these views are handed to the base.
      LinearLayout emptyContentLayout = (LinearLayout)views[1];
      Group emptySearchGroup = (Group)views[9];
      Group emptyStateGroup = (Group)views[7];
      ImageView emptyTopicsImage = (ImageView)views[2];
      // Slot 0 is the root itself, which must be a ConstraintLayout for this cast to pass.
      ConstraintLayout rootView = (ConstraintLayout)views[0];
      RecyclerView sectionList = (RecyclerView)views[10];
      Space space = (Space)views[3];
      FrameLayout textLayout = (FrameLayout)views[4];
      TextView emptySearchTitle = (TextView)views[8];
      TextView emptyTopicsMessage = (TextView)views[6];
      TextView emptyTopicsTitle = (TextView)views[5];
      // The argument order is search group, empty-state group, root, list, which is slots 9, 7, 0
      // and 10, not ascending.
      super((Object)null, root, emptySearchGroup, emptyStateGroup, rootView, sectionList);
      // rootLayout is the root view from slot 0, so this clears the root's tag.
      this.rootLayout.setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      // Marks the binding dirty and schedules the first rebind.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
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
