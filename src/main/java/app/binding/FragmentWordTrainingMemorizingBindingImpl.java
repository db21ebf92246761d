/*
 * Binds the memorizing variant of the training card, which lists 18 views instead of 21 and
 * includes a guideline, image_layout and text_layout. The flow matches the other card bindings:
 * mapBindings locates the views, the constructor keeps only the root FrameLayout as cardLayout and
 * tags the root with this binding, and the dirty flag goes from -1 to 1 to 0 across construction,
 * invalidateAll and executeBindings. No variables or observable fields are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.calvoza.releam.R;

public final class FragmentWordTrainingMemorizingBindingImpl extends PracticeCardBaseBinding {

    /**
     * Maps view ids to slot indices. Slot 0 is the root FrameLayout; ids take slots 1 to 18.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * All bits set at first, so the binding reports pending work until it first executes.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.card, 1);
        viewIdMap.put(R.id.card_scroll, 2);
        viewIdMap.put(R.id.card_content, 3);
        viewIdMap.put(R.id.image_layout, 4);
        viewIdMap.put(R.id.imv_associated_training, 5);
        viewIdMap.put(R.id.chb_learned_training, 6);
        viewIdMap.put(R.id.guideline, 7);
        viewIdMap.put(R.id.text_layout, 8);
        viewIdMap.put(R.id.first_word, 9);
        viewIdMap.put(R.id.second_word, 10);
        viewIdMap.put(R.id.training_pages_count, 11);
        viewIdMap.put(R.id.expanded_imageTraining, 12);
        viewIdMap.put(R.id.hint_cardView, 13);
        viewIdMap.put(R.id.tv_hint_firstWord_training, 14);
        viewIdMap.put(R.id.voice_hint_firstWord_layout, 15);
        viewIdMap.put(R.id.voice_hint_firstWord, 16);
        viewIdMap.put(R.id.voice_hint_firstWord_progress, 17);
        viewIdMap.put(R.id.tv_hint_secondWord_training, 18);
    }

    public FragmentWordTrainingMemorizingBindingImpl(View root) {
        // Slot count 19 is one past the highest index (18). Only slot 0 is stored; the other views
        // are mapped but not kept.
        super(null, root, (FrameLayout) androidx.databinding.ViewDataBinding.mapBindings(null, root, 19, null, viewIdMap)[0]);
        // Clears the plain tag on the root FrameLayout held as cardLayout. The binding reference
        // set on the next line uses a different tag key, so it is unaffected.
        this.cardLayout.setTag(null);
        // Registers this binding on the root so it can be retrieved from the view.
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and schedules the first pass, which clears it through
        // executeBindings.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Held while the flag is cleared, so a concurrent hasPendingBindings sees either the old
        // value or 0, never a torn long.
        synchronized (this) {
                this.dirtyFlags = 0;
            }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
                // True for both the initial -1 and the 1 set by invalidateAll. False only after
                // executeBindings has written 0.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Any nonzero value marks pending work, and requestRebind then schedules
                // executeBindings.
                this.dirtyFlags = 0x1L;
            }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always reports that nothing changed.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused.
        return false;
    }
}
