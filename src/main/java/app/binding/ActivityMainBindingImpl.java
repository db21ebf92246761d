/*
 * Binds the main screen: a CoordinatorLayout root, a content FrameLayout, two included toolbar
 * layouts, the app bar and the content fragment container. The constructor hands the root, the
 * container and both include bindings to MainScreenBindingBase, links the includes and
 * invalidates. From then on, a rebind is due when this binding's dirty flag is set or either
 * include has pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public final class ActivityMainBindingImpl extends MainScreenBindingBase {

   /**
    * Six slots, matching the constructor's mapBindings count. The setIncludes call below places
    * both includes inside slot 1, the content FrameLayout.
    */
   public static final IncludedLayouts includes = new IncludedLayouts(6);
   public static final SparseIntArray viewIds;
   /**
    * ~0L has every bit set, so the binding is pending until the first executeBindings.
    */
   public long mDirtyFlags = ~0L;

   static {
      // Names, slots and layouts on the next line are parallel arrays and must stay in the same
      // order.
      String[] layouts = new String[]{"toolbar", "toolbar_search"};
      // the included toolbar layouts fill binding slots 2 and 3
      includes.setIncludes(1, layouts, new int[]{2, 3}, new int[]{R.layout.toolbar, R.layout.toolbar_search});
      // Slots 2 and 3 belong to the includes, so mapped ids start at 4.
      viewIds = new SparseIntArray();
      // Slot 4 is the app bar and slot 5 the content fragment; neither is passed to the base
      // class.
      viewIds.put(R.id.appbar, 4);
      viewIds.put(R.id.content_fragment, 5);
   }

   public ActivityMainBindingImpl(View view) {
      // 6 slots: root 0, content container 1, includes 2 and 3, mapped ids 4 and 5.
      this(view, mapBindings(null, view, 6, includes, viewIds));
   }

   private ActivityMainBindingImpl(View view, Object[] bindings) {
      // These casts throw ClassCastException if the layout's view types change.
      super(null, view, (FrameLayout)bindings[1], (CoordinatorLayout)bindings[0], (ToolbarBindingBase)bindings[2], (ToolbarRevealBinding)bindings[3]);
      // Clears the binding tags the layout put on these views once they have been mapped.
      this.contentContainer.setTag(null);
      this.rootLayout.setTag(null);
      // included bindings report back to this binding
      ViewDataBinding toolbar = this.toolbarBinding;
      // The null checks skip linking an include whose field was not set.
      if(toolbar != null) {
         setContainedBinding(toolbar);
      }

      ViewDataBinding searchToolbar = this.searchToolbarBinding;
      if(searchToolbar != null) {
         setContainedBinding(searchToolbar);
      }

      // Registers this binding on the root, so it can be looked up from the view.
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // Own flags are cleared first, then both included bindings flush, so all their views
         // update in the same pass.
         this.mDirtyFlags = 0L;
      }

      executeBindingsOn(this.toolbarBinding);
      executeBindingsOn(this.searchToolbarBinding);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Still pending while either included binding has work, even after this binding's own flags
      // are clear.
      if(!this.toolbarBinding.hasPendingBindings()) {
         if(!this.searchToolbarBinding.hasPendingBindings()) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Both includes are invalidated too, so one call refreshes the whole screen before the
         // single rebind request.
         this.mDirtyFlags = 4L;
      }

      this.toolbarBinding.invalidateAll();
      this.searchToolbarBinding.invalidateAll();
      // One rebind request covers this binding; the includes are flushed from its executeBindings.
      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so this never causes a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // The layout declares no variables, so every id is rejected.
      return false;
   }
}
