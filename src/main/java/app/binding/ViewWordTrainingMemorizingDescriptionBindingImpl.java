/*
 * Android data-binding glue for a card layout whose views never change: the constructor finds
 * every view once through mapBindings, hands them to LearnCardBaseBinding, links the included
 * practice-marks binding and schedules a first rebind. After that, only the dirty flag and the
 * include change. executeBindings has no expressions of its own, so it just clears the flag and
 * runs the include. invalidateAll, hasPendingBindings and executeBindings all pass through to
 * practiceMarks, which keeps the card and its marks in step.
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

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

/**
 * Binds the memorizing card with the description of the practice (a &lt;merge&gt; layout with two
 * roots: the card in slot 0 and the overlay frame in slot 1). Slot 2 is the included practice
 * marks.
 */
public final class ViewWordTrainingMemorizingDescriptionBindingImpl extends LearnCardBaseBinding {
    /**
     * Slot 0, the card, contains the include, and mapBindings places the include at slot 2 of the
     * 20-slot array.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 2 before
     * any rebind; any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[]{"view_practice_marks"}, new int[]{2}, new int[]{R.layout.view_practice_marks});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_scroll, 3);
        sViewsWithIds.put(R.id.card_content, 4);
        sViewsWithIds.put(R.id.cards_count, 5);
        sViewsWithIds.put(R.id.cards_left_text, 6);
        sViewsWithIds.put(R.id.arrow_icon, 7);
        sViewsWithIds.put(R.id.description_text, 8);
        sViewsWithIds.put(R.id.edit_trainingWord_frame, 9);
        sViewsWithIds.put(R.id.voice_layout, 10);
        sViewsWithIds.put(R.id.voice_firstWord, 11);
        sViewsWithIds.put(R.id.expanded_imageTraining, 12);
        sViewsWithIds.put(R.id.hint_cardView, 13);
        sViewsWithIds.put(R.id.close, 14);
        sViewsWithIds.put(R.id.hintScroll, 15);
        sViewsWithIds.put(R.id.hintContent, 16);
        sViewsWithIds.put(R.id.voice_hint_firstWord_layout, 17);
        sViewsWithIds.put(R.id.voice_hint_firstWord, 18);
        sViewsWithIds.put(R.id.voice_hint_firstWord_progress, 19);
    }

    public ViewWordTrainingMemorizingDescriptionBindingImpl(View[] roots) {
        // mapBindings runs as an argument to this(...), so the view array exists before the
        // private constructor passes it to super.
        this(roots, mapBindings(null, roots, 20, sIncludes, sViewsWithIds));
    }

    private ViewWordTrainingMemorizingDescriptionBindingImpl(View[] roots, Object[] bindings) {
        // Arguments go in the base constructor's order, not slot order: for example, card_content
        // (slot 4) comes before card_scroll (slot 3).
        super(null, roots[0], (WordPagerCardView) bindings[0], (ConstraintLayout) bindings[4], (ScrollView) bindings[3],
                (TextView) bindings[5], (TextView) bindings[6], (CircularImageView) bindings[12], (TextView) bindings[8],
                (ImageView) bindings[7], (FrameLayout) bindings[9], (LinearLayout) bindings[16], (ScrollView) bindings[15],
                (FrameLayout) bindings[13], (CircularImageView) bindings[14], (PracticeMarksBaseBinding) bindings[2],
                (LinearLayout) bindings[10], (TextView) bindings[11], (ImageView) bindings[18], (FrameLayout) bindings[17],
                (ProgressBar) bindings[19]);
        // Both roots' tags are cleared only after mapBindings has used them to place the views.
        this.wordPagerCard.setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        setContainedBinding(this.practiceMarks);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(this.practiceMarks);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.practiceMarks.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        this.practiceMarks.invalidateAll();
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no observed change ever marks this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused and setting one has no effect.
        return false;
    }
}
