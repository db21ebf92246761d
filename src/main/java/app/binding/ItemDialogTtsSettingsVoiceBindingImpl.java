/*
 * Wraps one inflated voice row of the speech settings dialog. mapBindings collects seven slots
 * from the six-entry id table, and the private constructor hands slots 1 to 6 to the superclass,
 * which holds the typed views. The constructor then tags the root with this binding and sets the
 * dirty flag. Binding passes only clear that flag, because no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvoza.releam.R;

import bindings.ItemDialogTtsSettingsVoiceBinding;

/**
 * Binds one voice row of the speech settings dialog (item_dialog_tts_settings_voice). The root
 * LinearLayout sits in slot 0.
 */
public final class ItemDialogTtsSettingsVoiceBindingImpl extends ItemDialogTtsSettingsVoiceBinding {
    /**
     * Maps the six row view ids to slots 1 to 6, in the same order the private constructor passes
     * them on.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits set, so hasPendingBindings is true from construction until executeBindings writes
     * 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selectionIndicator, 1);
        sViewsWithIds.put(R.id.nameText, 2);
        sViewsWithIds.put(R.id.languageText, 3);
        sViewsWithIds.put(R.id.requiresInternetConnection, 4);
        sViewsWithIds.put(R.id.playButton, 5);
        sViewsWithIds.put(R.id.volumeProgress, 6);
    }

    public ItemDialogTtsSettingsVoiceBindingImpl(View root) {
        // 7 is one past the highest slot (6). The array is built once and passed to the private
        // constructor, because super must be the first call there.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private ItemDialogTtsSettingsVoiceBindingImpl(View root, Object[] bindings) {
        // Arguments follow slot order 1 to 6: indicator image, name, language, internet
        // requirement, play button and volume progress. A cast fails at construction if the layout
        // changes a view's type.
        super(null, root, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (ImageButton) bindings[5], (ProgressBar) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding, where data binding lookups on
        // the view find it.
        root.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
