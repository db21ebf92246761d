/*
 * Binds a search toolbar layout: the root RevealFrameLayout and the toolbar found through VIEW_IDS
 * go to the reveal base binding, and the binding is stored on the root. The only state is one
 * dirty flag under the instance lock: invalidateAll sets it and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings checks it. setVariable and onFieldChange return false for
 * every input.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.RevealFrameLayout;

/**
 * The root RevealFrameLayout is slot 0 and the search toolbar is slot 1, so mapBindings gets a
 * count of 2.
 */
public final class ToolbarSearchBindingImpl extends ToolbarRevealBinding {
  /**
   * Maps search_toolbar to slot 1. Slot 0 is taken by the root, so no id here may use 0.
   */
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(com.calvoza.releam.R.id.search_toolbar, 1);
  }
  /**
   * Holds -1 before the constructor's invalidateAll, and any nonzero value counts as pending.
   */
  public long dirtyFlags = -1L;

  public ToolbarSearchBindingImpl(@NonNull View root) {
    Object[] bindings = mapBindings(null, root, 2, null, VIEW_IDS);
    super(null, root, (RevealFrameLayout) bindings[0], (Toolbar) bindings[1]);
    // revealLayout is the root view, so this clears the root's tag.
    this.revealLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Marks the binding dirty. hasPendingBindings stays true until executeBindings resets this
        // to 0.
        dirtyFlags = 1L;

    }
    requestRebind();

  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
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
