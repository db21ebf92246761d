/*
 * Binds a topic row with a title text and a duplicate marker text. mapBindings finds both by id,
 * the private constructor passes them to the superclass, and the root is tagged with this binding.
 * invalidateAll, hasPendingBindings and executeBindings set, read and clear the dirty flag under
 * this object's lock. No variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public final class ItemShareDataTopicBindingImpl extends SummaryBinding {
    /**
     * Assigned once in the static block. Slots 1 and 2 are the two text views.
     */
    public static final SparseIntArray viewIds;
    /**
     * Starts with all bits set, so a pending rebind shows even before invalidateAll.
     */
    public long dirtyFlags = -1;

    static {
        // Built in a local and then published to the final static field before the entries are
        // added.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.tvTopicTitle, 1);
        sparseIntArray.put(R.id.tvDuplicate, 2);
    }

    public ItemShareDataTopicBindingImpl(View view) {
        // Three slots: the LinearLayout root at 0 and the two mapped text views.
        this(view, mapBindings(null, view, 3, null, viewIds));
    }

    private ItemShareDataTopicBindingImpl(View view, Object[] bindings) {
        // Slot 2 (tvDuplicate) goes before slot 1 (tvTopicTitle) to match the superclass parameter
        // order.
        super(null, view, (TextView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the row view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a pass is pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Marks the binding clean. No view values are written.
            this.dirtyFlags = 0L;
        }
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
