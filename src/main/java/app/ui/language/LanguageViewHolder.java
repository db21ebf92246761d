package app.ui.language;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.q1_2;

import app.binding.ColorItemBindingBase;

/**
 * View holder that represents one of languages supported by the application.
 */

public final class LanguageViewHolder extends q1_2
{
    static
    {
        DEFAULT_VIEW_TYPE = 0;
    }

    public static final int DEFAULT_VIEW_TYPE;

    @NonNull
    public final ColorItemBindingBase binding;

    /**
     * The binding is kept so the adapter can refill the flag, name and support icons when a holder
     * is reused.
     */
    public LanguageViewHolder(@NonNull ColorItemBindingBase binding)
    {
        super(binding.getRoot());
        this.binding = binding;
    }
}
