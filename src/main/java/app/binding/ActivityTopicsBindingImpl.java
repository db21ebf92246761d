/*
 * Binds a layout made of a CoordinatorLayout root, a content FrameLayout, a floating action button
 * and two included toolbar layouts to MainFabBaseBinding. sIncludes tells mapBindings which slots
 * hold nested bindings, so one pass returns the views and the child bindings together. The parent
 * drives its two child bindings: invalidateAll, executeBindings and hasPendingBindings all forward
 * to both, so the whole tree is marked, run and checked as one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvoza.releam.R;


public final class ActivityTopicsBindingImpl extends MainFabBaseBinding {
  public static final IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1, so the binding counts as pending even before the constructor's invalidateAll
   * sets 0x4.
   */
  public long mDirtyFlags = -1L;
  static {
    // Seven slots, matching the count passed in the constructor; slots 2 and 3 hold included
    // toolbar bindings rather than views.
    sIncludes = new IncludedLayouts(7);
    // Slot, layout and name arrays are parallel. Slot 2 is toolbar and slot 3 is toolbar_search,
    // which the constructor casts to ToolbarBindingBase and ToolbarRevealBinding.
    sIncludes.setIncludes(1
        , new String[] {"toolbar", "toolbar_search"}
        , new int[] {2, 3}
        , new int[] {R.layout.toolbar,
        R.layout.toolbar_search});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 4);
    sViewsWithIds.put(R.id.content_fragment, 5);
    sViewsWithIds.put(R.id.addTopic, 6);
  }

  public ActivityTopicsBindingImpl(View root) {
    // Seven slots: 0 is the root, 1 the content frame, 2 and 3 the includes, and 4 to 6 the views
    // from sViewsWithIds.
    this(root, mapBindings(null, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityTopicsBindingImpl(View root, Object[] bindings) {
    super(null, root
        , (FloatingActionButton) bindings[6]
        , (FrameLayout) bindings[1]
        , (CoordinatorLayout) bindings[0]
        , (ToolbarBindingBase) bindings[2]
        , (ToolbarRevealBinding) bindings[3]
        );
    // Slots 0 and 1 have no id entry; their tags are cleared once the base holds them as fields.
    this.contentFrame.setTag(null);
    this.coordinatorLayout.setTag(null);
    // Links each included binding back to this one; the checks skip linking when an include slot
    // is null.
    if (this.wordListInclude != null) {
      setContainedBinding(this.wordListInclude);
    }
    if (this.wordEditInclude != null) {
      setContainedBinding(this.wordEditInclude);
    }
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // Runs each child binding's pending work through executeBindingsOn, after this binding's own
    // flag has been cleared.
    executeBindingsOn(wordListInclude);
    executeBindingsOn(wordEditInclude);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if this binding or either included binding still has work.
    if (wordListInclude.hasPendingBindings()) {
      return true;
    }
    if (wordEditInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Sets 0x4 rather than 0x1; any nonzero value reports pending.
      mDirtyFlags = 0x4L;
    }
    // Included bindings are invalidated before this binding's rebind is requested.
    wordListInclude.invalidateAll();
    wordEditInclude.invalidateAll();
    // One request covers all three bindings, since executeBindings forwards to both children.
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
