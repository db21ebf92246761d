/*
 * Binds a layout that consists only of a root view. The constructor clears that view's plain tag,
 * stores this binding on it and marks it dirty. invalidateAll, executeBindings and
 * hasPendingBindings then set, clear and read the flag under this object's lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.calvoza.releam.R;

/**
 * This layout has only its root view, so mapBindings gets one slot and no id map.
 */
public final class ItemLanguageDividerBindingImpl extends PlainBindingBase {
  /**
   * Starts at -1, so hasPendingBindings is true before the first pass.
   */
  public long dirtyFlags = -1L;

  public ItemLanguageDividerBindingImpl(@NonNull View root) {
    // Slot 0 is the root itself. A count of 1 leaves no room for other views.
    Object[] bindings = mapBindings(null, root, 1, null, null);
    super(null, root);
    ((View) bindings[0]).setTag(null);
    // The binding reference goes under R.id.dataBinding, a tag key separate from the plain tag
    // cleared above.
    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // hasPendingBindings stays true until executeBindings sets this back to 0.
        dirtyFlags = 1L;

    }
    requestRebind();

  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so a pass only records that no work remains.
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
