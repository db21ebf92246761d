/*
 * Binds the phrase statistics dialog. mapBindings fills a 12-slot array from viewIds, and the
 * private constructor passes six of those views to StatisticsBinding: the edit field, not-found
 * text, chart, timeline layout, progress bar and error text. It then tags the root and calls
 * invalidateAll. The only state is a single dirty flag under the instance lock, set to 1 by
 * invalidateAll, cleared by executeBindings and tested by hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textview.MaterialTextView;
import com.calvoza.releam.R;

/**
 * Binds the phrase statistics layout. Five mapped views (slots 2, 6, 7, 10 and 11) have no field.
 */
public final class DialogNgramsBindingImpl extends StatisticsBinding {
    public static final SparseIntArray viewIds;
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until executeBindings
     * first runs.
     */
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // These slot numbers are the indexes the private constructor reads. Each must stay below
        // 12, the count given to mapBindings.
        sparseIntArray.put(R.id.etPhrases, 1);
        sparseIntArray.put(R.id.hint, 2);
        sparseIntArray.put(R.id.phrase_not_found_text, 3);
        sparseIntArray.put(R.id.chart, 4);
        sparseIntArray.put(R.id.chartTimeline, 5);
        sparseIntArray.put(R.id.tv2000, 6);
        sparseIntArray.put(R.id.tv2020, 7);
        sparseIntArray.put(R.id.progress, 8);
        sparseIntArray.put(R.id.chartErrorText, 9);
        sparseIntArray.put(R.id.ivInfo, 10);
        sparseIntArray.put(R.id.tvInfo, 11);
    }

    public DialogNgramsBindingImpl(View view) {
        // The 12 slots cover the root at 0 plus indices 1 to 11 from viewIds.
        this(view, mapBindings(null, view, 12, null, viewIds));
    }

    private DialogNgramsBindingImpl(View view, Object[] bindings) {
        // Slot 0 is the RelativeLayout root; it is tagged below rather than passed up.
        super(null, view, (LineChart) bindings[4], (TextView) bindings[9], (RelativeLayout) bindings[5], (EditText) bindings[1], (TextView) bindings[3], (ProgressBar) bindings[8]);
        // Mapped views without a field; cast only for the type check.
        TextView hint = (TextView) bindings[2];
        ImageView infoIcon = (ImageView) bindings[10];
        TextView startYear = (TextView) bindings[6];
        TextView endYear = (TextView) bindings[7];
        MaterialTextView infoText = (MaterialTextView) bindings[11];
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be found from the view.
        // This is set before invalidateAll requests the rebind.
        view.setTag(R.id.dataBinding, this);
        // Marks everything dirty, so the first rebind request goes out from the constructor.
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
            // Any nonzero value, including the starting -1, counts as pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no chart or text values are set here.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, so nothing here triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
