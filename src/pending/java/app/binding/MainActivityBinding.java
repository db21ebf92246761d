package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public final class MainActivityBinding extends MainScreenBindingBase {

   public static final d.d_2 includes = new d.d_2(6);
   public static final SparseIntArray viewIds;
   public long mDirtyFlags = ~0L;

   static {
      // Names, slots and layouts on the next line are parallel arrays and must stay in the same
      // order.
      String[] layouts = new String[]{"toolbar", "toolbar_search"};
      // the included toolbar layouts fill binding slots 2 and 3
      includes.T(new int[]{2, 3}, new int[]{R.layout.toolbar, R.layout.toolbar_search}, layouts);
      // Slots 2 and 3 belong to the includes, so mapped ids start at 4.
      viewIds = new SparseIntArray();
      viewIds.put(R.id.appbar, 4);
      viewIds.put(R.id.content_fragment, 5);
   }

   public MainActivityBinding(View view) {
      // 6 slots: root 0, content container 1, includes 2 and 3, mapped ids 4 and 5.
      this(view, ViewDataBinding.S(view, 6, includes, viewIds));
   }

   private MainActivityBinding(View view, Object[] bindings) {
      super(null, view, (FrameLayout)bindings[1], (CoordinatorLayout)bindings[0], (ToolbarBindingBase)bindings[2], (ToolbarRevealBinding)bindings[3]);
      this.contentContainer.setTag(null);
      this.rootLayout.setTag(null);
      // included bindings report back to this binding
      ViewDataBinding toolbar = this.toolbarBinding;
      if(toolbar != null) {
         toolbar.mContainingBinding = this;
      }

      ViewDataBinding searchToolbar = this.searchToolbarBinding;
      if(searchToolbar != null) {
         searchToolbar.mContainingBinding = this;
      }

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

      this.toolbarBinding.executePendingBindings();
      this.searchToolbarBinding.executePendingBindings();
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
      this.requestRebind();
   }
}
