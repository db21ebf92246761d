package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for language rows: an icon, an expand icon and a text. The fields are fixed at
 * construction.
 */
public abstract class LanguageItemBaseBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    public final ImageView languageIcon;
    public final ImageView expandIcon;
    public final TextView languageText;

    public LanguageItemBaseBinding(final Object bindingComponent, final View root, final ImageView languageIcon, final ImageView expandIcon, final TextView languageText) {
        // The 0 means no local fields are tracked.
        super(bindingComponent, root, 0);
        this.languageIcon = languageIcon;
        this.expandIcon = expandIcon;
        this.languageText = languageText;
    }
}
