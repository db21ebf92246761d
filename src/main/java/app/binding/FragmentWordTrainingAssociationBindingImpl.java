/*
 * Binds the association practice card. mapBindings fills eighteen slots from sViewsWithIds, yet
 * only the root FrameLayout at slot 0 goes to PracticeCardBaseBinding, and none of the seventeen
 * mapped views is kept. The constructor clears the root's plain tag, stores this binding under
 * R.id.dataBinding and calls invalidateAll. mDirtyFlags is guarded by the instance lock:
 * invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

/**
 * Binds a practice card layout but exposes only its root, cardLayout, through the superclass.
 */
public final class FragmentWordTrainingAssociationBindingImpl extends PracticeCardBaseBinding {
  public static final SparseIntArray sViewsWithIds;
  /**
   * -1 sets every bit, so the binding reads as pending before the constructor's invalidateAll sets
   * it to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card, 1);
    sViewsWithIds.put(R.id.card_content, 2);
    sViewsWithIds.put(R.id.layout_image, 3);
    sViewsWithIds.put(R.id.dummy_imv_associated_training, 4);
    sViewsWithIds.put(R.id.chb_learned_training, 5);
    sViewsWithIds.put(R.id.associated_image_for_training, 6);
    sViewsWithIds.put(R.id.contentGroup, 7);
    sViewsWithIds.put(R.id.ivEmptyAssociation, 8);
    sViewsWithIds.put(R.id.tvEmptyAssociationMessage, 9);
    sViewsWithIds.put(R.id.emptyGroup, 10);
    sViewsWithIds.put(R.id.training_pages_count, 11);
    sViewsWithIds.put(R.id.hint_cardView, 12);
    sViewsWithIds.put(R.id.tv_hint_firstWord_training, 13);
    sViewsWithIds.put(R.id.voice_hint_firstWord_layout, 14);
    sViewsWithIds.put(R.id.voice_hint_firstWord, 15);
    sViewsWithIds.put(R.id.voice_hint_firstWord_progress, 16);
    sViewsWithIds.put(R.id.tv_hint_secondWord_training, 17);
  }

  public FragmentWordTrainingAssociationBindingImpl(View root) {
    // 18 slots: the root plus seventeen ids numbered 1 to 17; keep this equal to the highest slot
    // plus one.
    this(root, mapBindings(null, root, 18, null, sViewsWithIds));
  }

  private FragmentWordTrainingAssociationBindingImpl(View root, Object[] bindings) {
    super(null, root
        , (FrameLayout) bindings[0]
        );
    // Clears the root's tag so getTag() on it returns null; the binding itself is stored under
    // R.id.dataBinding on the next line.
    this.cardLayout.setTag(null);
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Only a zero flag gets here, meaning executeBindings ran after the last invalidateAll.
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Marks a rebind as needed; executeBindings resets the flags to zero.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, so no field change marks the binding dirty.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
