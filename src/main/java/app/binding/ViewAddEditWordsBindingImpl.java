/*
 * Wires the add-or-edit word editor layout. A static table maps 24 view ids to slots 1 to 24,
 * mapBindings walks the inflated tree once to fill a 25-slot array, and the private constructor
 * passes those views to WordEditorBinding. After that only a dirty flag changes: invalidateAll
 * sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings reads it, each
 * under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

/**
 * Binds the add-word layout. Every view slot is filled once in the constructor, and no values are
 * ever bound.
 */
public final class ViewAddEditWordsBindingImpl extends WordEditorBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root and has no entry.
     */
    public static final SparseIntArray viewIds;
    /**
     * All bits are set, so the binding reports pending work even before the constructor's
     * invalidateAll runs.
     */
    public long dirtyFlags = -1;

    static {
        // Runs once when the class loads, so viewIds is filled before any constructor passes it to
        // mapBindings. A view whose id is missing here leaves its slot null.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.topPlaceholder, 1);
        sparseIntArray.put(R.id.close, 2);
        sparseIntArray.put(R.id.flTopic, 3);
        sparseIntArray.put(R.id.ivTopicLanguageIcon, 4);
        sparseIntArray.put(R.id.tvTopic, 5);
        sparseIntArray.put(R.id.add_edit_words_hint, 6);
        sparseIntArray.put(R.id.tv_error, 7);
        sparseIntArray.put(R.id.hint_firstWord, 8);
        sparseIntArray.put(R.id.btnTranslate, 9);
        sparseIntArray.put(R.id.btnTranslateProgress, 10);
        sparseIntArray.put(R.id.hint_secondWord, 11);
        sparseIntArray.put(R.id.hint_example, 12);
        sparseIntArray.put(R.id.image_layout, 13);
        sparseIntArray.put(R.id.imv_photo_view, 14);
        sparseIntArray.put(R.id.empty_photo, 15);
        sparseIntArray.put(R.id.imv_photo_progress, 16);
        sparseIntArray.put(R.id.imageButtonsClose, 17);
        sparseIntArray.put(R.id.imageButtonsLayout, 18);
        sparseIntArray.put(R.id.imbtn_camera, 19);
        sparseIntArray.put(R.id.imbtn_image, 20);
        sparseIntArray.put(R.id.btn_internet_image, 21);
        sparseIntArray.put(R.id.btn_remove, 22);
        sparseIntArray.put(R.id.vAdditionalButtonsDivider, 23);
        sparseIntArray.put(R.id.btnFrequencies, 24);
    }

    public ViewAddEditWordsBindingImpl(View view) {
        // The 25 slots cover indices 0 to 24. Raise this count whenever a new id takes a slot past
        // 24.
        this(view, mapBindings(null, view, 25, null, viewIds));
    }

    /**
     * For example, btnFrequencies sits in slot 24 and enters as the second argument, a TextView,
     * while the root ConstraintLayout from slot 0 enters near the end.
     */
    private ViewAddEditWordsBindingImpl(View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each cast must match
        // the view declared for that slot.
        super(null, view, (TextView) bindings[6], (TextView) bindings[24], (TextView) bindings[21], (TextView) bindings[22], (ImageButton) bindings[9], (ProgressBar) bindings[10], (ImageView) bindings[2], (FrameLayout) bindings[15], (FrameLayout) bindings[3], (EditText) bindings[12], (EditText) bindings[8], (EditText) bindings[11], (ImageView) bindings[17], (LinearLayout) bindings[18], (ConstraintLayout) bindings[13], (TextView) bindings[19], (TextView) bindings[20], (ProgressBar) bindings[16], (ImageView) bindings[14], (ImageView) bindings[4], (ConstraintLayout) bindings[0], (Placeholder) bindings[1], (TextView) bindings[7], (TextView) bindings[5], (View) bindings[23]);
        // Clears the plain tag left on this view after mapping; the binding is then stored under
        // the keyed dataBinding tag instead.
        this.detailLayout.setTag(null);
        // Lets the binding be looked up from its root view later.
        view.setTag(R.id.dataBinding, this);
        // A new binding therefore starts with dirtyFlags at 1 and one rebind requested.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // All reads and writes of dirtyFlags share this lock.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so both the initial -1 and the 1 from invalidateAll read
            // as pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound here; clearing the flag is all that marks the pending rebind as done.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change is never reported as needing a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so this binding accepts no variable.
        return false;
    }
}
