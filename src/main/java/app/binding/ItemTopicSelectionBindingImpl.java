/*
 * Binds a layout whose only view is a single TextView root. The constructor clears the root's
 * plain tag, stores this binding on it, and marks it dirty. The flag methods set, read and clear
 * the dirty flag under this object's lock, and no variables are bound.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

/**
 * Binding whose layout is a single TextView at slot 0. With no id table, null and a count of 1 are
 * passed on.
 */
public final class ItemTopicSelectionBindingImpl extends EmptyBaseBinding2 {
    /**
     * Holds 0 by default until the constructor assigns -1 right after super returns.
     */
    public long dirtyFlags;
    
    public ItemTopicSelectionBindingImpl(final View root) {
        // A count of 1 holds only slot 0, the TextView root.
        this(root, mapBindings(null, root, 1, null, null));
    }
    
    // the views are looked up before the base class is set up
    private ItemTopicSelectionBindingImpl(final View root, final Object[] bindings) {
        super(null, root);
        // Set after super returns, because a field initializer would have the same timing and no
        // earlier assignment is possible.
        this.dirtyFlags = -1L;
        ((TextView)bindings[0]).setTag((Object)null);
        // Registers the binding under R.id.dataBinding on the TextView.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flags. There is nothing bound to write.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction or invalidateAll until executeBindings.
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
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
