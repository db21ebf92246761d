/*
 * Binds the word pager screen, which has no includes or variables. mapBindings fills four slots:
 * slots 1 to 3 go to ShadowPagerBaseBinding as the app bar, toolbar and pager, and the root only
 * has its tag cleared. A single dirty flag is the whole binding state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.ShadowAppBarLayout;

/**
 * Binds the word pager screen. The CoordinatorLayout root sits in slot 0.
 */
public final class ActivityPagerBindingImpl extends ShadowPagerBaseBinding {
    public static final SparseIntArray viewIds;
    /**
     * -1 has every bit set, so the binding stays pending until executeBindings first runs.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Slots start at 1 because slot 0 is the root; adding an id means raising the 4 passed to
        // mapBindings.
        sparseIntArray.put(R.id.app_bar_layout_pager, 1);
        sparseIntArray.put(R.id.toolbar_pager, 2);
        sparseIntArray.put(R.id.vpager_word, 3);
    }

    public ActivityPagerBindingImpl(View view) {
        // Four slots: the root, plus the app bar, toolbar and pager at 1 to 3.
        this(view, mapBindings(null, view, 4, null, viewIds));
    }

    private ActivityPagerBindingImpl(View view, Object[] bindings) {
        // Casts must match the layout; a changed view type fails here with ClassCastException.
        super(null, view, (ShadowAppBarLayout) bindings[1], (Toolbar) bindings[2], (ViewPager) bindings[3]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; the particular bit is never read.
            this.dirtyFlags = 1L;
        }
        // Schedules a later executeBindings pass rather than binding now.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The read is synchronized, like the writes in invalidateAll and executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; nothing is pushed to the views.
            this.dirtyFlags = 0L;
        }
    }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so this never asks for a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id is rejected.
    return false;
  }
}
