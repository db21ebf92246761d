/*
 * Lets the user configure the words widget and shows a live preview of its rows. Changes to topic,
 * theme or transparency go through listeners that call back into refresh or applyChanges. These
 * redraw the preview and broadcast UPDATE_WIDGET_ACTION, so the placed widgets rebuild. A launch
 * carrying EXTRA_WORD_ID_FROM_WIDGET never shows the screen and forwards to the app's launcher
 * activity instead. When started with a widget id, the screen reports RESULT_OK at once, so
 * leaving it in any way keeps the new widget.
 */
package com.calvoza.releam.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.SettingsBaseBinding
import app.cache.AppPreferenceManager
import app.database.WordDao
import app.practice2.Topic
import app.practice2.Word
import app.wordedit.MoveWordsDialogListener
import app.widget.words.AlphaSliderListener
import app.widget.words.ThemeChangeListener
import app.widget.words.ThemeMode
import app.widget.words.WidgetSettingsClickListener
import app.widget.words.WordsWidgetAdapter
import base.BaseActivity
import com.calvoza.releam.R
import theme.ThemeResolver

/**
 * Settings of the word widget: its topic, light or dark theme and background transparency, with a
 * preview of the rows. The widget opens it from its header and settings rows; a tapped word row
 * opens the app instead.
 */
class WordsWidgetSettingsActivity : BaseActivity(), MoveWordsDialogListener {

    /** The words the preview shows, those the widget lists for the chosen topic. */
    var words: List<Word> = emptyList()

    override val binding: SettingsBaseBinding
        get() = super.binding as SettingsBaseBinding

    override fun createBinding(): ViewDataBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.activity_words_widget_settings, null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.hasExtra("EXTRA_WORD_ID_FROM_WIDGET")) {
            // super.onCreate must run even for an activity that finishes at once, or Android
            // throws for the missing super call.
            super.onCreate(savedInstanceState)
            // With no launch intent nothing is started, but the screen still closes.
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
            finish()
            return
        }
        super.onCreate(savedInstanceState)
        // Opened by the launcher to configure a new widget: the widget is placed once the screen
        // answers with its id (its settings are kept as the user changes them here).
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.rgWidgetTheme.check(
            if (ThemeResolver.resolveTheme(this) == ThemeMode.DARK) R.id.rbWidgetBackgroundColorDark
            else R.id.rbWidgetBackgroundColorLight
        )
        val alpha = AppPreferenceManager.getPreferences()
            .getInt("com.releam.AppPreferenceManager.WORDS_WIDGET_SETTINGS_BACKGROUND_ALPHA", 204)
        // Maps the 0 to 255 alpha onto the slider's 0 to 10 scale with integer division: the
        // default 204 gives 2040 / 255 = 8, so 8.0, and 255 gives 10.
        binding.sbWidgetBackgroundTransparency.value = (alpha * 10 / 255).toFloat()
        // Listeners are attached only after the initial check and slider value are set, so setting
        // those values fires no save or broadcast.
        binding.rgWidgetTheme.setOnCheckedChangeListener(ThemeChangeListener(this))
        binding.sbWidgetBackgroundTransparency.addOnChangeListener(AlphaSliderListener(this))
        binding.changeTopic.setOnClickListener(WidgetSettingsClickListener(this, 1))
        // refresh ends in applyChanges, so opening the screen always makes the placed widgets
        // reload once.
        refresh()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** A topic was picked in the topic picker: the widget shows its words from now on. */
    override fun onSectionSelected(section: Topic) {
        // Saved before refresh, because refresh reads the topic id back from the preferences.
        AppPreferenceManager.setWordsWidgetTargetSectionId(section.id)
        refresh()
    }

    /** The theme checked on screen. */
    fun getSelectedTheme(): ThemeMode =
        if (binding.rgWidgetTheme.checkedRadioButtonId == R.id.rbWidgetBackgroundColorDark) ThemeMode.DARK
        else ThemeMode.LIGHT

    /** The theme the preview rows are drawn in. */
    fun themeMode(): ThemeMode = getSelectedTheme()

    /** Reloads the chosen topic and its words, then redraws the preview and the widget. */
    fun refresh() {
        val topicId = AppPreferenceManager.getWordsWidgetTargetSectionId()
        // -1 stands for every topic; an id with no topic in the database leaves the label empty.
        binding.tvShowWordsFromSection.text =
            if (topicId == -1) getString(R.string.all_sections) else WordDao.getSectionById(topicId)?.text
        @Suppress("UNCHECKED_CAST")
        words = (WordDao.getUnarchivedWords(topicId, 30) as List<Word>?) ?: emptyList()
        findViewById<ListView?>(R.id.lvWidgetPreview)?.adapter =
            WordsWidgetAdapter(this, Array(words.size) { it })
        applyChanges()
    }

    /**
     * Redraws the preview and asks the widget to reload; the listeners save their preference right
     * after this call, so the broadcast is posted to run after them.
     */
    fun applyChanges() {
        (findViewById<ListView?>(R.id.lvWidgetPreview)?.adapter as? WordsWidgetAdapter)?.notifyDataSetChanged()
        window.decorView.post {
            sendBroadcast(
                Intent(this, WordsWidgetProvider::class.java).setAction(WordsWidgetProvider.UPDATE_WIDGET_ACTION)
            )
        }
    }
}
