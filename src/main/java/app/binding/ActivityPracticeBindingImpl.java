/*
 * Binds the practice screen. Eleven slots hold the coordinator root, the app bar, the toolbar, the
 * stage row and its label, the progress indicator, the result statistic and its scroll view, the
 * continue and finish buttons, and the practicing frame. All but the root and the app bar go to
 * PracticingBindingBase. The layout has no includes, variables or observable fields, so one dirty
 * flag carries the state: invalidateAll sets it and schedules a rebind, and executeBindings clears
 * it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.ShadowAppBarLayout;
import com.calvoza.releam.ui.words.practicing.PracticingFrame;
import com.calvoza.releam.ui.words.practicing.PracticingStatisticView;

// app.binding.PracticingPagerBinding
public final class ActivityPracticeBindingImpl extends PracticingBindingBase {
    /**
     * Slots run from 1 to 10. Slot 0 is unmapped and is read below as a CoordinatorLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it reads 0 until the constructor sets it. Any nonzero value means
     * pending.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id maps to one slot; adding an id means raising the 11 passed to mapBindings.
        sparseIntArray.put(R.id.app_bar_layout_pager, 1);
        sparseIntArray.put(R.id.toolbar_pager, 2);
        sparseIntArray.put(R.id.llStage, 3);
        sparseIntArray.put(R.id.tvStage, 4);
        sparseIntArray.put(R.id.progressIndicator, 5);
        sparseIntArray.put(R.id.resultStatisticScroll, 6);
        sparseIntArray.put(R.id.resultStatistic, 7);
        sparseIntArray.put(R.id.btnContinuePractice, 8);
        sparseIntArray.put(R.id.btnFinishPractice, 9);
        sparseIntArray.put(R.id.practicingFrame, 10);
    }

    public ActivityPracticeBindingImpl(View view) {
        // 11 is one more than the highest slot, 10.
        Object[] bindings = mapBindings(null, view, 11, null, sViewsWithIds);
        // the app bar has no binding field but is still type-checked
        ShadowAppBarLayout appBarLayout = (ShadowAppBarLayout) bindings[1];
        // The toolbar field receives R.id.toolbar_pager from slot 2. The TextViews at slots 8, 9
        // and 4 become btnContinuePractice, btnFinishPractice and tvStage, in the parameter order
        // of PracticingBindingBase.
        super(null, view, (TextView) bindings[8], (TextView) bindings[9], (LinearLayout) bindings[3], (PracticingFrame) bindings[10], (LinearProgressIndicator) bindings[5], (PracticingStatisticView) bindings[7], (NestedScrollView) bindings[6], (Toolbar) bindings[2], (TextView) bindings[4]);
        // invalidateAll() at the end of the constructor replaces this with 1.
        this.dirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Stores this binding under R.id.dataBinding, so it can be fetched from the view by that
        // key.
        view.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Reset under the same lock that invalidateAll writes under.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules the pass that calls executeBindings instead of binding now.
        requestRebind();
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
