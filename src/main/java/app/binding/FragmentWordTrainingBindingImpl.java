/*
 * Turns an inflated training card layout into a binding object. The static id table tells
 * mapBindings which 21 tagged views to find; the constructor keeps only the root FrameLayout as
 * cardLayout, tags the root with this binding and marks it dirty. After that, invalidateAll raises
 * the flag and asks for a rebind, hasPendingBindings reads the flag, and executeBindings lowers
 * it. All three touch the flag only under this object's monitor. The layout has no variables or
 * observable fields, so setVariable and onFieldChange always return false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.calvoza.releam.R;

/**
 * Binds the learn card layout; no expressions are bound, so a pass only clears the dirty flags.
 */
public final class FragmentWordTrainingBindingImpl extends PracticeCardBaseBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * ids start at 1.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts with every bit set, so a new binding reports pending work until executeBindings first
     * runs.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.card, 1);
        viewIdMap.put(R.id.card_scroll, 2);
        viewIdMap.put(R.id.card_content, 3);
        viewIdMap.put(R.id.layout_image, 4);
        viewIdMap.put(R.id.training_pages_count, 5);
        viewIdMap.put(R.id.imv_associated_training, 6);
        viewIdMap.put(R.id.chb_learned_training, 7);
        viewIdMap.put(R.id.words_layout, 8);
        viewIdMap.put(R.id.first_word, 9);
        viewIdMap.put(R.id.second_word, 10);
        viewIdMap.put(R.id.arrow_icon, 11);
        viewIdMap.put(R.id.edit_trainingWord_frame, 12);
        viewIdMap.put(R.id.training_input_layout, 13);
        viewIdMap.put(R.id.edt_trainingWord, 14);
        viewIdMap.put(R.id.expanded_imageTraining, 15);
        viewIdMap.put(R.id.hint_cardView, 16);
        viewIdMap.put(R.id.tv_hint_firstWord_training, 17);
        viewIdMap.put(R.id.voice_hint_firstWord_layout, 18);
        viewIdMap.put(R.id.voice_hint_firstWord, 19);
        viewIdMap.put(R.id.voice_hint_firstWord_progress, 20);
        viewIdMap.put(R.id.tv_hint_secondWord_training, 21);
    }

    public FragmentWordTrainingBindingImpl(View root) {
        // The slot count 22 must be one past the highest index in viewIdMap (21). Only slot 0 is
        // kept, as the root FrameLayout.
        super(null, root, (FrameLayout) androidx.databinding.ViewDataBinding.mapBindings(null, root, 22, null, viewIdMap)[0]);
        // Clears the slot 0 view's plain tag through the superclass field. The binding itself is
        // stored below under a separate key, so this does not remove it.
        this.cardLayout.setTag(null);
        // Registers this binding on the root so it can be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 with 1 and requests a rebind, so the first scheduled pass runs
        // executeBindings and drops the flag to 0.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // The monitor keeps this write from interleaving with the read in hasPendingBindings or
        // the write in invalidateAll on another thread.
        synchronized (this) {
                this.dirtyFlags = 0;
            }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
                // Any nonzero value counts, so both the initial -1 and the 1 from invalidateAll
                // report work. Only the 0 written by executeBindings reports none.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x1L;
            }
        // Runs after the monitor is released, so the rebind request never happens while this lock
        // is held.
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change is ever reported as handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable ids are declared for this layout, so every id is rejected by returning
        // false.
        return false;
    }
}
