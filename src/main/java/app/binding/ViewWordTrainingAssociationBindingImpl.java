/*
 * Builds a practice card, with an associated image and an empty state, from a layout with several
 * root views. A static table maps view ids to slots 3 to 21, slot 2 is filled with the included
 * marks binding, and mapBindings fills a 22-slot array from the whole root array. The constructor
 * passes the views to WordCardBaseBinding, links the marks binding as a child and tags every root.
 * After that, invalidateAll, hasPendingBindings and executeBindings each act on this binding's
 * flag and then on marks, so the two are always handled together.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;


/**
 * Binds a layout with several root views; the first root stands in as the binding's view.
 */
public final class ViewWordTrainingAssociationBindingImpl extends WordCardBaseBinding {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1;

    static {
        // 22 slots. Slot 2 holds the view_practice_marks include, so the mapped ids skip it.
        IncludedLayouts includedLayouts2 = new IncludedLayouts(22);
        includedLayouts = includedLayouts2;
        // The leading 0 places the include inside the view in slot 0, the WordPagerCardView. The
        // three arrays give its name, its slot 2 and its layout.
        includedLayouts2.setIncludes(0, new String[]{"view_practice_marks"}, new int[]{2}, new int[]{R.layout.view_practice_marks});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.card_scroll, 3);
        sparseIntArray.put(R.id.card_content, 4);
        sparseIntArray.put(R.id.hint, 5);
        sparseIntArray.put(R.id.cards_count, 6);
        sparseIntArray.put(R.id.cards_left_text, 7);
        sparseIntArray.put(R.id.associated_image_for_training, 8);
        sparseIntArray.put(R.id.contentGroup, 9);
        sparseIntArray.put(R.id.ivEmptyAssociation, 10);
        sparseIntArray.put(R.id.tvEmptyAssociationMessage, 11);
        sparseIntArray.put(R.id.emptyGroup, 12);
        sparseIntArray.put(R.id.hint_cardView, 13);
        sparseIntArray.put(R.id.close, 14);
        sparseIntArray.put(R.id.hintScroll, 15);
        sparseIntArray.put(R.id.hintContent, 16);
        sparseIntArray.put(R.id.tv_hint_firstWord_training, 17);
        sparseIntArray.put(R.id.voice_hint_firstWord_layout, 18);
        sparseIntArray.put(R.id.voice_hint_firstWord, 19);
        sparseIntArray.put(R.id.voice_hint_firstWord_progress, 20);
        sparseIntArray.put(R.id.tv_hint_secondWord_training, 21);
    }

    public ViewWordTrainingAssociationBindingImpl(View[] viewArr) {
        // Built from the whole root array rather than a single view.
        this(viewArr, mapBindings(null, viewArr, 22, includedLayouts, viewIds));
    }

    private ViewWordTrainingAssociationBindingImpl(View[] viewArr, Object[] bindings) {
        // An empty viewArr fails here on viewArr[0], after mapBindings has already run.
        // bindings[2] arrives as a binding object rather than a view, because it is the include
        // slot.
        super(null, viewArr[0], (CircularImageView) bindings[8], (WordPagerCardView) bindings[0], (ConstraintLayout) bindings[4], (ScrollView) bindings[3], (TextView) bindings[6], (TextView) bindings[7], (Group) bindings[9], (Group) bindings[12], (ImageView) bindings[5], (FrameLayout) bindings[13], (LinearLayout) bindings[16], (ScrollView) bindings[15], (PracticeMarksBaseBinding) bindings[2], (TextView) bindings[17], (TextView) bindings[21], (ImageView) bindings[19], (FrameLayout) bindings[18], (ProgressBar) bindings[20]);
        // Mapped views without a field; cast only for the type check.
        ImageView closeView = (ImageView) bindings[14];
        FrameLayout emptyAssociationLayout = (FrameLayout) bindings[10];
        TextView emptyAssociationMessage = (TextView) bindings[11];
        this.card.setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        // Makes this binding the container of marks before invalidateAll reaches into it below.
        setContainedBinding(this.marks);
        // Tags every root rather than only the first, so the binding can be reached from each of
        // them.
        setRootTag(viewArr);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set to 2 rather than 1; hasPendingBindings only tests for nonzero, so the exact bit
            // does not change the result.
            this.dirtyFlags = 2L;
        }
        // Also invalidates the marks include, so both report pending work.
        this.marks.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either the card or the included marks binding has any.
        return this.marks.hasPendingBindings();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the pending bindings of marks after this binding's flag is cleared, so one pass on
        // the card also settles the include.
        executeBindingsOn(this.marks);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, so field changes are never reported.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }
}
