package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.ShadowAppBarLayout;

import databinding.IncludedLayouts;

/**
 * Slot 2 holds the included toolbar_word layout as its own nested binding. Slot 0 is the root
 * CoordinatorLayout.
 */
public final class ActivityTabsBinding extends TabsBindingBase {
  public static final IncludedLayouts INCLUDES;
  static {
    // The 6 is the slot count and must equal the count passed to mapBindings.
    INCLUDES = new IncludedLayouts(6);
    INCLUDES.setIncludes(new int[]{2}, new int[]{com.calvoza.releam.R.layout.toolbar_word}, new String[]{"toolbar_word"});
  }

  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(com.calvoza.releam.R.id.app_bar_layout_word, 3);
    VIEW_IDS.put(com.calvoza.releam.R.id.tab_layout, 4);
    VIEW_IDS.put(com.calvoza.releam.R.id.view_pager, 5);
  }
  public long dirtyFlags = -1L;

  public ActivityTabsBinding(@NonNull View root) {
    Object[] bindings = mapBindings(root, 6, INCLUDES, VIEW_IDS);
    ShadowAppBarLayout appBarLayout = (ShadowAppBarLayout) bindings[3];
    super(null, root, (FrameLayout) bindings[1], (CoordinatorLayout) bindings[0],
        (TabLayout) bindings[4], (ToolbarBinding2) bindings[2], (ViewPager) bindings[5]);
    this.frameContainer.setTag(null);
    this.coordinatorLayout.setTag(null);
    ViewDataBinding toolbar = this.toolbar;
    if (toolbar != null) {
      // Links the included binding to this one, so its rebind requests go through the parent.
      toolbar.mContainingBinding = this;
    }
    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Marks this binding's own state dirty. Any nonzero value counts as pending.
        dirtyFlags = 2L;

    }
    // Invalidating the parent also marks the included toolbar dirty, so both rebind together.
    toolbar.invalidateAll();

    requestRebind();

  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
    // The included toolbar is bound right after this binding clears its own flags.
    toolbar.executeBindingsInternal();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included toolbar also counts as pending here.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

}
