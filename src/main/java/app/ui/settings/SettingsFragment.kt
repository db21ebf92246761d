/*
 * Runs the app settings screen built from R.xml.preferences and reacts to changes in it.
 * onCreatePreferences tints the icons, copies the process-text component's enabled state into its
 * switch, attaches click and change listeners, and decides which SD card, widget and language
 * entries are visible. Colour-theme and list preferences open custom dialogs in
 * onDisplayPreferenceDialog instead of the library defaults. Shared-preference changes are heard
 * only between onResume and onPause; night-mode, colour and font changes restart the host
 * activity. onActivityResult dispatches on request code to update the stored SD card and
 * first-language settings.
 */
package app.ui.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import app.backup.DriveAuthManager
import app.cache.AppPreferenceManager
import app.common.DialogButtonHandler
import app.dispatch.CallbackDispatcher
import app.storage2.StorageUtils.Companion.logEvent
import base.BaseActivity
import app.ui.dialog.ReleamDialogBuilder
import com.calvoza.releam.R
import com.calvoza.releam.ReleamApplication
import com.calvoza.releam.ui.settings.ColorThemePreference
import app.practice2.Language

class SettingsFragment: PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        /**
         * Request code handed to setTargetFragment when the colour dialog is opened.
         */
        val INITIAL_VALUE: Int = 0
    }

    /**
     * Registered while the fragment is being constructed, since registerForActivityResult must be
     * called before the fragment is created; the RequestPermission contract delivers a Boolean
     * grant to SettingsPreferenceListener.
     */
    @JvmField val activityLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            SettingsPreferenceListener(this, 0)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Silent sign-in is attempted before super.onCreate, and only when a manager instance
        // exists and is not signed in.
        val driveAuth = DriveAuthManager.getInstance()
        if (driveAuth != null && !driveAuth.isSignedIn) {
            driveAuth.silentSignIn(requireContext())
        }

        super.onCreate(savedInstanceState)

        // Lets the fragment take part in the host's options menu.
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()

        // isFinishing separates leaving the screen from a configuration change; only the former
        // signs in again, here without checking isSignedIn.
        if (requireActivity().isFinishing) {
            val driveAuth = DriveAuthManager.getInstance()
            if (driveAuth != null) driveAuth.silentSignIn(requireContext())
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with registration in onResume, so changes made while paused are never delivered
        // to this fragment.
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        // PreferenceDialogFragmentCompat finds its preference through the "key" argument and the
        // target fragment, which is why both are set before showing.
        if (preference is ColorThemePreference) {
            val key = preference.getKey()
            val dialogFragment = ColorThemeDialogFragment()
            val bundle = Bundle(1)
            bundle.putString("key", key)
            dialogFragment.arguments = bundle
            dialogFragment.setTargetFragment(this, INITIAL_VALUE)
            dialogFragment.show(
                parentFragmentManager, "android.support.v7.preference.PreferenceFragment.DIALOG"
            )
        } else if (preference is ListPreference) {
            ReleamDialogBuilder(requireContext()).apply {
                title = preference.getTitle()
                items = preference.entries.map { it.toString() }
                // findIndexOfValue gives -1 when the current value matches no entry or is null, so
                // no row is preselected then.
                selectedIndex = preference.findIndexOfValue(preference.value)
                itemSelectListener = DialogButtonHandler(preference, 16)
                show()
            }
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        val adapter = PreferenceGroupAdapter(preferenceScreen)
        // The library adapter is still built, but the list receives the TextScalingAdapter that
        // wraps it.
        return TextScalingAdapter(adapter)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)

        val value = TypedValue()
        // Icons are tinted with the theme's colorOnBackground so that they match both light and
        // dark backgrounds.
        requireActivity().theme.resolveAttribute(R.attr.colorOnBackground, value, true)
        @ColorInt val colorOnBackground = value.data
        // SET ICON COLORS
        findPreference<Preference>(getString(R.string.day_night_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.color_selection_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.font_selection_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.instant_word_card_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.instant_word_card_process_text_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.add_widget_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.google_drive_export_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.google_drive_import_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.sd_card_store_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.sd_card_cancel_store_key))
            ?.icon?.setTint(colorOnBackground)
        findPreference<Preference>(getString(R.string.privacy_policy_key))
            ?.icon?.setTint(colorOnBackground)

        // Initialize Process Text preference
        val context = requireContext()
        // The activity component is looked up by class name.
        val component = ComponentName(context, "com.calvoza.releam.InstantWordCardActivityProcessText")

        // The stored switch value is rewritten from the component state each time the screen is
        // built; COMPONENT_ENABLED_STATE_DEFAULT counts as disabled here.
        val isEnabled =
            context.packageManager.getComponentEnabledSetting(component) ==
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        AppPreferenceManager.getPreferences().edit {
            putBoolean(context.getString(R.string.instant_word_card_process_text_key), isEnabled)
        }

        // Initialize intent Launcher's
        findPreference<Preference>(getString(R.string.google_drive_export_key))
            ?.onPreferenceClickListener = SettingsPreferenceListener(this, 1)
        findPreference<Preference>(getString(R.string.google_drive_import_key))
            ?.onPreferenceClickListener = SettingsPreferenceListener(this, 2)
        findPreference<Preference>(getString(R.string.sd_card_store_key))
            ?.onPreferenceClickListener = SettingsPreferenceListener(this, 3)
        findPreference<Preference>(getString(R.string.sd_card_cancel_store_key))
            ?.onPreferenceClickListener = SettingsPreferenceListener(this, 4)
        findPreference<Preference>(getString(R.string.privacy_policy_key))
            ?.onPreferenceClickListener = SettingsPreferenceListener(this, 5)

        // Runs only when the fragment has a context, and shows exactly one of the two SD card
        // entries.
        this.context?.let { AppPreferenceManager.isSdCardStoreEnabled(it) }
            ?.let { updateStoreSdCardPreferences(it) }

        // Initialize Instant Word switch
        val instantWordCardPref = findPreference<SwitchPreferenceCompat>(
            getString(R.string.instant_word_card_key)
        )
        if (instantWordCardPref != null) {
            // Notifications are only checked on Android 13 and newer
            val shouldDisable =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                        !NotificationManagerCompat.from(context).areNotificationsEnabled()

            if (shouldDisable) {
                // Setting isChecked directly does not call the change listener, and the listener
                // is attached only afterwards anyway.
                instantWordCardPref.isChecked = false
            }

            instantWordCardPref.onPreferenceChangeListener = SettingsPreferenceListener(this, 6)
        }

        // Initialize Add Widget preference
        val widgetManager = AppWidgetManager.getInstance(context)
        val widgetCategoryPref = findPreference<Preference>(getString(R.string.add_widget_category_key))
        // Pinning widgets needs API 26 and a launcher that supports it; && short-circuits, so
        // isRequestPinAppWidgetSupported is never called on older releases.
        widgetCategoryPref?.isVisible =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    widgetManager.isRequestPinAppWidgetSupported

        findPreference<Preference>(getString(R.string.add_widget_key))
            ?.onPreferenceClickListener = CallbackDispatcher(widgetManager, this, 8)

        // Initialize Process Text preference
        findPreference<Preference>(getString(R.string.instant_word_card_process_text_key))?.apply {
            // Always shown, overriding whatever visibility the XML gives it.
            isVisible = true
            onPreferenceClickListener = SettingsPreferenceListener(this@SettingsFragment, 7)
        }

        findPreference<Preference>(getString(R.string.first_language_key))?.apply {
            // Summary and flag icon are refreshed every time the screen is built.
            updateFirstLanguageIcon(this)
            onPreferenceClickListener = SettingsPreferenceListener(this@SettingsFragment, 8)
        }
    }

    /**
     * The two entries are mutually exclusive: store is visible while SD card storage is off, and
     * cancel is visible while it is on.
     */
    fun updateStoreSdCardPreferences(isSdCardStoreEnabled: Boolean) {
        findPreference<Preference>(getString(R.string.sd_card_store_key))?.isVisible =
            !isSdCardStoreEnabled
        findPreference<Preference>(getString(R.string.sd_card_cancel_store_key))?.isVisible =
            isSdCardStoreEnabled
    }

    private fun restartActivity() {
        // Re-create activity from scratch
        val activity = requireActivity()
        // The activity finishes before it relaunches its own intent. Assigning flags replaces any
        // flags the intent already had with FLAG_ACTIVITY_SINGLE_TOP.
        activity.finish()

        val intent = activity.intent.apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        activity.startActivity(intent)
    }

    private fun updateFirstLanguageIcon(preference: Preference) {
        val language = AppPreferenceManager.getSelectedFirstLanguage()
        // With no saved language, the preference keeps the summary and icon from XML.
        if (language != null) {
            preference.summary = language.nativeName

            val drawableId = language.getFlagResId(requireContext())
            val drawable = ContextCompat.getDrawable(requireContext(), drawableId)
            val size = requireContext().resources.getDimensionPixelSize(R.dimen.settings_first_language_icon_size)

            // Wrapping the flag in a LayerDrawable lets setLayerSize force a size×size pixel icon,
            // whatever the flag's intrinsic size.
            val scaledIcon = LayerDrawable(arrayOf(drawable)).apply {
                setLayerSize(0, size, size)
            }

            preference.icon = scaledIcon
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == getString(R.string.day_night_key)) {
            // Re-create activity from scratch
            val activity = requireActivity()
            // The night mode is applied app-wide before the restart, so the relaunched activity
            // starts in it.
            AppCompatDelegate.setDefaultNightMode(AppPreferenceManager.getNightMode(activity))
            activity.finish()

            val intent = activity.intent.apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activity.startActivity(intent)

            // Logs the new value, or "" if the key has no value.
            logEvent(AnalyticsEvent.CHANGE_DAY_NIGHT_THEME, sharedPreferences.getString(key, ""))
        }

        // A new colour theme restarts this screen in it; the screens below recreate on return
        // (BaseActivity.onRestart).
        if (key == getString(R.string.color_selection_key)) {
            restartActivity()
        }

        if (key == getString(R.string.font_selection_key)) {
            // screenScale is updated before the restart so that the new activity is built with the
            // new font multiplier.
            ReleamApplication.screenScale = AppPreferenceManager.getFontMultiplier(requireContext())

            restartActivity()

            BaseActivity.reset()

            logEvent(AnalyticsEvent.CHANGE_FONT_SIZE, sharedPreferences.getString(key, ""))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // Storage moves to the SD card only when the result extra is true; the path is saved
            // only if one was returned.
            3 -> {
                val successful =
                    data?.getBooleanExtra("com.releam.StoreSdCardDialog.result", false) ?: false
                val newDirectoryPath = data?.getStringExtra("com.releam.StoreSdCardDialog.path")

                if (successful) {
                    AppPreferenceManager.setSdCardStoreEnabled(requireContext(), true)
                    if (newDirectoryPath != null) AppPreferenceManager.setSdCardPath(newDirectoryPath)

                    restartActivity()
                }
            }

            // Turning SD card storage off also clears the stored path before the restart.
            4 -> {
                val successful =
                    data?.getBooleanExtra("com.releam.StoreSdCardDialog.result", false) ?: false
                if (successful) {
                    AppPreferenceManager.setSdCardStoreEnabled(requireContext(), false)
                    AppPreferenceManager.setSdCardPath(null)

                    restartActivity()
                }
            }

            // Passes an OK result with the import flag on to whoever started this activity; no
            // restart follows.
            5 -> {
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("SD_CARD_IMPORT_FINISH_DATA", true)
                )
            }

            7 -> {
                // The returned language is stored, its icon refreshed and its English name logged.
                val language = data?.getSerializableExtra("RESULT_LANGUAGE_KEY") as Language
                AppPreferenceManager.setSelectedFirstLanguage(language)
                findPreference<Preference>(getString(R.string.first_language_key))?.let {
                    updateFirstLanguageIcon(it)
                }

                logEvent(AnalyticsEvent.FIRST_LANGUAGE_CHANGED, language.englishName)
            }
        }
    }
}
