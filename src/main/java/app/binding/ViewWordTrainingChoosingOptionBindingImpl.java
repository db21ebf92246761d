/*
 * Binds a layout whose only view is a root TextView and passes no view to its base. It binds
 * nothing and tracks only a pending-rebind flag under the instance lock.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public final class ViewWordTrainingChoosingOptionBindingImpl extends EmptyBaseBinding {
    /**
     * All bits are set, so the binding reads as pending before invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1;

    public ViewWordTrainingChoosingOptionBindingImpl(View view) {
        // A single slot and no id map: the root TextView is the only view bound.
        this(view, mapBindings(null, view, 1, null, null));
    }

    private ViewWordTrainingChoosingOptionBindingImpl(View view, Object[] bindings) {
        super(null, view);
        ((TextView) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; the text is never set from here.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables are accepted.
        return false;
    }
}
