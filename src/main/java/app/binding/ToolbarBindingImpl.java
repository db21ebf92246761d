/*
 * Binds a layout that consists of a Toolbar alone. mapBindings gets one slot and no id table, slot
 * 0 is cast to Toolbar and handed to the base, and then the binding is stored on the root and
 * marked dirty. With no variables, a rebind only resets mDirtyFlags to 0.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calvoza.releam.R;

/**
 * Binds a layout whose root view is itself the Toolbar.
 */
public final class ToolbarBindingImpl extends ToolbarBindingBase {
   /**
    * Holds -1 until invalidateAll sets 1, and executeBindings resets it to 0.
    */
   public long mDirtyFlags = -1L;

   public ToolbarBindingImpl(View root) {
      // A single slot and no id map. Slot 0 is the root, cast to Toolbar.
      Toolbar toolbarView = (Toolbar)mapBindings(null, root, 1, null, null)[0];
      super((Object)null, root, toolbarView);
      // toolbar is the root view, so this clears the root's tag just before the binding is stored
      // on it.
      this.toolbar.setTag((Object)null);
      // Lets the binding be found again from the toolbar view.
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
