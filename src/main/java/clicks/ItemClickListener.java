/*
 * Forwards a click on a language header row to the callback stored on its view holder, passing the
 * LanguageData bound when the listener was made.
 */
package clicks;

import android.view.View;

import app.text.CardItemViewHolder;
import app.text.LanguageData;

/**
 * Click on a language header row: hands the row's LanguageData to the holder's callback. kind 2
 * is the only kind the language list uses; a missing callback skips the click.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final CardItemViewHolder holder;
    public final LanguageData languageData;
    public final int kind;

    public ItemClickListener(CardItemViewHolder holder, LanguageData languageData, int kind) {
        this.holder = holder;
        this.languageData = languageData;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time, so one assigned after binding still receives the
        // click.
        if (holder.callback != null) {
            holder.callback.invoke(languageData);
        }
    }
}
