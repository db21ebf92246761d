/*
 * Binds the landscape variant, with the same ten ids and slot numbers as the portrait binding. It
 * casts only the four views the base keeps, slots 9, 7, 0 and 10, and mapBindings finds the other
 * six, which stay unused. The dirty state works as in the portrait binding: invalidateAll sets it
 * to 1 at the end of the constructor, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;

/**
 * Binds the landscape empty topics layout (layout-land/section_fragment_list). It has the same ids
 * as the portrait one and declares no variables, so binding only clears the dirty flag.
 */
public final class SectionFragmentListBindingLandImpl extends EmptyTopicsBindingBase {
   /**
    * Slot 0 is the root ConstraintLayout. Ids fill slots 1 to 10, within the 11 slots given to
    * mapBindings.
    */
   public static final SparseIntArray idIndexMap = new SparseIntArray();
   /**
    * Starts at -1, and hasPendingBindings reports true for -1 and 1 alike.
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

   public SectionFragmentListBindingLandImpl(View root) {
      Object[] views = mapBindings(null, root, 11, null, idIndexMap);
      // The order is empty-search group, empty-state group, root, list. Keep it aligned with the
      // portrait binding, since both call the same base constructor.
      super((Object)null, root, (Group)views[9], (Group)views[7], (ConstraintLayout)views[0], (RecyclerView)views[10]);
      // Clears the tag of the root view, which rootLayout holds.
      this.rootLayout.setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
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
         return this.mDirtyFlags != 0L;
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
