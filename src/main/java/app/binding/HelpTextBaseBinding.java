/*
 * Exposes the single help text view of a help layout as a final field. The subclass constructor
 * sets it once and declares no observed local fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.ui.help.HelpTextView;

public abstract class HelpTextBaseBinding extends ViewDataBinding {
    public final HelpTextView helpText;

    public HelpTextBaseBinding(final Object bindingComponent, final View root, final HelpTextView helpText) {
        super(bindingComponent, root, 0);
        this.helpText = helpText;
    }
}
