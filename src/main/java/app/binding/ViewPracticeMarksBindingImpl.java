/*
 * Binds a FrameLayout holding three TextView marks: learned, not learned and skip. The practice
 * card bindings reach it through their view_practice_marks include slot, typed as
 * PracticeMarksBaseBinding, the class this one extends. It binds no values; invalidateAll,
 * executeBindings and hasPendingBindings only set, clear and read one dirty flag under the
 * instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public final class ViewPracticeMarksBindingImpl extends PracticeMarksBaseBinding {
    /**
     * Filled once at class load; slot 0, the root, has no entry.
     */
    public static final SparseIntArray viewIds;
    /**
     * All bits are set, so the binding reads as pending from the start.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.learnedMark, 1);
        sparseIntArray.put(R.id.notLearnedMark, 2);
        sparseIntArray.put(R.id.skipMark, 3);
    }

    public ViewPracticeMarksBindingImpl(View view) {
        // Four slots: the FrameLayout root at 0 and the three marks at 1 to 3.
        this(view, mapBindings(null, view, 4, null, viewIds));
    }

    private ViewPracticeMarksBindingImpl(View view, Object[] bindings) {
        // Slots 1, 2 and 3 map to learned, not learned and skip; reorder both sides together.
        super(null, view, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((FrameLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Also called from the constructor, so a new binding always asks for one rebind.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is still due.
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
        // There are no variables, so every id is rejected with false.
        return false;
    }
}
