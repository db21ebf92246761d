package app.text;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LanguageItemBaseBinding;
import app.topic.ImportAction;

/**
 * Holds a row binding and the import action as its callback. DEFAULT_VIEW_TYPE is 0.
 */
public final class CardItemViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;
    public final LanguageItemBaseBinding binding;
    public final z8.l_2 callback;

    public CardItemViewHolder(LanguageItemBaseBinding languageItemBaseBinding, ImportAction importAction) {
        super(languageItemBaseBinding.root);
        this.binding = languageItemBaseBinding;
        this.callback = importAction;
    }
}
