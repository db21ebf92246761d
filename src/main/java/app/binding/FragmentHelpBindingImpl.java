/*
 * Binds the help screen. mapBindings fills two slots, the NestedScrollView root and the help text,
 * and the HelpTextView goes to HelpTextBaseBinding. The constructor clears the root's plain tag,
 * stores this binding under R.id.dataBinding and calls invalidateAll. Under the instance lock,
 * executeBindings clears the resulting dirty flag and hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.help.HelpTextView;

/**
 * Binding for the help screen. The one view it exposes is the HelpTextView at slot 1.
 */
public final class FragmentHelpBindingImpl extends HelpTextBaseBinding {
    public static final SparseIntArray VIEW_INDEX_BY_ID;
    public long dirtyFlags;
    
    static {
        VIEW_INDEX_BY_ID = new SparseIntArray();
        // Slot 1 is the index the private constructor reads. It must stay below the count of 2
        // given to mapBindings.
        FragmentHelpBindingImpl.VIEW_INDEX_BY_ID.put(R.id.fragment_help_text, 1);
    }
    
    public FragmentHelpBindingImpl(final View root) {
        // 2 slots: 0 is the NestedScrollView whose tag is cleared, 1 is the help text.
        this(root, mapBindings(null, root, 2, null, FragmentHelpBindingImpl.VIEW_INDEX_BY_ID));
    }
    
    // the views are looked up once and shared by all arguments
    private FragmentHelpBindingImpl(final View root, final Object[] bindings) {
        super(null, root, (HelpTextView)bindings[1]);
        // Starts at -1, then invalidateAll sets it to 1 and requests a rebind.
        this.dirtyFlags = -1L;
        ((NestedScrollView)bindings[0]).setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flags. There are no bound values to write.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
    // Every variable id is refused with false.
    return false;
  }
}
