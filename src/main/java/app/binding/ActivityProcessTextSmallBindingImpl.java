/*
 * Binds a layout with a CoordinatorLayout root to the view fields of TopicsWordBindingBase. The
 * static table maps nine view ids to slots 1 to 9. The constructor looks the views up once through
 * mapBindings, hands them to the base by position, registers itself on the root and requests a
 * first rebind. The layout declares no variables, so dirtyFlags is the only state: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reads it, each under the instance
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

// app.binding.TopicsListBinding
public final class ActivityProcessTextSmallBindingImpl extends TopicsWordBindingBase {
    /**
     * Slots run from 1 to 9. Slot 0 is unmapped and is read below as a CoordinatorLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Marks a pending rebind and is guarded by synchronized(this) in the methods below: 1 after
     * invalidateAll, 0 after executeBindings.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.emptyField, 1);
        sparseIntArray.put(R.id.card, 2);
        sparseIntArray.put(R.id.addOrEditWordView, 3);
        sparseIntArray.put(R.id.viewContainer, 4);
        sparseIntArray.put(R.id.topicsList, 5);
        sparseIntArray.put(R.id.tvDone, 6);
        sparseIntArray.put(R.id.one_more, 7);
        sparseIntArray.put(R.id.action, 8);
        sparseIntArray.put(R.id.progress, 9);
    }

    public ActivityProcessTextSmallBindingImpl(View view) {
        // Ten slots, one past the highest index 9; the count must stay above every value stored in
        // sViewsWithIds.
        Object[] bindings = mapBindings(null, view, 10, null, sViewsWithIds);
        // Two field names do not follow the ids: flCard holds R.id.emptyField and flContent holds
        // R.id.viewContainer.
        super(null, view, (ImageView) bindings[8], (AddOrEditWordView) bindings[3], (CardView) bindings[2], (FrameLayout) bindings[1], (TextView) bindings[7], (ProgressBar) bindings[9], (RecyclerView) bindings[5], (TextView) bindings[6], (FrameLayout) bindings[4]);
        // invalidateAll() at the end of the constructor replaces this with 1.
        this.dirtyFlags = -1L;
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so the same instance is returned
        // for that view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
        // The flag is set before the rebind is requested, so hasPendingBindings reports true until
        // executeBindings has run.
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused with false.
        return false;
    }
}
