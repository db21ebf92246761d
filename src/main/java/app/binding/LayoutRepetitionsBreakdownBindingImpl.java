/*
 * Binds a layout with five repetition rows and a top background. mapBindings locates 16 views by
 * id into 17 slots. The private constructor passes the 15 row TextViews to the superclass, clears
 * the root's plain tag and stores this binding on the root. The dirty flag goes from -1 to 1
 * during construction, stays set until executeBindings clears it, and is accessed only under this
 * object's lock. No variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

/**
 * Binding for a five-row repetition summary. Row n has its title, progress and cards views at
 * slots 3n-2, 3n-1 and 3n, e.g. row 2 at 4, 5, 6.
 */
public final class LayoutRepetitionsBreakdownBindingImpl extends RepetitionSummaryBindingBase {
    /**
     * Id-to-slot table. Rows follow the 3n-2 pattern, and topBackground takes the one slot after
     * the rows.
     */
    public static final SparseIntArray VIEW_INDEX_BY_ID;
    /**
     * Holds 0 by default while the superclass constructor runs.
     */
    public long dirtyFlags;
    
    static {
        // Assigned before any entry is put, so every put targets the final table.
        VIEW_INDEX_BY_ID = new SparseIntArray();
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition1Title, 1);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition1Progress, 2);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition1Cards, 3);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition2Title, 4);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition2Progress, 5);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition2Cards, 6);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition3Title, 7);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition3Progress, 8);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition3Cards, 9);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition4Title, 10);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition4Progress, 11);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition4Cards, 12);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition5Title, 13);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition5Progress, 14);
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.repetition5Cards, 15);
        // Slot 16 sits outside the row pattern. A sixth row would need slots 16 to 18 and would
        // move this entry.
        LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID.put(R.id.topBackground, 16);
    }
    
    /**
     * Delegates so the array is built once before the super call that needs it.
     */
    public LayoutRepetitionsBreakdownBindingImpl(final View root) {
        // 17 slots: 0 for the ConstraintLayout whose tag is cleared, 1 to 15 for the rows, 16 for
        // topBackground.
        this(root, mapBindings(null, root, 17, null, LayoutRepetitionsBreakdownBindingImpl.VIEW_INDEX_BY_ID));
    }
    
    // the views are looked up once and shared by all arguments
    private LayoutRepetitionsBreakdownBindingImpl(final View root, final Object[] bindings) {
        // The base constructor takes each row as cards, progress, title, so the slots go in as 3,
        // 2, 1, then 6, 5, 4 and so on. A new row must keep that order.
        super(null, root, (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[1], (TextView)bindings[6], (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[9], (TextView)bindings[8], (TextView)bindings[7], (TextView)bindings[12], (TextView)bindings[11], (TextView)bindings[10], (TextView)bindings[15], (TextView)bindings[14], (TextView)bindings[13]);
        // Cast to View only, so any view type in slot 16 passes.
        final View topBackground = (View)bindings[16];
        // Starts at -1, then invalidateAll sets it to 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        // Stores the binding under R.id.dataBinding on the root for later lookup.
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and requests the first pass.
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flags are reset. No view values are written here.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings.
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do; hasPendingBindings checks only for nonzero.
            this.dirtyFlags = 1L;
        }
        // Called outside the lock, after the flag is set.
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }
}
