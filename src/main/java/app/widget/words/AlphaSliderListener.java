/*
 * Stores the words widget background alpha whenever the transparency slider moves, after the
 * settings activity applies its pending changes.
 */
package app.widget.words;

import android.content.SharedPreferences;

import com.calvoza.releam.widget.WordsWidgetSettingsActivity;

import app.cache.AppPreferenceManager;
import com.google.android.material.slider.Slider;

public final class AlphaSliderListener implements Slider.OnChangeListener {

	public final WordsWidgetSettingsActivity activity;

	public AlphaSliderListener(WordsWidgetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(Slider slider, float value, boolean fromUser) {
		activity.applyChanges();
		// The cast applies to the slider value before the multiply, so any fraction is dropped
		// first: a value of 4.7 gives 4 * 255 / 10 = 102, and a value of 10 gives 255.
		int alpha = (int) activity.getBinding().sbWidgetBackgroundTransparency.getValue() * 255 / 10;
		SharedPreferences preferences = AppPreferenceManager.getPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("com.releam.AppPreferenceManager.WORDS_WIDGET_SETTINGS_BACKGROUND_ALPHA", alpha);
		editor.apply();
	}
}
