/*
 * Binds the word screen layout to WordsTabsBaseBinding: a coordinator root, a custom app bar,
 * tabs, a view pager, two floating action buttons, a text view and two included toolbars.
 * sIncludes and sViewsWithIds let one mapBindings pass fill eleven slots, with the child bindings
 * in slots 2 and 3. The parent keeps mDirtyFlags and forwards invalidation, execution and pending
 * checks to toolbarWord and toolbarSearch, so the screen and its toolbars rebind together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.ShadowAppBarLayout;

public final class ActivityWordBindingImpl extends WordsTabsBaseBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  /**
   * Holds -1 until the constructor's invalidateAll replaces it with 0x4; any nonzero value means
   * pending.
   */
  public long mDirtyFlags = -1L;
  static {
    // Eleven slots, matching the constructor count; slots 2 and 3 are include bindings.
    sIncludes = new IncludedLayouts(11);
    // Parallel arrays: slot 2 is toolbar_word, cast to ToolbarBinding2, and slot 3 is
    // toolbar_search, cast to ToolbarRevealBinding. Reordering one array without the others breaks
    // those casts.
    sIncludes.setIncludes(1
        , new String[] {"toolbar_word", "toolbar_search"}
        , new int[] {2, 3}
        , new int[] {R.layout.toolbar_word,
        R.layout.toolbar_search});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout_word, 4);
    sViewsWithIds.put(R.id.appbar_content_word, 5);
    sViewsWithIds.put(R.id.tvIntervalPractice, 6);
    sViewsWithIds.put(R.id.tab_layout, 7);
    sViewsWithIds.put(R.id.view_pager, 8);
    sViewsWithIds.put(R.id.practice, 9);
    sViewsWithIds.put(R.id.addCard, 10);
  }

  public ActivityWordBindingImpl(View root) {
    // Eleven slots: 0 is the root, 1 the unlisted frame, 2 and 3 the includes, and 4 to 10 the
    // views from sViewsWithIds.
    this(root, mapBindings(null, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityWordBindingImpl(View root, Object[] bindings) {
    super(null, root
        , (FloatingActionButton) bindings[10]
        , (ShadowAppBarLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (CoordinatorLayout) bindings[0]
        , (FloatingActionButton) bindings[9]
        , (TabLayout) bindings[7]
        , (ToolbarRevealBinding) bindings[3]
        , (ToolbarBinding2) bindings[2]
        , (TextView) bindings[6]
        , (ViewPager) bindings[8]
        );
    // Both the coordinator root and the FrameLayout in slot 1, which has no id entry above, have
    // their tags cleared.
    this.rootCoordinator.setTag(null);
    ((FrameLayout) bindings[1]).setTag(null);
    // Links each toolbar binding back to this one, skipping an include slot that is null.
    setContainedBinding(this.toolbarSearch);
    setContainedBinding(this.toolbarWord);
    // Registers this binding on the root under R.id.dataBinding, so it can be found again from the
    // view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // Included bindings run after this binding's own flags are cleared.
    executeBindingsOn(toolbarWord);
    executeBindingsOn(toolbarSearch);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reached only when this binding's own flag is 0; each toolbar then answers for its own
    // pending state.
    if (toolbarWord.hasPendingBindings()) {
      return true;
    }
    if (toolbarSearch.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x4 marks this binding dirty; both includes are also invalidated before the rebind
      // request.
      mDirtyFlags = 0x4L;
    }
    toolbarWord.invalidateAll();
    toolbarSearch.invalidateAll();
    // A single request is enough for the parent and both toolbars, because executeBindings
    // forwards to both of them.
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never schedule a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every variable id is refused.
    return false;
  }
}
