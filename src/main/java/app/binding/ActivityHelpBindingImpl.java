/*
 * Binds the help screen's tabs. Six slots hold the root, a FrameLayout, the included toolbar, the
 * app bar, the tab layout and the pager. The constructor passes all but the app bar to
 * TabsBindingBase, links the include and calls invalidateAll, which marks both bindings dirty.
 * executeBindings then clears this binding's flag and flushes the toolbar.
 */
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

/**
 * Slot 2 holds the included toolbar_word layout as its own nested binding. Slot 0 is the root
 * CoordinatorLayout.
 */
public final class ActivityHelpBindingImpl extends TabsBindingBase {
  public static final IncludedLayouts INCLUDES;
  static {
    // The 6 is the slot count and must equal the count passed to mapBindings.
    INCLUDES = new IncludedLayouts(6);
    // The first argument, 1, says the include sits inside the view in slot 1, the FrameLayout; its
    // binding lands in slot 2.
    INCLUDES.setIncludes(1, new String[]{"toolbar_word"}, new int[]{2}, new int[]{com.calvoza.releam.R.layout.toolbar_word});
  }

  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    // Id-mapped slots start at 3, because slots 0 to 2 are taken by the root, the FrameLayout and
    // the include.
    VIEW_IDS.put(com.calvoza.releam.R.id.app_bar_layout_word, 3);
    VIEW_IDS.put(com.calvoza.releam.R.id.tab_layout, 4);
    VIEW_IDS.put(com.calvoza.releam.R.id.view_pager, 5);
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 2.
   */
  public long dirtyFlags = -1L;

  public ActivityHelpBindingImpl(@NonNull View root) {
    // The 6 must equal the IncludedLayouts size above.
    this(root, mapBindings(null, root, 6, INCLUDES, VIEW_IDS));
  }

  private ActivityHelpBindingImpl(View root, Object[] bindings) {
    // Slot 3, the app bar, is mapped but not passed on. A changed view type throws
    // ClassCastException here.
    super(null, root, (FrameLayout) bindings[1], (CoordinatorLayout) bindings[0],
        (TabLayout) bindings[4], (ToolbarBinding2) bindings[2], (ViewPager) bindings[5]);
    // Clears the binding tags the layout left on these views once they have been mapped.
    this.frameContainer.setTag(null);
    this.coordinatorLayout.setTag(null);
    // Links the included binding to this one, so its rebind requests go through the parent.
    setContainedBinding(this.toolbarInclude);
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
    toolbarInclude.invalidateAll();

    requestRebind();

  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
    // The included toolbar is bound right after this binding clears its own flags.
    executeBindingsOn(toolbarInclude);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included toolbar also counts as pending here.
    if (toolbarInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so field changes never trigger a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id is refused.
    return false;
  }
}
