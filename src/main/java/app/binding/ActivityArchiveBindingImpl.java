/*
 * Binds the tabbed word screen. The constructor maps the inflated view tree into seven slots,
 * hands them to ToolbarTabsBindingBase, links the two included toolbar bindings and invalidates
 * everything. After that, the dirty flag alone decides this binding's own work: invalidateAll sets
 * it and requests a rebind, executeBindings clears it and then flushes both includes, and
 * hasPendingBindings also asks the includes. The layout has no variables or observable fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.ShadowAppBarLayout;

/**
 * Binds the tabbed word screen with two included toolbar layouts, and ties their bindings into
 * this one's dirty checks and rebinds.
 */
public final class ActivityArchiveBindingImpl extends ToolbarTabsBindingBase {
   /**
    * Seven view slots, the same count passed to mapBindings. Slots 2 and 3 hold the included
    * layouts.
    */
   public static final IncludedLayouts includedLayouts = new IncludedLayouts(7);
   /**
    * Maps view ids to slots; mapBindings stores each view it finds under its slot.
    */
   public static final SparseIntArray idIndexMap;
   /**
    * Starts with every bit set, so the binding counts as pending until the first executeBindings.
    */
   public long mDirtyFlags = -1L;

   static {
      // The first argument of setIncludes, 1, is the slot of the view that holds both includes,
      // the FrameLayout.
      String[] includeNames = new String[]{"toolbar_word", "toolbar_search"};
      // The three arrays pair by position. Slot 2 is toolbar_word and slot 3 is toolbar_search,
      // which the constructor casts to WordToolbarBinding and ToolbarRevealBinding.
      includedLayouts.setIncludes(1, includeNames, new int[]{2, 3}, new int[]{R.layout.toolbar_word, R.layout.toolbar_search});
      idIndexMap = new SparseIntArray();
      // Only slots 4 to 6 come from ids. Slots 0 and 1 are read as the root CoordinatorLayout and
      // the FrameLayout.
      idIndexMap.put(R.id.app_bar_layout_word, 4);
      idIndexMap.put(R.id.tab_layout, 5);
      idIndexMap.put(R.id.view_pager, 6);
   }

   public ActivityArchiveBindingImpl(View root) {
      // The 7 must match the slot count given to IncludedLayouts above.
      this(root, mapBindings(null, root, 7, includedLayouts, idIndexMap));
   }

   private ActivityArchiveBindingImpl(View root, Object[] views) {
      // A layout change that alters a view's type makes one of these casts throw
      // ClassCastException.
      super((Object)null, root, (ShadowAppBarLayout)views[4], (FrameLayout)views[1], (CoordinatorLayout)views[0], (TabLayout)views[5], (ToolbarRevealBinding)views[3], (ToolbarBinding2)views[2], (ViewPager)views[6]);
      // Clears the binding tag the layout gave this view, once the view has been mapped.
      this.frameContainer.setTag((Object)null);
      this.coordinatorLayout.setTag((Object)null);
      // included toolbars report to this binding
      this.setContainedBinding(this.searchLayout);
      this.setContainedBinding(this.toolbarLayout);

      // Lets the binding be found again from its root view.
      root.setTag(R.id.dataBinding, this);
      // Comes after the included bindings are linked, so they are invalidated together with this
      // one.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // Reset under the same lock that invalidateAll writes under, so the two never interleave
         // on the field.
         this.mDirtyFlags = 0L;
      }

      // Runs the includes' pending bindings in this same pass rather than leaving them for later.
      executeBindingsOn(this.toolbarLayout);
      executeBindingsOn(this.searchLayout);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Checked outside the lock, so this binding never holds its own lock while an include takes
      // its lock.
      if(this.toolbarLayout.hasPendingBindings()) {
         return true;
      }

      if(this.searchLayout.hasPendingBindings()) {
         return true;
      }

      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Any nonzero value marks the binding as pending; individual bits are never inspected.
         this.mDirtyFlags = 4L;
      }

      this.toolbarLayout.invalidateAll();
      this.searchLayout.invalidateAll();
      // Schedules a later executeBindings pass instead of binding now.
      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are bound, so a field change never causes a rebind.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // The layout declares no variables, so every id is rejected with false.
      return false;
   }
}
