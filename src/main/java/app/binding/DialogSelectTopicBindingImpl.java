/*
 * Binds the topic selection dialog. mapBindings fills four slots: the scroll root at 0, its
 * LinearLayout at 1, and the title and list from viewIds. The RecyclerView and title then go to
 * ListBaseBinding. The constructor clears the plain tags of the two unmapped containers, tags the
 * root with this binding and requests a rebind, and a dirty flag guarded by the instance lock
 * tracks whether executeBindings still has to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;

public final class DialogSelectTopicBindingImpl extends ListBaseBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Slots 0 and 1 are the scroll root and its LinearLayout, so mapped ids start at 2.
        sparseIntArray.put(R.id.tvTitle, 2);
        sparseIntArray.put(R.id.list, 3);
    }

    public DialogSelectTopicBindingImpl(View view) {
        // 4 is one past the highest slot, 3 for the list. A view mapped to a higher slot needs a
        // larger count.
        this(view, mapBindings(null, view, 4, null, viewIds));
    }

    private DialogSelectTopicBindingImpl(View view, Object[] bindings) {
        // The tvTitle view at slot 2 fills the divider field, and the RecyclerView comes from slot
        // 3.
        super(null, view, (RecyclerView) bindings[3], (View) bindings[2]);
        ((NestedScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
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
