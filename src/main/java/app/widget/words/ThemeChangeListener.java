/*
 * Saves the chosen words widget theme to shared preferences whenever the theme radio selection
 * changes, after the settings activity applies its pending changes.
 */
package app.widget.words;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.calvoza.releam.widget.WordsWidgetSettingsActivity;

import app.cache.AppPreferenceManager;

public final class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener {

	public final WordsWidgetSettingsActivity activity;

	public ThemeChangeListener(WordsWidgetSettingsActivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		WordsWidgetSettingsActivity wordsWidgetSettingsActivity = activity;

		wordsWidgetSettingsActivity.applyChanges();

		// The selected theme's index is passed to getString as a string resource id, so the
		// preference holds that resource's resolved text rather than a number.
		String theme = wordsWidgetSettingsActivity.getString(wordsWidgetSettingsActivity.getSelectedTheme().index);
		SharedPreferences preferences = AppPreferenceManager.getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("com.releam.AppPreferenceManager.WORDS_WIDGET_SETTINGS_THEME", theme);
		editor.apply();
	}
}
