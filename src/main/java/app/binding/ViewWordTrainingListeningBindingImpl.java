/*
 * Builds a practice card with a voice row for the first word and a second-word hint, from a layout
 * with several roots. The static table maps ids to slots 3 to 25, slot 2 holds the included marks
 * binding, and a private helper fills a 26-slot array from all the roots. The constructor passes
 * the views to WordPagerCardBaseBinding, links ttsIncludedLayout as a contained binding and tags
 * every root. Each flag method then acts on this binding first and on ttsIncludedLayout second.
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

public final class ViewWordTrainingListeningBindingImpl extends WordPagerCardBaseBinding {

    /**
     * Sized 26, to match the slot count the helper passes to mapBindings.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // 26 slots, one past the highest index used below (25).
        sIncludes = new IncludedLayouts(26);
        final String[] includedLayouts = {"view_practice_marks"};
        // Slot 2 holds the included view_practice_marks binding, not a view. The index must match
        // the PracticeMarksBinding cast in the constructor.
        sIncludes.setIncludes(0, includedLayouts, new int[]{2}, new int[]{R.layout.view_practice_marks});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_scroll, 3);
        sViewsWithIds.put(R.id.card_content, 4);
        sViewsWithIds.put(R.id.layout_image, 5);
        sViewsWithIds.put(R.id.imv_associated_training, 6);
        sViewsWithIds.put(R.id.hint, 7);
        sViewsWithIds.put(R.id.cards_count, 8);
        sViewsWithIds.put(R.id.cards_left_text, 9);
        // voice_firstWord_layout, voice_firstWord and its progress take slots 10 to 12. They reach
        // the constructor in the order 11, 10, 12, as ImageView, FrameLayout and ProgressBar.
        sViewsWithIds.put(R.id.voice_firstWord_layout, 10);
        sViewsWithIds.put(R.id.voice_firstWord, 11);
        sViewsWithIds.put(R.id.voice_firstWord_progress, 12);
        sViewsWithIds.put(R.id.edit_trainingWord_frame, 13);
        sViewsWithIds.put(R.id.training_input_layout, 14);
        sViewsWithIds.put(R.id.edt_trainingWord, 15);
        sViewsWithIds.put(R.id.expanded_imageTraining, 16);
        sViewsWithIds.put(R.id.hint_cardView, 17);
        sViewsWithIds.put(R.id.close, 18);
        sViewsWithIds.put(R.id.hintScroll, 19);
        sViewsWithIds.put(R.id.hintContent, 20);
        sViewsWithIds.put(R.id.tv_hint_firstWord_training, 21);
        sViewsWithIds.put(R.id.voice_hint_firstWord_layout, 22);
        sViewsWithIds.put(R.id.voice_hint_firstWord, 23);
        sViewsWithIds.put(R.id.voice_hint_firstWord_progress, 24);
        // This is the highest slot, 25, which is why both the includes and the helper use 26.
        sViewsWithIds.put(R.id.tv_hint_secondWord_training, 25);
    }

    /**
     * Set to all bits right after the superclass call, before the rest of the constructor body
     * runs.
     */
    public long dirtyFlags = -1L;

    public ViewWordTrainingListeningBindingImpl(View[] roots) {
        // Resolves to the one-argument private helper below, which supplies the slot count, the
        // includes and the id table.
        this(roots, mapBindings(roots));
    }

    // The views are mapped once and handed over here.
    private ViewWordTrainingListeningBindingImpl(View[] roots, Object[] bindings) {
        // Arguments are positional and several share a type, so a swapped index still compiles but
        // wires the wrong view. Each index must match sViewsWithIds or include slot 2.
        super(null, roots[0], (WordPagerCardView) bindings[0], (ConstraintLayout) bindings[4], (ScrollView) bindings[3], (TextView) bindings[8], (TextView) bindings[9], (FrameLayout) bindings[13], (TextInputEditText) bindings[15], (CircularImageView) bindings[16], (ImageView) bindings[7], (FrameLayout) bindings[17], (LinearLayout) bindings[20], (ScrollView) bindings[19], (CircularImageView) bindings[6], (PracticeMarksBaseBinding) bindings[2], (TextInputLayout) bindings[14], (TextView) bindings[21], (TextView) bindings[25], (ImageView) bindings[11], (FrameLayout) bindings[10], (ProgressBar) bindings[12], (ImageView) bindings[23], (FrameLayout) bindings[22], (ProgressBar) bindings[24]);
        // Clears the plain tags on the card and the slot 1 FrameLayout; the roots get the keyed
        // tag from setRootTag below.
        this.wordPagerCard.setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        // Ties the included binding to this one so it follows the parent's lifecycle.
        this.setContainedBinding(this.ttsIncludedLayout);
        // Tags every root with this binding, because the layout may produce more than one root.
        this.setRootTag(roots);
        // Leaves dirtyFlags at 2 and the included binding invalidated, with one rebind requested.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
                // The lock guards only this binding's flag, so it is not held while the included
                // binding runs.
                this.dirtyFlags = 0;
            }
        // Runs on every pass, after this binding's own flags are cleared.
        executeBindingsOn(this.ttsIncludedLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
                // The early return skips the included binding whenever this flag is nonzero.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
        // Pending work in the included binding also counts as pending here.
        if (this.ttsIncludedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Sets bit 0x2 rather than 0x1; any nonzero value marks the binding dirty.
                this.dirtyFlags = 0x2L;
            }
        // The include is invalidated too, so both rebind on the next pass.
        this.ttsIncludedLayout.invalidateAll();
        this.requestRebind();
    }

    private static Object[] mapBindings(View[] roots) {
        // The 26 must stay equal to the size given to sIncludes and above every slot in
        // sViewsWithIds.
        return androidx.databinding.ViewDataBinding.mapBindings(null, roots, 26, sIncludes, sViewsWithIds);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observables, so no field change is reported.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id returns false.
        return false;
    }
}
