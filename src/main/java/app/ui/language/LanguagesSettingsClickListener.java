/*
 * Handles the three buttons of the languages settings screen, chosen by kind. Kinds 0 and 1 open
 * the language picker. Any other kind confirms the choice: it stores both languages, logs them and
 * gives unassigned sections the learned language. It then either starts loading language data for
 * a supported pair or goes straight to the section list and closes the screen.
 */
package app.ui.language;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import analytics.AnalyticsEvent;
import app.cache.AppPreferenceManager;
import app.core.MathFunction;
import app.eventloop.DatabaseHolder;
import app.practice2.Language;
import app.storage2.StorageUtils;

import com.calvoza.releam.ui.language.LanguagesSettingsActivity;
import com.calvoza.releam.ui.language.SelectLanguageActivity;
import com.calvoza.releam.ui.sections.SectionListActivity;

import java.lang.ref.WeakReference;

import languagedata.LanguageCheckHelper;
import languagedata.LoadLanguageDataTask;

/**
 * Click handler for the buttons of the languages settings screen.
 */
public final class LanguagesSettingsClickListener implements View.OnClickListener
{
    public final int kind;

    public LanguagesSettingsClickListener(LanguagesSettingsActivity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        int kind = this.kind;
        LanguagesSettingsActivity activity = this.activity;

        switch (kind)
        {
            // Both picker buttons open the same screen and differ only by request code, 1 or 2.
            case 0:
                activity.startActivityForResult(SelectLanguageActivity.Companion.createIntent(activity), 1);
                return;

            case 1:
                activity.startActivityForResult(SelectLanguageActivity.Companion.createIntent(activity), 2);
                return;

            default:
            {
                // Preferences are written before anything else, so they are kept even if the
                // database is unavailable or no data load is started.
                AppPreferenceManager.setSelectedFirstLanguage(activity.firstLanguage);
                AppPreferenceManager.setSelectedLearnLanguage(activity.learnLanguage);
                StorageUtils.logEvent(AnalyticsEvent.FIRST_LANGUAGE_SELECTED, activity.firstLanguage.code);
                StorageUtils.logEvent(AnalyticsEvent.LANGUAGE_TO_LEARN_SELECTED, activity.learnLanguage.code);

                // Sections without a language are assigned to the language being learned.
                Language learnLanguage = activity.learnLanguage;
                ContentValues values = new ContentValues();
                values.put("language", learnLanguage.code);
                SQLiteDatabase database = DatabaseHolder.database;
                // With no open database the section update is skipped silently, and the IS NULL
                // clause never touches rows whose language is already set.
                if (database != null)
                {
                    database.update("sections", values, "language IS NULL", new String[0]);
                }

                MathFunction.getCInstance();
                if (LanguageCheckHelper.isLanguagePairSupported(activity.firstLanguage, activity.learnLanguage))
                {
                    Language firstLanguage = activity.firstLanguage;
                    Language languageToLearn = activity.learnLanguage;
                    activity.showLanguageDialog();
                    LanguageCheckHelper helper = MathFunction.getCInstance();
                    LoadCallback loadCallback = activity.loadCallback;
                    // The helper gets only a weak reference to the callback, so it does not keep
                    // the callback or its activity alive; the loading flag is set before the task
                    // starts.
                    helper.activityRef = new WeakReference<>(loadCallback);
                    LanguageCheckHelper loader = MathFunction.getCInstance();
                    loader.loading = true;
                    new LoadLanguageDataTask(loader, firstLanguage, languageToLearn).execute(new Void[0]);
                }
                else
                {
                    // Unsupported pairs skip the data load entirely.
                    activity.startActivity(new Intent(activity, SectionListActivity.class));
                    activity.finish();
                }
            }
        }
    }

    public final LanguagesSettingsActivity activity;
}
