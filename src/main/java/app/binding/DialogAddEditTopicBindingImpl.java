/*
 * Binds the add or edit topic dialog layout to DialogAddEditTopicBinding. One mapBindings pass
 * fills seven slots, six of them go to the base constructor, and the binding registers itself on
 * the root. With no variables, a rebind does nothing beyond clearing dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvoza.releam.R;

import databinding.DialogAddEditTopicBinding;

/**
 * Binding of dialog_add_edit_topic: slot 0 is the LinearLayout root, the six ids take slots 1 to 6.
 */
public final class DialogAddEditTopicBindingImpl extends DialogAddEditTopicBinding {
    public static final SparseIntArray viewIds;
    /**
     * -1 at creation, 1 after invalidateAll, 0 after executeBindings.
     */
    public long dirtyFlags = -1;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.close, 2);
        viewIds.put(R.id.text, 3);
        viewIds.put(R.id.selectLanguage, 4);
        viewIds.put(R.id.ivLearnLanguage, 5);
        viewIds.put(R.id.tvLanguage, 6);
    }

    public DialogAddEditTopicBindingImpl(View view) {
        // Seven slots, one past the highest id slot 6.
        this(view, mapBindings(null, view, 7, null, viewIds));
    }

    private DialogAddEditTopicBindingImpl(View view, Object[] bindings) {
        // The arguments follow the base's parameter order: close (2) comes before title (1), then
        // the text field, the language row and its icon and label.
        super(null, view, (ImageView) bindings[2], (TextView) bindings[1], (EditText) bindings[3], (LinearLayout) bindings[4], (ImageView) bindings[5], (TextView) bindings[6]);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only 0 counts as clean, so the starting -1 also reports pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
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
