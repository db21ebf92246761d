/*
 * Click handler for the three feature icons of a language row. On click it loads one explanation
 * string, picked by which, from the row's context and passes the clicked view and that text to the
 * callback.
 */
package app.ui.language;

import android.view.View;

import kotlin.jvm.functions.Function2;

import com.calvoza.releam.R;

public final class ExplanationClickListener implements View.OnClickListener
{
    /**
     * 0 selects the popularity text, 1 the translation text, and any other value the voice text.
     */
    public final int which;
    public final Function2 callback;
    public final LanguageViewHolder holder;

    public ExplanationClickListener(Function2 callback, LanguageViewHolder holder, int which)
    {
        this.which = which;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.which)
        {
            case 0:
                // A null callback makes the click a no-op, and the string is only loaded when a
                // callback is there to receive it.
                if (null != this.callback)
                {
                    String explanation = this.holder.binding.getRoot().getContext().getString(R.string.words_popularity_explanation);

                    this.callback.invoke(view, explanation);
                }
                return;

            case 1:
                if (null != this.callback)
                {
                    String explanation = this.holder.binding.getRoot().getContext().getString(R.string.translation_explanation);

                    this.callback.invoke(view, explanation);
                }
                return;

            default:
                if (null != this.callback)
                {
                    String explanation = this.holder.binding.getRoot().getContext().getString(R.string.voice_explanation);

                    this.callback.invoke(view, explanation);
                }
        }
    }
}
