/*
 * Binds a card layout whose FrameLayout root carries a fixed text tag and whose foregroundView
 * sits in slot 1. That view goes to CardForegroundBinding. After that, the class only sets, clears
 * and reads one dirty flag under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public final class ViewWordTrainingEmptyBindingImpl extends CardForegroundBinding {
  public static final SparseIntArray sViewsWithIds;
  /**
   * All bits are set, so the card reads as pending before the constructor's invalidateAll sets 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.foregroundView, 1);
  }

  public ViewWordTrainingEmptyBindingImpl(View root) {
    // Two slots: the root at 0 and foregroundView at 1.
    this(root, mapBindings(null, root, 2, null, sViewsWithIds));
  }

  /**
   * Unlike the other bindings, the root keeps the fixed tag "PracticingEmptyCard" instead of
   * having it cleared. Anything matching the view by tag depends on that exact text.
   */
  private ViewWordTrainingEmptyBindingImpl(View root, Object[] bindings) {
    // Only the foregroundView from slot 1 is passed as a view; the third argument is null.
    super(root
        , (View) bindings[1]
        , null
        );
    ((FrameLayout) bindings[0]).setTag("PracticingEmptyCard");
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag, -1 or 1, reports pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
