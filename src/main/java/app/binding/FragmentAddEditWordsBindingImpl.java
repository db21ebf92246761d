/*
 * Binds the add-or-edit word layout. mapBindings fills eleven slots from VIEW_INDEX_BY_ID. The
 * private constructor passes the word view, both cancel-confirm buttons, the confirm layout, the
 * one-more and done texts and the view container to AddOrEditWordBindingBase. The card, content
 * text and button container are cast but kept nowhere. After the root is tagged, invalidateAll
 * sets the dirty flag to 1 and requests a rebind; executeBindings clears the flag and
 * hasPendingBindings tests it, all under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView;

/**
 * Binding for the add-or-edit word layout. Every view it hands on comes from one lookup over
 * VIEW_INDEX_BY_ID, addressed by the slot numbers below.
 */
public final class FragmentAddEditWordsBindingImpl extends AddOrEditWordBindingBase {
    public static final SparseIntArray VIEW_INDEX_BY_ID;
    /**
     * Guarded by the instance lock. Zero means no rebind is pending.
     */
    public long dirtyFlags;
    
    static {
        // Slot 0 is not in this table. It is read as the FrameLayout whose plain tag is cleared,
        // so the ids here take slots 1 to 10.
        VIEW_INDEX_BY_ID = new SparseIntArray();
        VIEW_INDEX_BY_ID.put(R.id.card, 1);
        VIEW_INDEX_BY_ID.put(R.id.addOrEditWordView, 2);
        VIEW_INDEX_BY_ID.put(R.id.viewContainer, 3);
        VIEW_INDEX_BY_ID.put(R.id.cancelConfirmLayout, 4);
        VIEW_INDEX_BY_ID.put(R.id.contentText, 5);
        VIEW_INDEX_BY_ID.put(R.id.buttonContainer, 6);
        VIEW_INDEX_BY_ID.put(R.id.btn_cancel_negative, 7);
        VIEW_INDEX_BY_ID.put(R.id.btn_cancel_positive, 8);
        VIEW_INDEX_BY_ID.put(R.id.tvDone, 9);
        VIEW_INDEX_BY_ID.put(R.id.one_more, 10);
    }
    
    public FragmentAddEditWordsBindingImpl(final View root) {
        // 11 is one more than the highest slot, 10 for R.id.one_more, so bindings[10] stays in
        // range. A new id needs a larger count.
        this(root, mapBindings(null, root, 11, null, VIEW_INDEX_BY_ID));
    }
    
    // the views are looked up once and shared by all arguments
    private FragmentAddEditWordsBindingImpl(final View root, final Object[] bindings) {
        super(null, root, (AddOrEditWordView)bindings[2], (Button)bindings[7], (Button)bindings[8], (LinearLayout)bindings[4], (TextView)bindings[10], (TextView)bindings[9], (FrameLayout)bindings[3]);
        // These locals keep no reference. The casts only throw ClassCastException if a view's type
        // in the layout changes.
        final LinearLayout buttonContainer = (LinearLayout)bindings[6];
        final FrameLayout card = (FrameLayout)bindings[1];
        final TextView contentText = (TextView)bindings[5];
        // Starts at -1, but invalidateAll below sets it to 1 and asks for a rebind.
        this.dirtyFlags = -1L;
        ((FrameLayout)bindings[0]).setTag((Object)null);
        // The plain tag of slot 0 is cleared first. This keyed tag then ties the root view back to
        // this binding.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view values are set here, only the flags cleared. hasPendingBindings then reports
            // false until invalidateAll runs again.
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
        // Runs outside the lock. The flag is already 1, so a concurrent hasPendingBindings sees
        // the pending work.
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change is ever reported, so none marks the binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
