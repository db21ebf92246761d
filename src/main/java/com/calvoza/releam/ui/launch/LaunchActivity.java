/*
 * Routes the app's start. When both the first language and the language being learned are stored
 * in preferences, it opens the section list; otherwise it opens the language settings screen so
 * they can be chosen. The launch activity then finishes, so it is not left behind the screen it
 * opened.
 */
package com.calvoza.releam.ui.launch;

import android.content.Intent;
import android.os.Bundle;

import appbase.BaseLaunchActivity;

import app.practice2.Language;

import app.cache.AppPreferenceManager;

import com.calvoza.releam.ui.language.LanguagesSettingsActivity;
import com.calvoza.releam.ui.sections.SectionListActivity;

public final class LaunchActivity extends BaseLaunchActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Language firstLanguage = AppPreferenceManager.getSelectedFirstLanguage();
        Language learnLanguage = AppPreferenceManager.getSelectedLearnLanguage();

        // Either language missing is enough to send the user to settings.
        if (firstLanguage != null && learnLanguage != null) {
            Intent intent = new Intent(this, SectionListActivity.class)
                    .addFlags(67108864);
            startActivity(intent);
        } else {
            Language it = LanguagesSettingsActivity.ENGLISH;
            Intent intent = new Intent(this, LanguagesSettingsActivity.class)
                    .addFlags(67108864);
            startActivity(intent);
        }
        finish();
    }
}
