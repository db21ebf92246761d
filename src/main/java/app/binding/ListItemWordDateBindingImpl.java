/*
 * Binds a row with one TextView: the root FrameLayout is slot 0, and tv_list_item_word_date is
 * slot 1, which goes to the text item base. dirtyFlags is the only state. invalidateAll sets it
 * and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvoza.releam.R;

public final class ListItemWordDateBindingImpl extends TextItemBinding {

    /**
     * Filled by the static block below. The field initializer runs first, so the map exists before
     * put is called.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Holds -1 until the constructor calls invalidateAll, which sets 1; both values read as
     * pending.
     */
    public long dirtyFlags = -1L;

    static {
        // Slot 1 becomes the wordDate field; slot 0 is the FrameLayout root.
        viewIdMap.put(R.id.tv_list_item_word_date, 1);
    }

    public ListItemWordDateBindingImpl(View root) {
        // Array size 2 covers the root slot plus the single mapped id.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 2, null, viewIdMap));
    }

    // The views are mapped once and handed over here.
    private ListItemWordDateBindingImpl(View root, Object[] bindings) {
        super(null, root, (TextView) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Registers this binding on the root so it can be found from the view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
                this.dirtyFlags = 0;
            }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
