package app.ui.language;

import androidx.recyclerview.widget.q1_2;

import app.binding.PlainBindingBase;

/**
 * View holder that represents divider for the list of languages.
 */

public final class DividerViewHolder extends q1_2
{
    /**
     * Keeps no binding, since the adapter never fills divider rows with data.
     */
    public DividerViewHolder(@androidx.annotation.NonNull PlainBindingBase binding)
    {
        super(binding.getRoot());
    }

    /** A row inflated without a binding (the gallery's loading row). */
    public DividerViewHolder(@androidx.annotation.NonNull android.view.View itemView)
    {
        super(itemView);
    }
}
