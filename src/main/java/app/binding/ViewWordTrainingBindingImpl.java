/*
 * Builds a practice card with a text input for the answer, from a layout with several root views.
 * A static table maps view ids to slots 3 to 24, slot 2 holds the included marks binding, and
 * mapBindings fills a 25-slot array from all the roots. The constructor passes the views to
 * TrainingCardBindingBase, links the include, tags each root and invalidates. Each flag method
 * then acts on this binding first and on includedPracticeMarks second, so a card and its marks are
 * always reported, invalidated and executed as one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

// app.binding.TrainingCardBinding
public final class ViewWordTrainingBindingImpl extends TrainingCardBindingBase {
    public static final IncludedLayouts VIEW_INCLUDES;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer; the constructor sets it to -1 after the superclass call, and
     * invalidateAll then sets it to 2.
     */
    public long dirtyFlags;

    static {
        // Sized 25, the same slot count the constructor uses.
        IncludedLayouts includedLayouts = new IncludedLayouts(25);
        VIEW_INCLUDES = includedLayouts;
        // Slot 2 goes to the view_practice_marks include. sViewsWithIds skips slots 1 and 2, and
        // the constructor reads bindings[2] as PracticeMarksBaseBinding. The three arrays are
        // parallel and must keep the same length.
        includedLayouts.setIncludes(0, new String[]{"view_practice_marks"}, new int[]{2}, new int[]{R.layout.view_practice_marks});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id gets one slot. For example, edt_trainingWord takes slot 15 and reaches the
        // constructor as the TextInputEditText argument, and training_input_layout takes 14 as the
        // TextInputLayout.
        sparseIntArray.put(R.id.card_scroll, 3);
        sparseIntArray.put(R.id.card_content, 4);
        sparseIntArray.put(R.id.layout_image, 5);
        sparseIntArray.put(R.id.imv_associated_training, 6);
        sparseIntArray.put(R.id.hint, 7);
        sparseIntArray.put(R.id.cards_count, 8);
        sparseIntArray.put(R.id.cards_left_text, 9);
        sparseIntArray.put(R.id.words_layout, 10);
        sparseIntArray.put(R.id.second_word, 11);
        sparseIntArray.put(R.id.arrow_icon, 12);
        sparseIntArray.put(R.id.edit_trainingWord_frame, 13);
        sparseIntArray.put(R.id.training_input_layout, 14);
        sparseIntArray.put(R.id.edt_trainingWord, 15);
        sparseIntArray.put(R.id.expanded_imageTraining, 16);
        sparseIntArray.put(R.id.hint_cardView, 17);
        sparseIntArray.put(R.id.close, 18);
        sparseIntArray.put(R.id.hintScroll, 19);
        sparseIntArray.put(R.id.hintContent, 20);
        sparseIntArray.put(R.id.tv_hint_firstWord_training, 21);
        sparseIntArray.put(R.id.voice_hint_firstWord_layout, 22);
        sparseIntArray.put(R.id.voice_hint_firstWord, 23);
        sparseIntArray.put(R.id.voice_hint_firstWord_progress, 24);
    }

    /**
     * viewArr must hold at least one view, because viewArr[0] is passed on as the view.
     */
    public ViewWordTrainingBindingImpl(View[] viewArr) {
        // 25 is one more than the highest slot, 24.
        Object[] bindings = mapBindings(null, viewArr, 25, VIEW_INCLUDES, sViewsWithIds);
        // views without a binding field are still type-checked
        ImageView close = (ImageView) bindings[18];
        FrameLayout layoutImage = (FrameLayout) bindings[5];
        // Slot 0 becomes wordPagerCard, and slot 1 is only cast to FrameLayout. The other
        // arguments follow the parameter order of TrainingCardBindingBase.
        super(null, viewArr[0], (ImageView) bindings[12], (WordPagerCardView) bindings[0], (ConstraintLayout) bindings[4], (ScrollView) bindings[3], (TextView) bindings[8], (TextView) bindings[9], (FrameLayout) bindings[13], (TextInputEditText) bindings[15], (CircularImageView) bindings[16], (ImageView) bindings[7], (FrameLayout) bindings[17], (LinearLayout) bindings[20], (ScrollView) bindings[19], (CircularImageView) bindings[6], (PracticeMarksBaseBinding) bindings[2], (TextView) bindings[11], (TextInputLayout) bindings[14], (TextView) bindings[21], (ImageView) bindings[23], (FrameLayout) bindings[22], (ProgressBar) bindings[24], (LinearLayout) bindings[10]);
        // Set to all bits before invalidateAll runs, so the value is nonzero through the rest of
        // construction.
        this.dirtyFlags = -1L;
        // Clears the plain tags on the card and on the slot 1 FrameLayout; only the keyed tags set
        // by setRootTag remain.
        this.wordPagerCard.setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        androidx.databinding.ViewDataBinding included = this.includedPracticeMarks;
        // includedPracticeMarks must be non-null by the end of construction anyway, because invalidateAll()
        // below calls into it without a check.
        if (included != null) {
            // Makes this binding the container of the include before invalidateAll and
            // executeBindings reach into it.
            setContainedBinding(included);
        }
        // Stores this binding on every root in viewArr, so any of them leads back to it.
        setRootTag(viewArr);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The lock covers only this flag; the include keeps its own state and is run after the
            // lock is released.
            this.dirtyFlags = 0L;
        }
        // Clearing also reaches the included binding, outside the lock.
        executeBindingsOn(this.includedPracticeMarks);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns at once when this binding is dirty, so the include is asked only when this
            // binding's flag is 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included binding is checked after this lock is released. A pending change in either
        // binding makes this return true.
        if (this.includedPracticeMarks.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This class sets 2, not 1. hasPendingBindings() tests only for nonzero, so either value reads as
            // pending.
            this.dirtyFlags = 2L;
        }
        // The include is flagged before requestRebind() runs.
        this.includedPracticeMarks.invalidateAll();
        // Scheduled after both flags are set, so the next pass finds both pending.
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts no variables; every id returns false.
        return false;
    }
}
