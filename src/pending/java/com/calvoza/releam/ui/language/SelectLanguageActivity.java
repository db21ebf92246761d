package com.calvoza.releam.ui.language;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.d3_2;
import androidx.appcompat.widget.f2_2;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import appbase.PracticeSliderChangeListener;

import appdata.AppUtils;

import base.BaseActivity;

import app.binding.SearchListBinding;

import w8.Checks;

import collections.CollectionUtils;
import collections.ListUtils;

import com.calvoza.releam.R;

import app.instant.LanguageHintCallback;

import app.ui.language.DividerItem;
import app.ui.language.LanguageAdapter;
import app.ui.language.LanguageItem;

import app.practice2.Language;

import app.cache2.ErrorDelivery;

import app.topic.ImportAction;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Shows the popular languages first, separated by dividers, followed by every other language, with
 * a search box over the list.
 */
public final class SelectLanguageActivity extends BaseActivity {
    public static final ErrorDelivery Companion = new ErrorDelivery(8, 0);
    public static final String[] languageCodes = {
            "en", "es", "fr", "de", "pt", "pt-br", "it"
    };

    public PopupWindow popupWindow;
    public final d3_2 popupDismissHandler = new d3_2(this, 6);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The empty title is set before the toolbar becomes the action bar, so the toolbar shows
        // no title text.
        getBinding().toolbar.setTitle("");
        setSupportActionBar(getBinding().toolbar);

        PracticeSliderChangeListener actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(true);
        }

        final LanguageAdapter adapter = new LanguageAdapter();
        adapter.itemClickListener = new ImportAction(this, 1);
        adapter.explanationClickListener = new LanguageHintCallback(this, 1);

        getBinding().resultList.setAdapter(adapter);

        // This local shadows the static field but holds the same array.
        String[] languageCodes = SelectLanguageActivity.languageCodes;
        ArrayList<Language> popularLanguages = new ArrayList<>(7);

        // Popular languages keep the order of languageCodes; each code must exist
        for (int index = 0; index < 7; index++) {
            String currentCode = languageCodes[index];
            List<Language> libMasterLanguages = AppUtils.languages;
            Language foundLanguage = null;
            for (Language currentLanguage : libMasterLanguages) {
                if (Checks.areEqual(currentLanguage.code, currentCode)) {
                    foundLanguage = currentLanguage;
                    break;
                }
            }
            // If any popular code is absent from AppUtils.languages, this throws and the screen
            // fails to open.
            if (foundLanguage == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            popularLanguages.add(foundLanguage);
        }

        List<Language> allLanguages = AppUtils.languages;
        List<Language> nonPopularLanguages = new ArrayList<>();
        for (Language lang : allLanguages) {
            // Popular codes are left out here so that no language appears in both groups.
            if (!ListUtils.contains(languageCodes, lang.code)) {
                nonPopularLanguages.add(lang);
            }
        }

        ArrayList<LanguageItem> popularItems = new ArrayList<>(ListUtils.toMutable(popularLanguages));
        for (Language lang : popularLanguages) {
            popularItems.add(new LanguageItem(lang));
        }
        // Only the popular group gets dividers.
        popularItems = CollectionUtils.addDividers(popularItems, new DividerItem());

        ArrayList<LanguageItem> nonPopularItems = new ArrayList<>(ListUtils.toMutable(nonPopularLanguages));
        for (Language lang : nonPopularLanguages) {
            nonPopularItems.add(new LanguageItem(lang));
        }

        // The popular group comes before the rest.
        List<LanguageItem> combinedItems = CollectionUtils.concat(popularItems, nonPopularItems);
        adapter.setItems(combinedItems);

        TextView editText = getBinding().etSearch;
        Checks.checkNotNullExpressionValue(editText, "etSearch");
        editText.addTextChangedListener(new f2_2(adapter, 3));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Checks.checkNotNullParameter(item, "item");
        // Home closes the screen but still passes the event to super rather than consuming it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final ViewDataBinding createBinding() {
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_languages, null, false);
        Checks.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public final SearchListBinding getBinding() {
        return (SearchListBinding) super.getBinding();
    }
}
