/*
 * Routes six unrelated callbacks (a backup task, a Play review listener, a sign-in failure
 * listener, a dialog button listener, a Drive call and a preference click listener) through one
 * class. Each callback casts [owner] and [captured] to the types it needs, so the creator must
 * pass objects that match the callback that will fire, or a ClassCastException is thrown. Only
 * onButtonClick reads [kind] to pick a branch. Those branches save practice settings and rebuild
 * the practicing queue, hand picked topics to a callback, or turn on SD card storage. The other
 * callbacks delete the database, pin a widget, launch the review flow, create a Drive file, or
 * reset Drive sign-in.
 */
package app.dispatch

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.inputmethod.InputMethodManager
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import analytics.AnalyticsEvent
import app.animation.IntervalPracticeDialog
import app.animation.PracticeDescriptionDialog
import app.api.ApiException
import app.backup.BackupTask
import app.backup.DriveAuthManager
import app.backup.DriveCall
import app.backup.DriveService
import app.backup.FileCopyTask
import app.backup.TaskResult2
import app.binding.PracticeSettingsBaseBinding
import app.binding.PracticeSettingsBindingBase
import app.cache.AppPreferenceManager
import appcontext.AppContextProvider
import picker.TopicPicker
import app.practice2.StorageInfo
import app.practice2.Topic
import app.storage2.StorageUtils
import app.tasks.SignInFailureListener
import app.text.AddTopicAction
import app.text.DiffableItem
import app.topic.TopicAdapter
import app.ui.dialog.DialogButtonListener
import app.ui.dialog.ThemedDialog
import app.ui.settings.SettingsFragment
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.google.api.services.drive.model.File
import com.calvoza.releam.ui.words.practicing.PracticingActivity
import com.calvoza.releam.widget.WordsWidgetProvider
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * One callback type for several listeners and tasks.
 *
 * [owner] and [captured] hold the values the callbacks work on; [kind] selects
 * the behaviour of the methods that serve more than one caller.
 */
class CallbackDispatcher(
    val owner: Any?,
    val captured: Any?,
    val kind: Int
) : BackupTask, OnCompleteListener<ReviewInfo>,
    SignInFailureListener, DialogButtonListener,
    DriveCall, Preference.OnPreferenceClickListener {

    /**
     * The caller supplies the failure result through captured; it is returned unchanged whenever
     * Context.deleteDatabase reports that nothing was deleted, and SUCCESS is returned otherwise.
     */
    override fun run(): TaskResult2 {
        val task = owner as FileCopyTask
        val error = captured as TaskResult2
        val context = task.appContext
        // Reset cached database state before the file is removed.
        AppContextProvider.closeDatabase()
        // Context.deleteDatabase returns false when the file could not be removed, which includes
        // the case where it did not exist.
        if (context.deleteDatabase("releam.db")) {
            return TaskResult2.SUCCESS
        } else {
            return error
        }
    }

    /** Kind 8: the settings row that pins the word widget to the home screen. */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val appWidgetManager = owner as AppWidgetManager
        val fragment = captured as SettingsFragment
        // isRequestPinAppWidgetSupported and requestPinAppWidget need API 26. On older devices the
        // click does nothing but is still reported as handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetProvider = WordsWidgetProvider::class.java
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // No extras and no success callback are passed, so the event below is logged when
                // the request is made, not when the user accepts the pin.
                appWidgetManager.requestPinAppWidget(
                    ComponentName(fragment.requireContext(), appWidgetProvider), null, null
                )
                StorageUtils.logEvent(AnalyticsEvent.ADD_WIDGET_TO_HOME, null)
            }
        }
        return true
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        // The activity is held weakly so a slow review request cannot keep it alive. If it has
        // been collected by the time the task completes, nothing is launched or logged.
        val activityRef = owner as WeakReference<*>
        val manager = captured as ReviewManager
        // The ReviewInfo is only available when the request task succeeded.
        if (task.isSuccessful) {
            val activity = activityRef.get() as Activity?
            if (activity != null) {
                // The review flow shows its own dialog, or none (the stand-in never does); either
                // way REVIEW_REQUESTED is logged below.
                manager.launchReviewFlow(activity, task.result)
                StorageUtils.logEvent(AnalyticsEvent.REVIEW_REQUESTED, null)
            }
        } else {
            // On failure, a ReviewException is logged by its error code and any other exception by
            // its toString(); a null exception logs the text "null".
            val exception = task.exception
            if (exception is ReviewException) {
                val reviewException = task.exception as ReviewException
                val errorCode = reviewException.errorCode
                StorageUtils.logEvent(AnalyticsEvent.REQUEST_REVIEW_FAILED, errorCode.toString())
            } else {
                StorageUtils.logEvent(
                    AnalyticsEvent.REQUEST_REVIEW_FAILED,
                    exception.toString()
                )
            }
        }
    }

    /**
     * The value of kind picks the dialog: 9 is interval practice, 10 is practice description, 7 is
     * the topic picker, and every other value takes the SD card branch.
     */
    override fun onButtonClick(dialog: ThemedDialog) {
        when (kind) {
            9 -> {
                val intervalDialog = owner as IntervalPracticeDialog
                val binding = captured as PracticeSettingsBindingBase
                val l = intervalDialog.listener
                // Without a listener nothing is saved and the click has no effect.
                if (l != null) {
                    val useFirstLanguage = intervalDialog.selectedLanguage
                    val limitCardsSelected = intervalDialog.limitCardsSelected
                    // The slider's float value is truncated, so 12.7 is stored as 12 cards.
                    val numberOfCards = binding.slider.value.toInt()
                    // The listener must be a PracticingActivity; any other listener type makes
                    // this cast throw.
                    val activity = l as PracticingActivity
                    val preferences = AppPreferenceManager.getPreferences()
                    // The KTX edit applies asynchronously by default, and each of the three
                    // settings goes through its own edit.
                    preferences.edit {
                        putBoolean("com.releam.AppPreferenceManager.USE_FIRST_LANGUAGE_IN_PRACTICE", useFirstLanguage)
                    }
                    val preferences2 = AppPreferenceManager.getPreferences()
                    preferences2.edit {
                        putBoolean("com.releam.AppPreferenceManager.LIMIT_CARDS_IN_INTERVAL_PRACTICE_ALLOWED", limitCardsSelected)
                    }
                    val preferences3 = AppPreferenceManager.getPreferences()
                    preferences3.edit {
                        putInt("com.releam.AppPreferenceManager.NUMBER_OF_CARDS_IN_INTERVAL_PRACTICE", numberOfCards)
                    }
                    // The frame is reset before the queue is rebuilt from the values just stored.
                    // The refresh flag differs from the 3 used by kind 10.
                    activity.binding.practicingFrame.reset()
                    activity.buildQueue()
                    PracticingActivity.refreshWithFlags(activity, 2)
                }
                return
            }
            10 -> {
                val descriptionDialog = owner as PracticeDescriptionDialog
                val binding = captured as PracticeSettingsBaseBinding
                val selectedType = descriptionDialog.selectedType
                // With no practice type selected, nothing is compared, saved or refreshed.
                if (selectedType != null) {
                    val l = descriptionDialog.listener
                    if (l != null) {
                        val useFirstLanguage = descriptionDialog.useFirstLanguage
                        val limitCards = descriptionDialog.limitCards
                        val numberOfCards = binding.cardSlider.value.toInt()
                        val activity = l as PracticingActivity
                        val trainingType = activity.currentTrainingType
                        val preferences = AppPreferenceManager.getPreferences()
                        // The stored values are read with fallbacks. Because the card count falls
                        // back to -1, any slider value, for example 10, counts as a change when no
                        // count has been saved yet.
                        val currentFirstLanguage = preferences.getBoolean("com.releam.AppPreferenceManager.USE_FIRST_LANGUAGE_IN_PRACTICE", false)
                        val preferences2 = AppPreferenceManager.getPreferences()
                        val currentNumberOfCards = preferences2.getInt("com.releam.AppPreferenceManager.NUMBER_OF_CARDS_IN_PRACTICE", -1)
                        val preferences3 = AppPreferenceManager.getPreferences()
                        val currentLimitCards = preferences3.getBoolean("com.releam.AppPreferenceManager.LIMIT_CARDS_IN_PRACTICE_ALLOWED", false)
                        // The training type is read before anything is saved, so this comparison
                        // and the menu check below see the old type.
                        val changedTrainingType = selectedType != trainingType
                        val changedCardCount = numberOfCards != currentNumberOfCards
                        val changedRandomStatus = limitCards != currentLimitCards
                        val changedLanguage = useFirstLanguage != currentFirstLanguage
                        // If all four values match what is stored, the dialog closes without
                        // writing or refreshing anything.
                        if (changedTrainingType || changedLanguage || changedCardCount || changedRandomStatus) {
                            val preferences4 = AppPreferenceManager.getPreferences()
                            preferences4.edit {
                                putString("com.releam.AppPreferenceManager.KIND_OF_TRAINING_KEY", selectedType)
                            }
                            val preferences5 = AppPreferenceManager.getPreferences()
                            preferences5.edit {
                                putBoolean("com.releam.AppPreferenceManager.USE_FIRST_LANGUAGE_IN_PRACTICE", useFirstLanguage)
                            }
                            val preferences6 = AppPreferenceManager.getPreferences()
                            preferences6.edit {
                                putBoolean("com.releam.AppPreferenceManager.LIMIT_CARDS_IN_PRACTICE_ALLOWED", limitCards)
                            }
                            val preferences7 = AppPreferenceManager.getPreferences()
                            preferences7.edit {
                                putInt("com.releam.AppPreferenceManager.NUMBER_OF_CARDS_IN_PRACTICE", numberOfCards)
                            }
                            // The soft keyboard is hidden through whichever view has focus; if no
                            // view has focus, this step is skipped.
                            val imeServiceName = "input_method"
                            val imm = activity.getSystemService(imeServiceName) as InputMethodManager
                            val focus = activity.currentFocus
                            if (focus != null) {
                                imm.hideSoftInputFromWindow(focus.windowToken, 0)
                            }
                            activity.binding.practicingFrame.reset()
                            // Only type, language and limit changes are logged; a change to the
                            // card count alone is saved but produces no event.
                            if (changedTrainingType) {
                                StorageUtils.logEvent(AnalyticsEvent.CHANGE_PRACTICE_TYPE, selectedType)
                            }
                            if (changedLanguage) {
                                StorageUtils.logEvent(AnalyticsEvent.CHANGE_PRACTICE_LANGUAGE, useFirstLanguage.toString())
                            }
                            if (changedRandomStatus) {
                                StorageUtils.logEvent(AnalyticsEvent.PRACTICE_LIMITED_CARDS, limitCards.toString())
                            }
                            activity.buildQueue()
                            // The options menu is rebuilt when switching to or away from
                            // allOneByOneType.
                            if (selectedType == activity.allOneByOneType || trainingType == activity.allOneByOneType) {
                                activity.invalidateOptionsMenu()
                            }
                            PracticingActivity.refreshWithFlags(activity, 3)
                        }
                    }
                }
                return
            }
            7 -> {
                val picker = owner as TopicPicker
                @Suppress("UNCHECKED_CAST")
                val selected = captured as (List<Topic>) -> Any?
                val adapter = picker.adapter as TopicAdapter
                // Every item must be a DiffableItem, or the cast throws. Only AddTopicAction items
                // with a non-null topic that the user picked are passed on, in adapter order. An empty list still
                // reaches onCardsSelected.
                val allItems = adapter.currentItems() as List<*>
                val selectedTopics = ArrayList<Topic>()
                for (item in allItems) {
                    val jumpItem = item as DiffableItem
                    // The as? cast yields null for items that are not AddTopicAction, so those
                    // items are skipped instead of throwing.
                    val jumpTopic = (jumpItem as? AddTopicAction)?.topic
                    if (jumpTopic != null && jumpItem.selected) {
                        selectedTopics.add(jumpTopic)
                    }
                }
                // The callback held in captured receives a new list on each click.
                selected(selectedTopics)
                return
            }
            else -> {
                // Any kind other than 7, 9 or 10 lands here, so owner must be a Context and
                // captured a StorageInfo.
                val context = owner as Context
                val sdCard = captured as StorageInfo
                // The storage directory for the given card is resolved before the preference that
                // enables SD card storage is set.
                StorageUtils.getStorageDirFor(context, sdCard)
                AppPreferenceManager.setSdCardStoreEnabled(context, true)
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun execute(): Any {
        val client = owner as DriveService
        val exportFolderMetadata = captured as File
        // The file is created from metadata alone. setFields("id") limits the response to the id,
        // which is the only field read back. An IOException from execute() passes straight up to
        // the caller.
        val file = client.drive.files().create(exportFolderMetadata).setFields("id").execute()
        return file.id
    }

    override fun onSignInFailure(exception: Exception) {
        val authManager = owner as DriveAuthManager
        val fragment = captured as Fragment
        // Only an ApiException carries a status code; any other exception, or a missing status, is
        // logged as "UNKNOWN".
        val apiExceptionOrNull = (exception as? ApiException)
        val duplicateFile = apiExceptionOrNull?.status?.statusCode
        val errorDetail = if (duplicateFile != null) duplicateFile.toString() else "UNKNOWN"
        StorageUtils.logEvent(AnalyticsEvent.SIGN_IN_ERROR, errorDetail)
        // The account is cleared and auth reset on every failure, so the next sign-in attempt
        // starts from a clean state.
        authManager.account = null
        authManager.resetAuth()
        // The error dialog is skipped only for status code 12501. A missing code compares unequal,
        // so exceptions that are not ApiExceptions still show the dialog.
        if (duplicateFile != 12501) {
            DriveAuthManager.showDriveErrorDialog(fragment.requireContext())
        }
    }
}
