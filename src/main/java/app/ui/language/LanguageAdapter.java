/*
 * Feeds a sectioned list of languages to a RecyclerView. Each item reports its own view type; i
 * inflates a divider row for type 2 and a language row for any other type. g fills language rows
 * with the flag, the native name and three feature icons whose visibility follows the n-gram,
 * translation and speech support checks. Row taps and icon taps are forwarded to the two public
 * listener fields, which the owner sets.
 */
package app.ui.language;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q1_2;

import app.ngrams.NgramLanguage;
import app.binding.ColorItemBindingBase;
import app.binding.PlainBindingBase;
import app.text.ItemCollection;
import app.text.SectionListAdapterBase;
import app.text.SpeechManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.calvoza.releam.R;

import translate.TranslateConfig;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Adapter that shows supported languages in the list.
 */
public final class LanguageAdapter extends SectionListAdapterBase
{
    public Function1 itemClickListener;
    /**
     * Copied into each row's ExplanationClickListener at bind time, so assigning it later only
     * affects rows bound afterwards; a null value makes icon taps do nothing.
     */
    public Function2 explanationListener;

    @Override
    public final int d(int pos)
    {
        // Returns the item's own type, 1 for LanguageItem and 2 for DividerItem, matching the
        // viewType values that i branches on.
        ItemCollection item = this.getItem(pos);

        return ((ListItem) item).getViewType();
    }


    @Override
    public final void g(q1_2 holder, int pos)
    {
        // Divider rows carry nothing to bind.
        if (!(holder instanceof LanguageViewHolder))
        {
            return;
        }

        ListItem item = (ListItem) this.getItem(pos);

        if ((null != item))
        {
            LanguageViewHolder languageHolder = (LanguageViewHolder) holder;
            // This cast relies on i building a LanguageViewHolder for every type except 2, so
            // every item whose type is not 2 has to be a LanguageItem.
            LanguageItem languageItem = (LanguageItem) item;

            languageHolder.binding.colorsIcon.setImageResource(languageItem.language.getFlagResId(languageHolder.binding.getRoot().getContext()));
            languageHolder.binding.nameText.setText(languageItem.language.nativeName);

            // A tap hands the row's language to itemClickListener; without one the tap does
            // nothing.
            languageHolder.binding.getRoot().setOnClickListener(view -> {
                // The field is read at tap time, so a listener set after binding still receives
                // taps.
                if (this.itemClickListener != null) {
                    this.itemClickListener.invoke(languageItem.language);
                }
            });

            View img = languageHolder.binding.ngramIcon;
            String languageCode = languageItem.language.code;

            // The n-gram icon is shown only for languages listed in NgramLanguage.
            boolean checkResult = false;
            for (NgramLanguage ngramLanguage : NgramLanguage.values())
            {
                if (Objects.equals(ngramLanguage.code, languageCode))
                {
                    checkResult = true;
                    break;
                }
            }

            // 8 is View.GONE and 0 is View.VISIBLE, so an unsupported feature's icon takes no
            // space in the row.
            int viewState = 8;

            if (checkResult)
            {
                viewState = 0;
            }

            img.setVisibility(viewState);

            img = languageHolder.binding.translateIcon;

            // Each icon's visibility is set explicitly on every bind, so a reused row never keeps
            // the previous language's icons.
            viewState = 8;

            // The translation icon shows only for codes listed in
            // TranslateConfig.supportedCodes.
            if (CollectionsKt.contains(TranslateConfig.supportedCodes, languageCode))
            {
                viewState = 0;
            }

            img.setVisibility(viewState);
            img = languageHolder.binding.voiceIcon;

            viewState = 8;

            if (SpeechManager.getInstance().isLanguageSupported(languageItem.language))
            {
                viewState = 0;
            }

            img.setVisibility(viewState);
            // The which values 0, 1 and 2 select the popularity, translation and voice
            // explanations.
            languageHolder.binding.ngramIcon.setOnClickListener((new ExplanationClickListener(this.explanationListener, languageHolder, 0)));
            languageHolder.binding.translateIcon.setOnClickListener((new ExplanationClickListener(this.explanationListener, languageHolder, 1)));
            languageHolder.binding.voiceIcon.setOnClickListener((new ExplanationClickListener(this.explanationListener, languageHolder, 2)));

            return;
        }
    }

    @NonNull
    @Override
    public final q1_2 i(@NonNull RecyclerView parent, int viewType)
    {
        // Rows are inflated unattached, and RecyclerView attaches them itself when laying them
        // out.
        boolean attachToParent = false;
        new ArrayList<>();
        LayoutInflater inflater;


        // Only type 2 gets a divider; any other value falls through to the language row layout.
        if (viewType == 2)
        {
            inflater = LayoutInflater.from(parent.getContext());

            PlainBindingBase dividerBinding = (PlainBindingBase) DataBindingUtil.inflate(inflater, R.layout.item_language_divider, parent, attachToParent);

            return new DividerViewHolder(dividerBinding);
        }
        else
        {
            inflater = LayoutInflater.from(parent.getContext());

            ColorItemBindingBase binding = (ColorItemBindingBase) DataBindingUtil.inflate(inflater, R.layout.item_language, parent, attachToParent);

            return new LanguageViewHolder(binding);
        }
    }
}
