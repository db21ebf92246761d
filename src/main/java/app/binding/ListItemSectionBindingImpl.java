/*
 * Binds a section list row: eleven ids map to slots 1 to 11, the root FrameLayout sits at slot 0,
 * and seven views go to the circular-progress base binding. Slots 1, 2, 5 and 8 are found but not
 * kept. No variables are declared, so setVariable rejects every id and onFieldChange reports no
 * change. executeBindings only clears mDirtyFlags, which invalidateAll sets and hasPendingBindings
 * tests under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularProgressBar;

public final class ListItemSectionBindingImpl extends CircularProgressBaseBinding {
  /**
   * Maps each id to a slot. Changing a number here means changing the matching cast in the private
   * constructor; otherwise that cast reads another slot's view or throws ClassCastException.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1 so the row counts as pending before the constructor's invalidateAll sets it to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlContent, 1);
    sViewsWithIds.put(R.id.llSectionText, 2);
    sViewsWithIds.put(R.id.tv_section_item, 3);
    sViewsWithIds.put(R.id.last_training_date, 4);
    sViewsWithIds.put(R.id.list_item_section_progress_layout, 5);
    sViewsWithIds.put(R.id.percent_textview_learned_words, 6);
    sViewsWithIds.put(R.id.percent_circular_learned_words, 7);
    sViewsWithIds.put(R.id.rlInfo, 8);
    sViewsWithIds.put(R.id.tvDate, 9);
    sViewsWithIds.put(R.id.tvWords, 10);
    sViewsWithIds.put(R.id.selected_mark, 11);
  }

  public ListItemSectionBindingImpl(View root) {
    // 12 slots: the root at 0 plus the eleven ids above, numbered 1 to 11.
    this(root, mapBindings(null, root, 12, null, sViewsWithIds));
  }

  /**
   * Slots 4, 7, 6, 11, 9, 3 and 10 are passed in the superclass's parameter order, not in slot
   * order.
   */
  private ListItemSectionBindingImpl(View root, Object[] bindings) {
    super(null, root
        , (TextView) bindings[4]
        , (CircularProgressBar) bindings[7]
        , (TextView) bindings[6]
        , (View) bindings[11]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[10]
        );
    ((FrameLayout) bindings[0]).setTag(null);
    // Makes the root resolvable back to this binding through its R.id.dataBinding tag.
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
        // Both -1 and 1 read as pending, and only executeBindings brings the value back to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    // Marks one bit dirty and schedules a rebind; executeBindings later resets the flags to zero.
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
