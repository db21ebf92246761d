/*
 * Maps a language list row's views into numbered slots by id and hands the two ImageViews and the
 * TextView to the base binding. The static table fixes the slot numbers, and the private
 * constructor casts slots by those same numbers. invalidateAll, executeBindings and
 * hasPendingBindings share dirtyFlags under the instance lock. No variables are declared, so a
 * rebind only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

/**
 * Binding for a learn-language row with three views in slots 1 to 3.
 */
public final class ListItemLanguageBindingImpl extends LanguageItemBaseBinding {
    /**
     * Maps each layout id to a slot index, and mapBindings stores each found view at its index. A
     * value changed here must be matched by the casts in the private constructor.
     */
    public static final SparseIntArray VIEW_INDEX_BY_ID;
    /**
     * Nonzero means a rebind is pending, and the methods below read and write it under
     * synchronized(this).
     */
    public long dirtyFlags;
    
    static {
        VIEW_INDEX_BY_ID = new SparseIntArray();
        ListItemLanguageBindingImpl.VIEW_INDEX_BY_ID.put(R.id.ivLearnLanguage, 1);
        ListItemLanguageBindingImpl.VIEW_INDEX_BY_ID.put(R.id.tvLearnLanguage, 2);
        ListItemLanguageBindingImpl.VIEW_INDEX_BY_ID.put(R.id.ivExpand, 3);
    }
    
    public ListItemLanguageBindingImpl(final View root) {
        // 4 slots: 0 for the FrameLayout whose tag is cleared, then ivLearnLanguage,
        // tvLearnLanguage and ivExpand.
        this(root, mapBindings(null, root, 4, null, ListItemLanguageBindingImpl.VIEW_INDEX_BY_ID));
    }
    
    // the views are looked up once and shared by all arguments
    private ListItemLanguageBindingImpl(final View root, final Object[] bindings) {
        // The base takes icon, expand icon, text. So ivLearnLanguage (1) becomes languageIcon and
        // ivExpand (3) becomes expandIcon. Renumbering the table means reordering these
        // casts.
        super(null, root, (ImageView)bindings[1], (ImageView)bindings[3], (TextView)bindings[2]);
        // Starts at -1, with all bits set, before invalidateAll narrows it to 1; both values
        // report pending.
        this.dirtyFlags = -1L;
        ((FrameLayout)bindings[0]).setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        // Only the flags are reset. hasPendingBindings turns false after this.
        synchronized (this) {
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
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
