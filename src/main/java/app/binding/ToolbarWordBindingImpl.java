/*
 * Binds a layout whose only view is the root Toolbar; nothing is bound, so the class only tracks
 * whether a rebind is pending.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public final class ToolbarWordBindingImpl extends ToolbarBinding2 {

   /**
    * All bits are set, so hasPendingBindings is already true before the constructor's
    * invalidateAll narrows the value to 1.
    */
   public long mDirtyFlags = ~0L;


   public ToolbarWordBindingImpl(View view) {
      // One slot and no id map: the toolbar is the layout root and sits in slot 0.
      this(view, mapBindings(null, view, 1, null, null));
   }

   private ToolbarWordBindingImpl(View view, Object[] bindings) {
      // A root that is not a Toolbar throws ClassCastException at this cast.
      super(null, view, (Toolbar)bindings[0]);
      // The toolbar is also the root view. Its plain tag is cleared; the binding itself goes under
      // the keyed R.id.dataBinding tag.
      this.toolbar.setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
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

      // Called outside the lock; executeBindings later takes the lock again to clear the flag to
      // 0.
      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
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
