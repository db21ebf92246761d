/*
 * A binding base with no view fields: it only wraps the root view and declares no local observable
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBaseBinding2 extends ViewDataBinding {
    public EmptyBaseBinding2(final Object bindingComponent, final View root) {
        super(bindingComponent, root, 0);
    }
}
