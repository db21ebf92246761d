/*
 * Binds a layout that is only a FrameLayout, with one slot and no includes or variables. Its whole
 * state is one dirty flag. invalidateAll sets the flag and requests a rebind, and executeBindings
 * clears it without touching any view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.calvoza.releam.R;

public final class ActivityDataShareBindingImpl extends EmptyFrameBindingBase {
   /**
    * Every bit is set, so the binding is pending until the first executeBindings.
    */
   public long mDirtyFlags = -1L;

   /**
    * One slot and no id map, because the layout holds only its root FrameLayout.
    */
   public ActivityDataShareBindingImpl(View root) {
      Object[] views = mapBindings(null, root, 1, null, null);
      super((Object)null, root);
      ((FrameLayout)views[0]).setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      // Marks the binding dirty and requests the first rebind.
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
         // Nonzero means pending; hasPendingBindings only compares the flag with zero.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so a field change never triggers a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
