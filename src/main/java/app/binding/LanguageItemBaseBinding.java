/*
 * Binds a language list row made of a language icon, an expand icon and the language name. Rows
 * are built through the static inflate method. The two getters return the icon fields under their
 * layout-id names.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public abstract class LanguageItemBaseBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    public final ImageView languageIcon;
    public final ImageView expandIcon;
    public final TextView languageText;

    public LanguageItemBaseBinding(final Object bindingComponent, final View root, final ImageView languageIcon, final ImageView expandIcon, final TextView languageText) {
        super(bindingComponent, root, 0);
        this.languageIcon = languageIcon;
        this.expandIcon = expandIcon;
        this.languageText = languageText;
    }

    /** Inflates list_item_language, as the language header rows call it. */
    public static LanguageItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed straight through, so with false the row takes its layout params
        // from root but is not added, and the caller must add it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_language, root, attachToRoot, null);
    }

    // The language rows read these views under their layout ids.
    public ImageView getIvFlag() { return languageIcon; }
    /**
     * Returns the same object held in expandIcon, just as getIvFlag returns languageIcon.
     */
    public ImageView getIvExpand() { return expandIcon; }
}
