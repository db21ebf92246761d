/*
 * Binds a word list row whose root is a FrameLayout: five ids map to slots 1 to 5, and all six
 * views, root included, go to the word card base binding. The root is then reached through the
 * base's rootLayout field. mDirtyFlags is the only state: invalidateAll sets it and
 * executeBindings clears it under the instance lock, since no variables exist.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public final class ListItemWordBindingImpl extends WordCardBaseBinding2 {
  public static final SparseIntArray sViewsWithIds;
  /**
   * Holds -1 until the constructor's invalidateAll sets 1, and executeBindings clears it to 0.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card, 1);
    sViewsWithIds.put(R.id.tvl_firstWord, 2);
    sViewsWithIds.put(R.id.tvl_secondWord, 3);
    sViewsWithIds.put(R.id.chb_list_item_learned, 4);
    sViewsWithIds.put(R.id.selected_word_mark, 5);
  }

  public ListItemWordBindingImpl(View root) {
    // Six slots: the root at 0 and five ids at 1 to 5.
    this(root, mapBindings(null, root, 6, null, sViewsWithIds));
  }

  private ListItemWordBindingImpl(View root, Object[] bindings) {
    // card is slot 1 and rootLayout is slot 0, so this order follows the superclass parameters,
    // not slot numbers.
    super(null, root
        , (CardView) bindings[1]
        , (FrameLayout) bindings[0]
        , (FrameLayout) bindings[4]
        , (View) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    // rootLayout holds slot 0, the root view itself, so this clears the root's own tag just before
    // the binding is stored on it under R.id.dataBinding.
    this.rootLayout.setTag(null);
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
        // Any nonzero flag, starting with -1, counts as pending.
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
