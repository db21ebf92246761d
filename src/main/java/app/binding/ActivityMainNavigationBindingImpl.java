/*
 * Binds the navigation screen. Six slots hold the coordinator root, the content frame, the
 * included search toolbar, the app bar, the toolbar and the content fragment. The root, the frame,
 * the toolbar and the search include go to ToolbarCoordinatorBinding, and the constructor links
 * the include and invalidates both bindings. Work is pending when this binding's flag or the
 * include has any, and executeBindings clears the flag before flushing the include.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.ShadowAppBarLayout;

public final class ActivityMainNavigationBindingImpl extends ToolbarCoordinatorBinding {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    /**
     * -1 sets every bit, so the binding is pending until the first executeBindings.
     */
    public long dirtyFlags = -1;

    static {
        // Six slots. Slot 2 holds the toolbar_search include, so viewIds starts at 3.
        IncludedLayouts includedLayouts2 = new IncludedLayouts(6);
        includedLayouts = includedLayouts2;
        // The first argument, 0, means the include sits directly in the root coordinator, not
        // inside the view in slot 1.
        includedLayouts2.setIncludes(0, new String[]{"toolbar_search"}, new int[]{2}, new int[]{R.layout.toolbar_search});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.appbar, 3);
        sparseIntArray.put(R.id.toolbar, 4);
        sparseIntArray.put(R.id.content_fragment, 5);
    }

    public ActivityMainNavigationBindingImpl(View view) {
        // The 6 must equal the IncludedLayouts size set above.
        this(view, mapBindings(null, view, 6, includedLayouts, viewIds));
    }

    private ActivityMainNavigationBindingImpl(View view, Object[] bindings) {
        // Slot 0 is the coordinator root and slot 1 the content frame; neither has a viewIds
        // entry.
        super(null, view, (FrameLayout) bindings[1], (CoordinatorLayout) bindings[0], (Toolbar) bindings[4], (ToolbarRevealBinding) bindings[2]);
        // Mapped views without a field; cast only for the type check.
        ShadowAppBarLayout appBar = (ShadowAppBarLayout) bindings[3];
        FrameLayout contentFragment = (FrameLayout) bindings[5];
        // Clears the binding tags the layout put on the frame and the root once they have been
        // mapped.
        this.contentFrame.setTag(null);
        this.coordinator.setTag(null);
        // Links the include to this binding as its container.
        setContainedBinding(this.toolbarSearch);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings reports true. The include is invalidated too, so both
            // rebind together.
            this.dirtyFlags = 2L;
        }
        this.toolbarSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included search bar has any.
        return this.toolbarSearch.hasPendingBindings();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Flushes the search toolbar in the same pass, right after this binding's own flag is
        // cleared.
        executeBindingsOn(this.toolbarSearch);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }
}
