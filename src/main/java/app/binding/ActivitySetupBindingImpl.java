/*
 * Wires the language picker layout's views into LanguageSelectBaseBinding. The public constructor
 * maps seventeen ids to slots through VIEW_INDEX_BY_ID in one mapBindings pass and passes the
 * array on to the private constructor. That constructor casts ten slots for the base, reads the
 * spacer and divider slots into locals, clears the root tag and registers the binding on the root.
 * dirtyFlags carries the only state: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings clears it and hasPendingBindings tests it, each under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

/**
 * Binding for the language picker. The Space and divider views are looked up too, but only the ten
 * base views are kept as fields.
 */
public final class ActivitySetupBindingImpl extends LanguageSelectBaseBinding {
    /**
     * Static and shared by all instances; it is filled once in the static block before any
     * constructor runs.
     */
    public static final SparseIntArray VIEW_INDEX_BY_ID;
    /**
     * Nonzero means a rebind is pending; the methods below read and write it under the instance
     * lock.
     */
    public long dirtyFlags;
    
    static {
        VIEW_INDEX_BY_ID = new SparseIntArray();
        // Slot 0 is the ConstraintLayout whose tag is cleared. These ids take slots 1 to 17.
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.spaceLearnLanguageTitle, 1);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.tvLearnLanguageTitle, 2);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.spaceLearnLanguage, 3);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.flLearnLanguage, 4);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.ivLearnLanguage, 5);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.tvLearnLanguage, 6);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.spaceDivider, 7);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.divider, 8);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.spaceFirstLanguageTitle, 9);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.flFirstLanguageTitle, 10);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.spaceFirstLanguage, 11);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.flFirstLanguage, 12);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.ivFirstLanguage, 13);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.tvFirstLanguage, 14);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.spaceNext, 15);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.tvPredefinedCardsInfo, 16);
        ActivitySetupBindingImpl.VIEW_INDEX_BY_ID.put(R.id.btnNext, 17);
    }
    
    public ActivitySetupBindingImpl(final View root) {
        // 18 slots, one past btnNext at 17.
        this(root, mapBindings(null, root, 18, null, ActivitySetupBindingImpl.VIEW_INDEX_BY_ID));
    }
    
    // the views are looked up once and shared by all arguments
    private ActivitySetupBindingImpl(final View root, final Object[] bindings) {
        // Casts follow the base parameter order. learnLanguageText receives tvLearnLanguage (6);
        // firstLanguageHeading is flFirstLanguageTitle and learnLanguageHeading is
        // tvLearnLanguageTitle. learnLanguageFrame's picker (kind 0, request 1) fills the learn
        // language, so it is flLearnLanguage (4), and firstLanguageFrame is flFirstLanguage (12).
        super(null, root, (AppCompatButton)bindings[17], (FrameLayout)bindings[12], (TextView)bindings[10], (FrameLayout)bindings[4], (ImageView)bindings[13], (ImageView)bindings[5], (TextView)bindings[14], (TextView)bindings[16], (TextView)bindings[2], (TextView)bindings[6]);
        // These locals are cast but never stored, yet the casts still run, so a layout change that
        // gives one of these ids another widget type fails here with ClassCastException.
        final View divider = (View)bindings[8];
        final Space spaceDivider = (Space)bindings[7];
        final Space spaceFirstLanguage = (Space)bindings[11];
        final Space spaceFirstLanguageTitle = (Space)bindings[9];
        final Space spaceLearnLanguage = (Space)bindings[3];
        final Space spaceLearnLanguageTitle = (Space)bindings[1];
        final Space spaceNext = (Space)bindings[15];
        // Starts at -1, then invalidateAll sets it to 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        // Stores the binding under R.id.dataBinding on the root, so this instance can be looked up
        // again from that view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view values are written. Clearing the flags is all a rebind does.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for the constructor's initial -1 as well as for 1, since only zero
            // counts as clean.
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called after the lock is released, so the request is made without holding this binding's
        // monitor.
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused.
        return false;
    }
}
