/*
 * Shows a searchable list of languages for the user to pick from. onCreate builds the full list
 * once. The seven codes in languageCodes are looked up in AppUtils.languages and shown first, in
 * that array's order, followed by a divider and then every other language in AppUtils.languages
 * order. That grouped list is kept in combinedItems and handed back to the adapter whenever the
 * search field is emptied, while a non-empty query replaces it with a flat filtered list. Row taps
 * and explanation requests go to handler objects installed on the adapter before it is attached.
 */
package com.calvoza.releam.ui.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import common.AppUtils;

import base.BaseActivity;

import app.binding.SearchListBinding;

import w8.Checks;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.calvoza.releam.R;

import app.instant.LanguageHintCallback;

import app.ui.language.DividerItem;
import app.ui.language.LanguageAdapter;
import app.ui.language.LanguageItem;
import app.ui.language.ListItem;

import app.practice2.Language;

import app.topic.ImportAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class SelectLanguageActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    /**
     * Builds the intent that opens the picker; the chosen language comes back as the Serializable
     * extra RESULT_LANGUAGE_KEY.
     */
    public static final class Companion {
        public Intent createIntent(Context context) {
            return new Intent(context, SelectLanguageActivity.class);
        }

        public Intent newIntent(Context context) {
            return createIntent(context);
        }
    }
    /**
     * Codes of the languages pinned to the top. The lookup loop in onCreate counts to 7, so adding
     * or removing a code here needs that bound changed too, and every code must match some
     * Language.code in AppUtils.languages.
     */
    public static final String[] languageCodes = {
            "en", "es", "fr", "de", "pt", "pt-br", "it"
    };

    public PopupWindow popupWindow;
    /** Forgets the explanation popup once it is dismissed. */
    public final PopupWindow.OnDismissListener popupDismissHandler = () -> popupWindow = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getBinding().toolbar.setTitle("");
        setSupportActionBar(getBinding().toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final LanguageAdapter adapter = new LanguageAdapter();
        adapter.itemClickListener = new ImportAction(this, 1);
        adapter.explanationListener = new LanguageHintCallback(this, 1);

        getBinding().resultList.setAdapter(adapter);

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
            // A missing code throws here, so onCreate fails instead of showing a shorter popular
            // group.
            if (foundLanguage == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            popularLanguages.add(foundLanguage);
        }

        // Collects every language whose code is not in languageCodes, kept in AppUtils.languages
        // order, so a popular language appears only once in the grouped list.
        List<Language> allLanguages = AppUtils.languages;
        List<Language> nonPopularLanguages = new ArrayList<>();
        for (Language lang : allLanguages) {
            if (!ArraysKt.contains(languageCodes, lang.code)) {
                nonPopularLanguages.add(lang);
            }
        }

        ArrayList<ListItem> popularItems = new ArrayList<>(popularLanguages.size());
        for (Language lang : popularLanguages) {
            popularItems.add(new LanguageItem(lang));
        }
        // Only the popular group is followed by a divider.
        List<ListItem> popularGroup = CollectionsKt.plus(popularItems, (ListItem) new DividerItem());

        ArrayList<ListItem> nonPopularItems = new ArrayList<>(nonPopularLanguages.size());
        for (Language lang : nonPopularLanguages) {
            nonPopularItems.add(new LanguageItem(lang));
        }

        // For example, 30 languages with distinct codes that include all seven popular ones give 7
        // language rows, one divider and 23 more rows, 31 items in all.
        List<ListItem> combinedItems = CollectionsKt.plus(popularGroup, nonPopularItems);
        adapter.setItems(combinedItems);

        // Filtering reruns after every edit and rescans all of AppUtils.languages each time.
        TextView editText = getBinding().searchInput;
        Checks.checkNotNullExpressionValue(editText, "etSearch");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            /**
             * An empty query shows the grouped list again; otherwise every language whose native
             * or English name contains the query, ignoring case, without dividers.
             */
            @Override
            public void afterTextChanged(Editable text) {
                // Trimming and lowercasing with Locale.ROOT, matched against names lowercased the
                // same way, make "  Esp " search as "esp" whatever the device locale is.
                String query = text.toString().trim().toLowerCase(Locale.ROOT);
                if (query.isEmpty()) {
                    adapter.setItems(combinedItems);
                    return;
                }
                List<ListItem> found = new ArrayList<>();
                // Results follow AppUtils.languages order, so popular languages lose their place
                // at the top while a query is active.
                for (Language lang : AppUtils.languages) {
                    if (lang.nativeName.toLowerCase(Locale.ROOT).contains(query)
                            || lang.englishName.toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(new LanguageItem(lang));
                    }
                }
                adapter.setItems(found);
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Checks.checkNotNullParameter(item, "item");
        // Up navigation closes the picker, but the item still reaches the superclass and its
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final ViewDataBinding createBinding() {
        // Inflated without a parent. getBinding casts the result to SearchListBinding, so this
        // layout must produce that binding type.
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_languages, null, false);
        Checks.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    @Override
    public final SearchListBinding getBinding() {
        return (SearchListBinding) super.getBinding();
    }
}
