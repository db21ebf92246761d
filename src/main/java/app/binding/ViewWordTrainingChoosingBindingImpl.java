/*
 * Builds another practice card variant from a layout with several roots. The static table maps ids
 * to slots 3 to 22, and slot 2 goes to the included marks binding. mapBindings fills a 23-slot
 * array once, and the private constructor passes its entries to WordLearnBaseBinding. After
 * practiceMarks is linked as a contained binding and every root is tagged, the flag methods work
 * in pairs: each acts on this binding's flag first, then makes the same call on practiceMarks.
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
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

/**
 * Practice card binding. It owns an included layout, practiceMarks, so rebinding, pending checks
 * and invalidation all reach into it as well.
 */
public final class ViewWordTrainingChoosingBindingImpl extends WordLearnBaseBinding {
    /**
     * Initialized at its declaration, which comes before the static block, so setIncludes below
     * finds it already built with 23 slots.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(23);
    public static final SparseIntArray VIEW_INDEX_BY_ID;
    /**
     * Has no initializer; the constructor sets -1 after the superclass call, and invalidateAll
     * then sets 2.
     */
    public long dirtyFlags;
    
    static {
        // The name, slot 2 and the layout id sit at the same position in the three arrays passed
        // to T. They must stay aligned.
        final String[] includeNames = { "view_practice_marks" };
        // Index 0 names the view in slot 0, the WordPagerCardView, as the one that holds the
        // include.
        ViewWordTrainingChoosingBindingImpl.INCLUDES.setIncludes(0, includeNames, new int[] { 2 }, new int[] { R.layout.view_practice_marks });
        // For example, card_scroll maps to slot 3 and card_content to slot 4; the constructor
        // casts them to ScrollView and ConstraintLayout.
        VIEW_INDEX_BY_ID = new SparseIntArray();
        // Slots 0 to 2 are not in this table: 0 is the WordPagerCardView, 1 a FrameLayout, 2 the
        // included layout.
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.card_scroll, 3);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.card_content, 4);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.layout_image, 5);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.imv_associated_training, 6);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.hint, 7);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.cards_count, 8);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.cards_left_text, 9);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.words_layout, 10);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.second_word, 11);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.arrow_icon, 12);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.edit_trainingWord_frame, 13);
        // Here expanded_imageTraining takes slot 14, which the constructor casts to
        // CircularImageView.
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.expanded_imageTraining, 14);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.hint_cardView, 15);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.close, 16);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.hintScroll, 17);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.hintContent, 18);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.tv_hint_firstWord_training, 19);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.voice_hint_firstWord_layout, 20);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.voice_hint_firstWord, 21);
        ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID.put(R.id.voice_hint_firstWord_progress, 22);
    }
    
    /**
     * An empty array fails at array[0] in the private constructor.
     */
    public ViewWordTrainingChoosingBindingImpl(final View[] array) {
        // 23 slots, one more than the highest, 22 for voice_hint_firstWord_progress.
        this(array, mapBindings(null, array, 23, ViewWordTrainingChoosingBindingImpl.INCLUDES, ViewWordTrainingChoosingBindingImpl.VIEW_INDEX_BY_ID));
    }
    
    // the views are looked up once and shared by all arguments
    private ViewWordTrainingChoosingBindingImpl(final View[] array, final Object[] bindings) {
        // There are several root views, and array[0] is taken as the root. Casts follow the base
        // parameter order, e.g. arrow_icon (12) becomes imageView and hint (7) becomes arrowIcon.
        super(null, array[0], (ImageView)bindings[12], (WordPagerCardView)bindings[0], (ConstraintLayout)bindings[4], (ScrollView)bindings[3], (TextView)bindings[8], (TextView)bindings[9], (LinearLayout)bindings[13], (CircularImageView)bindings[14], (ImageView)bindings[7], (FrameLayout)bindings[15], (LinearLayout)bindings[18], (ScrollView)bindings[17], (CircularImageView)bindings[6], (PracticeMarksBaseBinding)bindings[2], (TextView)bindings[11], (TextView)bindings[19], (ImageView)bindings[21], (FrameLayout)bindings[20], (ProgressBar)bindings[22], (LinearLayout)bindings[10]);
        // Slots 16 and 5 map to close and layout_image but have no parameter in the base. Casting
        // checks their types, and a different view type throws ClassCastException.
        final ImageView close = (ImageView)bindings[16];
        final FrameLayout layoutImage = (FrameLayout)bindings[5];
        // Nonzero from here on, so the binding reads as pending even before invalidateAll runs.
        this.dirtyFlags = -1L;
        // The card and the slot 1 FrameLayout lose their plain tags once mapping is done.
        this.wordPagerCard.setTag((Object)null);
        ((FrameLayout)bindings[1]).setTag((Object)null);
        // the included layout points back to this binding
        this.setContainedBinding(this.practiceMarks);
        // Tags every root view in the array, where single-root bindings set R.id.dataBinding on
        // one view.
        this.setRootTag(array);
        // Leaves dirtyFlags at 2, invalidates practiceMarks and schedules one rebind.
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // This lock holds only this binding's flag; practiceMarks keeps its own.
            this.dirtyFlags = 0L;
        }
        // The binding's own flags are cleared before practiceMarks is handed on.
        executeBindingsOn(this.practiceMarks);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns early when dirty, so practiceMarks is consulted only when this flag is 0.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either this binding or the included one is dirty. The lock is released before
        // practiceMarks is asked.
        return this.practiceMarks.hasPendingBindings();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set to 2 here. practiceMarks is then invalidated too, so both are rebound together.
            this.dirtyFlags = 2L;
        }
        this.practiceMarks.invalidateAll();
        // Scheduled last, after both bindings are marked, so one pass covers the card and its
        // marks.
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change causes a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }
}
