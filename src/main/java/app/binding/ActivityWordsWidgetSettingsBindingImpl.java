/*
 * Binds the words widget settings layout to SettingsBaseBinding. viewIdMap is built in a static
 * block, and the private mapBindings helper uses it to look up ten slots. The private constructor
 * passes six of them to the base, clears the tags on the two unmapped layouts, registers itself on
 * the root and requests a first rebind. No variables are declared, so dirtyFlags, set by
 * invalidateAll and cleared by executeBindings, is the whole binding state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.slider.Slider;
import com.calvoza.releam.R;

public final class ActivityWordsWidgetSettingsBindingImpl extends SettingsBaseBinding {
    /**
     * Ids start at 2 because slots 0 and 1 hold the root LinearLayout and a FrameLayout, which are
     * not mapped by id.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Holds -1 until invalidateAll sets it to 1; executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.tvShowWordsFromSection, 3);
        viewIdMap.put(R.id.changeTopic, 4);
        viewIdMap.put(R.id.llSettings, 5);
        viewIdMap.put(R.id.rgWidgetTheme, 6);
        // The two radio buttons get slots 7 and 8 but are not passed to the base class, so no
        // field exposes them.
        viewIdMap.put(R.id.rbWidgetBackgroundColorLight, 7);
        viewIdMap.put(R.id.rbWidgetBackgroundColorDark, 8);
        viewIdMap.put(R.id.sbWidgetBackgroundTransparency, 9);
    }

    public ActivityWordsWidgetSettingsBindingImpl(View root) {
        this(root, mapBindings(root));
    }

    // The views are mapped once and handed over here.
    private ActivityWordsWidgetSettingsBindingImpl(View root, Object[] bindings) {
        // Indices must agree with viewIdMap: toolbar is slot 2, changeTopic 4, slider 9. The two
        // TextViews share a type, so swapping them still compiles.
        super(null, root, (TextView) bindings[4], (LinearLayout) bindings[5], (RadioGroup) bindings[6], (Slider) bindings[9], (Toolbar) bindings[2], (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        // Registers this binding on the root under R.id.dataBinding, so it can be found again from
        // the view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
                this.dirtyFlags = 0;
            }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
                // Any nonzero value, the initial -1 included, reports pending.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x1L;
            }
        // Requested outside the lock, after the flag has been set.
        requestRebind();
    }

    /**
     * A one-argument overload that shares its name with the library's static mapBindings; the call
     * inside names ViewDataBinding explicitly to reach the five-argument version.
     */
    private static Object[] mapBindings(View root) {
        // 10 slots, one past the highest index (9).
        return androidx.databinding.ViewDataBinding.mapBindings(null, root, 10, null, viewIdMap);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never schedule a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is refused.
        return false;
    }
}
