/*
 * Binds the language search screen: a LinearLayout root with an app bar, a toolbar, a search field
 * and the language list. The last three are handed to SearchListBinding. There are no includes,
 * variables or observable fields, so the dirty flag is the only state: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;

public final class ActivityLanguagesBindingImpl extends SearchListBinding {

   /**
    * Filled by the static block at the end of the class; slot 1, the app bar, is mapped but never
    * passed to the superclass.
    */
   public static final SparseIntArray viewIds = new SparseIntArray();
   /**
    * ~0L has every bit set, so the binding is pending until the first executeBindings.
    */
   public long mDirtyFlags = ~0L;


   public ActivityLanguagesBindingImpl(View view) {
      // 5 slots: the root at 0 plus mapped slots 1 to 4.
      this(view, mapBindings(null, view, 5, null, viewIds));
   }

   private ActivityLanguagesBindingImpl(View view, Object[] bindings) {
      // Slots 3, 4 and 2 give the search field, language list and toolbar, in superclass parameter
      // order.
      super(null, view, (EditText)bindings[3], (RecyclerView)bindings[4], (Toolbar)bindings[2]);
      ((LinearLayout)bindings[0]).setTag(null);
      // Registers this binding on the root, so it can be looked up from the view later.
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
         // Nonzero marks the binding as pending; the flag is only ever compared with zero.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   static {
      // Slots must stay below the 5 passed to mapBindings, so a new id needs that count raised.
      viewIds.put(R.id.appbar, 1);
      viewIds.put(R.id.toolbar, 2);
      viewIds.put(R.id.etSearch, 3);
      viewIds.put(R.id.rvLanguages, 4);
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so this never asks for a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // The layout declares no variables, so every id is rejected.
      return false;
   }
}
