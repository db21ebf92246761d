/*
 * Binds the speech settings dialog. mapBindings fills a ten-slot array from sViewsWithIds. The
 * engine label, progress bar, rate slider, empty-voices text and voice list go to
 * SliderListBaseBinding, while the speech-rate label, voices label and two speed icons are only
 * cast. The constructor then tags the root with this binding and calls invalidateAll. The dirty
 * flag is the only state under the instance lock: it is 1 after invalidateAll and 0 after
 * executeBindings, and hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.calvoza.releam.R;

// app.binding.DialogTtsSettingsBindingImpl
public final class DialogTtsSettingsBindingImpl extends SliderListBaseBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left out and is read below as
     * a FrameLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Read and written only under the instance lock. Zero means no rebind is pending.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.speechRate, 1);
        sparseIntArray.put(R.id.slider, 2);
        sparseIntArray.put(R.id.icFast, 3);
        sparseIntArray.put(R.id.icSlow, 4);
        sparseIntArray.put(R.id.voices, 5);
        sparseIntArray.put(R.id.engine, 6);
        sparseIntArray.put(R.id.voiceList, 7);
        sparseIntArray.put(R.id.tvVoicesEmpty, 8);
        sparseIntArray.put(R.id.progress, 9);
    }

    public DialogTtsSettingsBindingImpl(View view) {
        // The count 10 must stay above the highest slot in sViewsWithIds, because indexes up to 9
        // are read below.
        Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(null, view, 10, null, sViewsWithIds);
        // views without a binding field are still type-checked
        ImageView icFast = (ImageView) bindings[3];
        ImageView icSlow = (ImageView) bindings[4];
        TextView speechRate = (TextView) bindings[1];
        TextView voices = (TextView) bindings[5];
        // Ids reach SliderListBaseBinding in the order engine, progress, slider, tvVoicesEmpty,
        // voiceList. The two TextView slots (6 and 8) can be swapped without a compile error.
        super(null, view, (TextView) bindings[6], (ProgressBar) bindings[9], (Slider) bindings[2], (TextView) bindings[8], (RecyclerView) bindings[7]);
        // invalidateAll() at the end of the constructor replaces this with 1. hasPendingBindings() treats any nonzero value as
        // pending.
        this.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        // Ties this binding to the root under R.id.dataBinding after the plain tag of slot 0 was
        // cleared above.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The rebind request is made outside the lock, once the flag is already set.
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No change is ever reported, so field updates never mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
