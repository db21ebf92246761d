/*
 * Runs a file copy or backup task inside a dialog and shows its progress, final result, retry
 * question and cancel confirmation. onCreateDialog builds the views, restores saved progress text
 * and, only when no task exists yet, picks a task class and mode from the fragment arguments and
 * starts it. Every screen change goes through setState, which checks the requested state against
 * currentState, swaps the progress and ask layouts inside rootView, and rewires the buttons and
 * title. While the fragment is not resumed, setState only records pendingState, and onOpen replays
 * that state (or a non-NONE currentState) once the dialog opens.
 */
package ui.sdcard

import analytics.AnalyticsEvent
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.calvoza.releam.R
import app.backup.CopyFilesTask
import app.backup.CopyFilesTaskListener
import app.backup.CopyResult
import app.backup.DriveBackupCopyTask
import app.backup.FileCopyTask
import app.backup.TaskResult2
import app.cache.AppPreferenceManager
import app.practice2.StorageInfo
import app.storage2.StorageUtils
import com.calvoza.releam.app.ui.dialog.ConstantDialogListener
import app.ui.dialog.DialogOpenListener
import app.ui.dialog.ReleamDialogBuilder
import app.ui.dialog.ThemedDialog
import com.calvoza.releam.ui.common.CircularProgressBar
import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager

/**
 * Registered as the dialog's openListener in onCreateDialog, so onOpen runs each time the built
 * dialog opens.
 */
class CopyDialogFragment : DialogFragment(), CopyFilesTaskListener, DialogOpenListener {
    /**
     * Created at most once per fragment instance; because the instance is retained, a recreated
     * dialog finds it non-null and does not start a second task.
     */
    @JvmField var copyTask: FileCopyTask? = null
    private lateinit var rootView: ViewGroup
    /**
     * Shown in PROGRESS and hidden once COMPLETE is reached.
     */
    private var warningView: TextView? = null
    private lateinit var progressLayout: View
    /**
     * Cast to TextView wherever its text is set, so the inflated copy_dialog_ask_include root must
     * be a TextView.
     */
    private lateinit var askLayout: View
    @JvmField var percentView: TextView? = null
    @JvmField var progressTextView: TextView? = null
    @JvmField var progressBar: CircularProgressBar? = null
    /**
     * Set only for the RECOVER target; setState then refuses CANCEL_CONFIRM and CANCELLING and
     * hides the cancel button during PROGRESS.
     */
    private var recoveryMode = false
    /**
     * Holds the last state requested while not resumed; a later request overwrites an earlier one,
     * and onOpen consumes and clears it.
     */
    private var pendingState: CopyDialogState? = null
    /**
     * Kept so onOpen can redraw COMPLETE or ERROR after the dialog is recreated; without it those
     * states are not replayed.
     */
    @JvmField var copyResult: CopyResult? = null
    @JvmField var slideInTransition: Slide? = null
    @JvmField var slideOutTransition: Slide? = null
    /**
     * Only written here, by showAskLayout and showProgressLayout when deferTransitions is set, in
     * place of running the swap.
     */
    @JvmField var queuedTransition: Transition? = null
    @JvmField var deferTransitions = false
    /**
     * Copied from rootView's height before the first swap to the ask layout, and applied again to
     * a newly inflated rootView so a recreated dialog keeps that minimum height.
     */
    private var minRootHeight = 0
    /**
     * Set to true only when showComplete displays a SUCCESS result.
     */
    @JvmField var copySucceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press and outside touches do not dismiss the dialog; only the buttons wired in
        // setState act on it.
        isCancelable = false

        // Keeps fields such as copyTask, currentState and copyResult across configuration changes;
        // onCreateDialog still runs again and rebuilds the views.
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // With a retained instance this runs only on final destruction, not on rotation, so the
        // task is asked to stop only when the fragment is really going away.
        copyTask?.requestCancel()
    }

    override fun onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from being dismissed as its view
        // is torn down during a configuration change.
        if (dialog != null && retainInstance) {
            dialog!!.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreateDialog. If progressBar is null, no percent is stored and getInt
        // later yields 0.
        outState.putString(PROGRESS_KEY, progressTextView?.getText().toString())
        progressBar?.let { outState.putInt(PERCENT_KEY, it.getProgress()) }
        super.onSaveInstanceState(outState)
    }

    @JvmField var currentState = CopyDialogState.NONE

    /**
     * Chooses which state to redraw: a non-NONE currentState wins over pendingState. Example:
     * pendingState PROGRESS with currentState COMPLETE kept from before recreation replays
     * COMPLETE.
     */
    override fun onOpen(dialog: ThemedDialog) {
        var state = pendingState
        if (state == null) {
            state = CopyDialogState.NONE
        }
        pendingState = null
        val next = currentState
        if (next != CopyDialogState.NONE) {
            // Resetting to NONE makes setState treat the replay as a first state: transitions from
            // NONE are allowed and the layout is added straight into the new, empty rootView.
            currentState = CopyDialogState.NONE
            state = next
        }
        when (state) {
            CopyDialogState.NONE -> {}
            CopyDialogState.PROGRESS -> showProgress()
            // COMPLETE and ERROR are redrawn only when copyResult was kept; otherwise nothing is
            // shown for them.
            CopyDialogState.COMPLETE -> copyResult?.let { showComplete(it) }
            CopyDialogState.CANCEL_CONFIRM -> showCancelConfirm()
            CopyDialogState.CANCELLING -> showCancelling()
            // Done inline instead of through showError, so copyResult is not reassigned.
            CopyDialogState.ERROR -> copyResult?.let { result ->
                setState(CopyDialogState.ERROR)
                (askLayout as TextView).text = getErrorMessage(result, true)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i("ReleamLogs", "   ")

        val inflater = LayoutInflater.from(activity)

        // Inflated without a parent because the builder receives it as topView.
        val root = inflater.inflate(R.layout.copy_dialog, null) as ViewGroup

        rootView = root.findViewById<ViewGroup>(R.id.copy_dialog_base)!!
        warningView = root.findViewById<TextView?>(R.id.copy_dialog_warning)

        // Reapplies the height recorded by showAskLayout before the dialog was recreated; 0 means
        // no swap has happened yet.
        if (minRootHeight != 0) {
            rootView.setMinimumHeight(minRootHeight)
        }

        var dialogInflater = LayoutInflater.from(getContext())
        // Not attached here; setState adds it directly or through a Scene, depending on whether
        // rootView is empty.
        progressLayout =
            dialogInflater.inflate(R.layout.copy_dialog_progress_include, rootView, false)

        percentView =
            progressLayout.findViewById<TextView?>(R.id.copy_dialog_percent_textview)
        progressTextView =
            progressLayout.findViewById<TextView?>(R.id.copy_dialog_progress_textview)
        progressBar =
            progressLayout.findViewById<CircularProgressBar?>(R.id.copy_dialog_percent_progressbar)

        dialogInflater = LayoutInflater.from(getContext())
        askLayout = dialogInflater.inflate(R.layout.copy_dialog_ask_include, rootView, false)

        // Restores what onSaveInstanceState stored so the progress text and percent reappear
        // before the task reports again.
        if (savedInstanceState != null) {
            val progressText = savedInstanceState.getString(PROGRESS_KEY)
            progressTextView?.setText(progressText)

            val percentProgress = savedInstanceState.getInt(PERCENT_KEY)

            if (percentView != null && progressBar != null) {
                val percentString =
                    getResources().getString(R.string.copy_dialog_percent_progress_format, percentProgress)
                percentView?.setText(percentString)
                progressBar?.setProgress(percentProgress)
            }
        }

        // Runs only on the first creation of this retained instance; later calls leave the running
        // task alone.
        if (copyTask == null) {
            val sdCardInfo = arguments?.getSerializable(SD_CARD_ARG) as StorageInfo?
            val targetData = arguments?.getSerializable(TARGET_ACTION_DATA_ARG) as ActionTarget?

            if (targetData == ActionTarget.RECOVER) {
                // The stored target decides the task class: 0 gives CopyFilesTask and 1 gives
                // DriveBackupCopyTask. Any other value leaves copyTask null, so the safe calls
                // below do nothing and no task starts.
                val target: Int = AppPreferenceManager.getCopyTaskTarget()
                if (target == 0) {
                    copyTask = CopyFilesTask(sdCardInfo, this, requireContext())
                }

                if (target == 1) {
                    copyTask = DriveBackupCopyTask(this, requireContext())
                }

                // Recovery also sets recoveryMode, which limits which states setState will accept.
                copyTask?.directMode = true
                recoveryMode = true
                copyTask?.execute()
            } else if (targetData == ActionTarget.DRIVE_EXPORT) {
                // Records target 1 so a later RECOVER builds a DriveBackupCopyTask.
                AppPreferenceManager.setCopyTaskTarget(1)
                copyTask = DriveBackupCopyTask(this, requireContext())
                copyTask!!.setExportMode()
                copyTask!!.execute()
            } else if (targetData == ActionTarget.DRIVE_IMPORT) {
                AppPreferenceManager.setCopyTaskTarget(1)
                copyTask = DriveBackupCopyTask(this, requireContext())
                val folderId = arguments?.getString(BACKUP_FOLDER_NAME_ARG, null)

                // Without a folder id, the task is created but never executed.
                if (folderId != null) {
                    copyTask!!.setRestoreMode(folderId)
                    copyTask!!.execute()
                }
            } else {
                // Leaving this block skips starting the task
                run startTask@{
                    // Records target 0 so a later RECOVER builds a CopyFilesTask.
                    AppPreferenceManager.setCopyTaskTarget(0)
                    val context = context
                    // With no context, copyTask stays null and every following safe call,
                    // including execute, does nothing.
                    copyTask = if (context != null) CopyFilesTask(sdCardInfo, this, context) else null
                    if (targetData == ActionTarget.EXPORT && copyTask != null) {
                        copyTask!!.setExportMode()
                    }

                    if (targetData == ActionTarget.IMPORT) {
                        // A missing folder name returns from the labelled block, leaving the task
                        // created but unstarted.
                        val backupFolderName =
                            arguments?.getString(BACKUP_FOLDER_NAME_ARG, null) ?: return@startTask
                        copyTask?.setRestoreMode(backupFolderName)
                    }

                    if (targetData == ActionTarget.STORAGE) {
                        // getBoolean defaults to true; the value is null only when arguments is
                        // null, and it is passed to keepSource unchanged.
                        val clearExisting = arguments?.getBoolean(CLEAR_EXISTING_ARG, true)
                        if (clearExisting != null) {
                            copyTask?.let {
                                // A freshly built task is expected to have no mode yet; finding
                                // one throws IllegalStateException out of onCreateDialog.
                                if (it.restoreMode || it.exportMode || it.syncMode) {
                                    throw IllegalStateException("Some mode has been selected yet")
                                }

                                it.mergeMode = true
                                it.keepSource = clearExisting
                            }
                        }
                    }

                    // The CANCELLING target selects syncMode, and the same exclusive-mode check
                    // applies as for STORAGE.
                    if (targetData == ActionTarget.CANCELLING) {
                        copyTask?.let {
                            if (it.restoreMode || it.exportMode || it.mergeMode) {
                                throw IllegalStateException("Some mode has been selected yet")
                            }

                            it.syncMode = true
                        }
                    }

                    // Reached for EXPORT, IMPORT with a folder name, STORAGE, CANCELLING and any
                    // other target; a null copyTask skips it.
                    copyTask?.execute()
                }
            }
        }

        // Slide-in from the start edge is used for the ask layout and slide-out toward the end for
        // the progress layout, each lasting 300 ms.
        slideInTransition = Slide(Gravity.START).apply { duration = 300 }
        slideOutTransition = Slide(Gravity.END).apply { duration = 300 }

        slideInTransition!!.addListener(TransitionCallback(this, 0))
        slideOutTransition!!.addListener(
            TransitionCallback(
                this,
                1
            )
        )

        val builder = ReleamDialogBuilder(requireActivity())
        builder.setTitle(R.string.copy_dialog_progress_title)
        builder.topView = root
        // Initial Cancel button; once setState applies any state other than CANCELLING, it
        // replaces this button's text and click listener.
        builder.setPositiveButton(android.R.string.cancel, ConstantDialogListener(27))
        builder.touchOutside = false
        builder.openListener = this

        return builder.create()
    }

    /**
     * Picks the message for a result: the generic text unless a case below replaces it. Null
     * results and unlisted values keep the generic text. Example: COPY_FAIL with copyErrors 3 and
     * ask false formats copy_dialog_copy_error with 3, while copyErrors 0 keeps the generic text.
     */
    fun getErrorMessage(resultInfo: CopyResult?, ask: Boolean): String {
        var errorExpl = getString(
            if (ask) R.string.copy_dialog_generic_error_ask else R.string.copy_dialog_generic_error
        )
        if (resultInfo != null) {
            when (resultInfo.result) {
                // Cancellation, folder failures, NOT_DATABASE, NOT_TEMP, SPACE_FAIL and a missing
                // SD card have no question variant, so ask makes no difference for them.
                TaskResult2.CANCELLED -> {
                    errorExpl = getString(R.string.copy_dialog_copy_canceled)
                }

                TaskResult2.SOURCE_FOLDER_FAIL -> {
                    errorExpl = getString(R.string.copy_dialog_source_folder_error_explanation)
                }

                TaskResult2.DESTINATION_FOLDER_FAIL -> {
                    errorExpl =
                        getString(R.string.copy_dialog_destination_folder_error_explanation)
                }

                TaskResult2.DATABASE_FAIL -> {
                    if (ask) {
                        errorExpl = getString(R.string.copy_dialog_database_error_ask)
                    } else {
                        errorExpl = getString(R.string.copy_dialog_database_error)
                    }
                }

                TaskResult2.NOT_DATABASE -> {
                    errorExpl = getString(R.string.copy_dialog_not_database_explanation)
                }

                TaskResult2.NOT_TEMP -> {
                    errorExpl = getString(R.string.copy_dialog_not_temp_explanation)
                }

                TaskResult2.SPACE_FAIL -> {
                    errorExpl = getString(R.string.copy_dialog_not_enough_space_explanation)
                }

                TaskResult2.SD_CARD_IS_NOT_EXIST -> {
                    errorExpl = getString(R.string.copy_dialog_not_sd_card_explanation)
                }

                TaskResult2.COPY_FAIL -> {
                    val copyError = resultInfo.copyErrors
                    // A zero count keeps the generic message instead of showing "0 errors"; the
                    // two delete cases below follow the same rule.
                    if (copyError != 0) {
                        errorExpl = getString(
                            if (ask) R.string.copy_dialog_copy_error_ask else R.string.copy_dialog_copy_error,
                            copyError
                        )
                    }
                }

                TaskResult2.DELETE_DESTINATION_FAIL -> {
                    val destinationDeleteError = resultInfo.destinationDeleteErrors
                    if (destinationDeleteError != 0) {
                        errorExpl = getString(
                            if (ask) R.string.copy_dialog_destination_delete_error_ask else R.string.copy_dialog_destination_delete_error,
                            destinationDeleteError
                        )
                    }
                }

                TaskResult2.DELETE_SOURCE_FAIL -> {
                    val sourceDeleteError = resultInfo.sourceDeleteErrors
                    if (sourceDeleteError != 0) {
                        errorExpl = getString(
                            if (ask) R.string.copy_dialog_source_delete_error_ask else R.string.copy_dialog_source_delete_error,
                            sourceDeleteError
                        )
                    }
                }

                TaskResult2.NO_CONNECTION -> {
                    errorExpl = getString(
                        if (ask) R.string.copy_dialog_no_connection_question else R.string.copy_dialog_no_connection_explanation
                    )
                }

                TaskResult2.CANNOT_EXPORT -> {
                    errorExpl = getString(
                        if (ask) R.string.copy_dialog_cannot_export_question else R.string.copy_dialog_cannot_export_explanation
                    )
                }

                TaskResult2.CANNOT_IMPORT -> {
                    errorExpl = getString(
                        if (ask) R.string.copy_dialog_cannot_import_question else R.string.copy_dialog_cannot_import_explanation
                    )
                }

                TaskResult2.DRIVE_IO_ERROR -> {
                    errorExpl = getString(
                        if (ask) R.string.copy_dialog_drive_io_question else R.string.copy_dialog_drive_io_explanation
                    )
                }

                // Despite the method name, SUCCESS returns a done message, with different text for
                // recovery mode.
                TaskResult2.SUCCESS -> {
                    errorExpl = getString(if (recoveryMode) R.string.copy_dialog_recovery_done else R.string.copy_dialog_copy_done)
                }

                else -> {}
            }
        }

        return errorExpl
    }

    /**
     * Asks whether to retry a failed step. The task's thread waits until the retry or cancel
     * button answers (DialogButtonListener 4 or 0).
     */
    fun showError(result: CopyResult) {
        // When the fragment is detached, the result is not even stored, so nothing can be replayed
        // later.
        if (!isAdded()) return
        // Kept so onOpen can redraw the question after the dialog is recreated.
        copyResult = result
        // The question text is set even when setState refuses or defers; askLayout then holds it
        // for when the state is shown.
        setState(CopyDialogState.ERROR)
        (askLayout as TextView).text = getErrorMessage(result, true)
    }

    fun showResult(result: CopyResult?) {
        if (!isAdded()) return

        // Clears the stored task mode, action and temp path before anything is displayed, even
        // when result is null.
        AppPreferenceManager.resetCopyTaskMode()
        AppPreferenceManager.setCopyTaskAction(0)
        AppPreferenceManager.setSdCardTempPath(null)

        copyResult = result

        // A null result leaves the dialog in its current state; only the analytics event below is
        // logged.
        if (result != null) {
            showComplete(result)
        }

        logActionResult(result)
    }

    fun showCancelConfirm() {
        // The confirmation text is written even if setState refuses, for example in recovery mode.
        setState(CopyDialogState.CANCEL_CONFIRM)

        (askLayout as TextView).text = getString(R.string.copy_dialog_cancel_confirm)
    }

    fun showCancelling() {
        // A null return means the state was refused or deferred; in the deferred case, onOpen
        // calls this again later and the text is set then.
        setState(CopyDialogState.CANCELLING) ?: return

        val progress = getResources().getString(R.string.copy_dialog_copy_canceling)
        progressTextView?.setText(progress)
    }

    fun showComplete(resultInfo: CopyResult) {
        // Returns early when COMPLETE is refused or deferred; a deferred call is redrawn by onOpen
        // from copyResult.
        val oldState = setState(CopyDialogState.COMPLETE) ?: return

        warningView?.setVisibility(View.INVISIBLE)

        val dialog = dialog as ThemedDialog?

        if (oldState != CopyDialogState.CANCELLING && resultInfo.result !== TaskResult2.CANCELLED) {
            if (oldState == CopyDialogState.NONE || oldState == CopyDialogState.PROGRESS || oldState == CopyDialogState.CANCEL_CONFIRM || oldState == CopyDialogState.ERROR) {
                // Show the result message
                if (resultInfo.result === TaskResult2.SUCCESS) {
                    copySucceeded = true
                    progressBar?.setProgress(100)
                    val percentString = getResources().getString(
                        R.string.copy_dialog_percent_progress_format,
                        100
                    )
                    percentView?.setText(percentString)
                } else {
                    progressBar?.setProgress(0)
                    val percentString = getResources().getString(
                        R.string.copy_dialog_percent_progress_format,
                        0
                    )
                    percentView?.setText(percentString)
                }

                progressTextView?.setText(getErrorMessage(resultInfo, false))

                // Success recolours the progress arc, while a failure recolours the ring behind
                // it.
                if (resultInfo.result === TaskResult2.SUCCESS) {
                    progressBar?.setProgressColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.copyDialogGreen
                        )
                    )
                    percentView?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.copyDialogGreenDark
                        )
                    )
                } else {
                    progressBar?.setRingColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.error_color_light
                        )
                    )
                    percentView?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.error_color
                        )
                    )
                }

                // Overrides the completed title that setState has just set, but only for real
                // failures.
                val noErrorResults = listOf(TaskResult2.SUCCESS, TaskResult2.CANCELLED)

                if (resultInfo.result !in noErrorResults && dialog != null) {
                    dialog.setTitleResource(R.string.copy_dialog_error_title)
                }
            }
        } else {
            // Show cancellation message
            if (dialog != null) {
                dialog.setTitleResource(R.string.copy_dialog_cancelled_title)
            }
            progressTextView?.setText(getResources().getString(R.string.copy_dialog_copy_canceled))

            progressBar?.setProgress(0)
            val percentString = getResources().getString(R.string.copy_dialog_percent_progress_format, 0)
            percentView?.setText(percentString)
        }
    }

    fun showProgress() {
        setState(CopyDialogState.PROGRESS)

        warningView?.setVisibility(View.VISIBLE)
    }

    /**
     * Validates and applies a state change and returns the previous state, or null when refused or
     * deferred. PROGRESS is accepted only from NONE, CANCEL_CONFIRM or ERROR. CANCEL_CONFIRM is
     * accepted from NONE or PROGRESS, and CANCELLING from NONE, CANCEL_CONFIRM or ERROR, both only
     * outside recovery mode. COMPLETE and ERROR are refused only when repeating themselves.
     * Example: COMPLETE to PROGRESS is refused.
     */
    fun setState(newState: CopyDialogState): CopyDialogState? {
        // Views and dialog buttons are only touched while resumed; otherwise the request waits in
        // pendingState for onOpen.
        if (!isResumed) {
            pendingState = newState
            return null
        }

        val oldState = currentState

        var transitionAllowed = true

        when (newState) {
            CopyDialogState.PROGRESS -> if (oldState != CopyDialogState.CANCEL_CONFIRM && oldState != CopyDialogState.NONE && oldState != CopyDialogState.ERROR) {
                transitionAllowed = false
            }

            CopyDialogState.COMPLETE -> if (oldState == CopyDialogState.COMPLETE) {
                transitionAllowed = false
            }

            CopyDialogState.CANCEL_CONFIRM -> if (recoveryMode || (oldState != CopyDialogState.PROGRESS && oldState != CopyDialogState.NONE)) {
                transitionAllowed = false
            }

            CopyDialogState.CANCELLING -> if (recoveryMode || (oldState != CopyDialogState.CANCEL_CONFIRM && oldState != CopyDialogState.NONE && oldState != CopyDialogState.ERROR)) {
                transitionAllowed = false
            }

            CopyDialogState.ERROR -> if (oldState == CopyDialogState.ERROR) {
                transitionAllowed = false
            }

            // NONE is never applied here, so currentState returns to NONE only through onOpen.
            CopyDialogState.NONE -> transitionAllowed = false
        }

        if (!transitionAllowed) {
            return null
        }

        currentState = newState

        // An empty rootView means this is the first state since the views were built, so the
        // layout is added directly with no animation.
        if (rootView.getChildCount() == 0) {
            // Set initial state
            if (newState == CopyDialogState.PROGRESS || newState == CopyDialogState.CANCELLING || newState == CopyDialogState.COMPLETE) {
                // The layouts are reused fields; a view can have only one parent, so it is
                // detached from any old one first.
                val parent = progressLayout.getParent() as ViewGroup?
                if (parent != null) {
                    parent.removeView(progressLayout)
                }

                rootView.addView(progressLayout)
            }

            if (newState == CopyDialogState.CANCEL_CONFIRM || newState == CopyDialogState.ERROR) {
                val parent = askLayout.getParent() as ViewGroup?
                if (parent != null) {
                    parent.removeView(askLayout)
                }

                rootView.addView(askLayout)
            }
        } else {
            // Handle transitions
            if (newState == CopyDialogState.PROGRESS || newState == CopyDialogState.CANCELLING || newState == CopyDialogState.COMPLETE) {
                // A swap happens only between groups. Example: PROGRESS to CANCELLING keeps the
                // progress layout and changes only the buttons and title.
                if (oldState == CopyDialogState.CANCEL_CONFIRM || oldState == CopyDialogState.ERROR) {
                    showProgressLayout()
                }
            }
            if (newState == CopyDialogState.CANCEL_CONFIRM || newState == CopyDialogState.ERROR) {
                if (oldState == CopyDialogState.PROGRESS || oldState == CopyDialogState.CANCELLING || oldState == CopyDialogState.COMPLETE) {
                    showAskLayout()
                }
            }
        }

        // Handle buttons
        val dialog = dialog as ThemedDialog?
        val positiveButton: Button? = dialog?.positiveButton
        val negativeButton: Button? = dialog?.negativeButton

        if (newState == CopyDialogState.CANCEL_CONFIRM) {
            // Yes and No answer the cancel question, with listener codes 0 and 1.
            positiveButton?.setVisibility(View.VISIBLE)
            positiveButton?.setText(R.string.yes)
            positiveButton?.setOnClickListener(
                DialogButtonListener(
                    this,
                    0
                )
            )

            negativeButton?.setVisibility(View.VISIBLE)
            negativeButton?.setText(R.string.no)
            negativeButton?.setOnClickListener(
                DialogButtonListener(
                    this,
                    1
                )
            )
        }

        if (newState == CopyDialogState.CANCELLING) {
            positiveButton?.setText(android.R.string.cancel)
            positiveButton?.setVisibility(View.VISIBLE)
            // Disabled and left without a listener while cancelling, so the Cancel button cannot
            // be pressed twice.
            positiveButton?.setEnabled(false)
            positiveButton?.setOnClickListener(null)

            negativeButton?.setVisibility(View.GONE)
        }

        if (newState == CopyDialogState.PROGRESS) {
            // Recovery shows no cancel button, matching setState's refusal of CANCEL_CONFIRM in
            // that mode.
            if (recoveryMode) {
                positiveButton?.setVisibility(View.GONE)
            } else {
                positiveButton?.setText(android.R.string.cancel)
                positiveButton?.setEnabled(true)
                positiveButton?.setVisibility(View.VISIBLE)
                positiveButton?.setOnClickListener(
                    DialogButtonListener(this, 2)
                )
            }

            negativeButton?.setVisibility(View.GONE)
        }

        // OK with code 3 is the only action left once a result is shown.
        if (newState == CopyDialogState.COMPLETE) {
            positiveButton?.setText(android.R.string.ok)
            positiveButton?.setVisibility(View.VISIBLE)
            positiveButton?.setEnabled(true)
            positiveButton?.setOnClickListener(DialogButtonListener(this, 3))

            negativeButton?.setVisibility(View.GONE)
        }

        if (newState == CopyDialogState.ERROR) {
            // Retry with code 4 and Cancel with code 5 answer the question shown by showError.
            positiveButton?.setText(R.string.copy_dialog_retry_button)
            positiveButton?.setVisibility(View.VISIBLE)
            positiveButton?.setEnabled(true)
            positiveButton?.setOnClickListener(
                DialogButtonListener(this, 4)
            )

            negativeButton?.setVisibility(View.VISIBLE)
            negativeButton?.setText(android.R.string.cancel)
            negativeButton?.setOnClickListener(
                DialogButtonListener(this, 5)
            )
        }

        // Handle titles
        val dialog2 = this.dialog as ThemedDialog?
        if (newState == CopyDialogState.CANCELLING) {
            if (dialog2 != null) {
                dialog2.setTitleResource(R.string.copy_dialog_cancelling_title)
            }
        }

        if (newState === CopyDialogState.PROGRESS) {
            if (recoveryMode) {
                if (dialog2 != null) {
                    dialog2.setTitleResource(R.string.copy_dialog_recovery_title)
                }
            } else if (dialog2 != null) {
                dialog2.setTitleResource(R.string.copy_dialog_progress_title)
            }
        }

        if (newState === CopyDialogState.COMPLETE) {
            if (dialog2 != null) {
                dialog2.setTitleResource(R.string.copy_dialog_completed_title)
            }
        }

        if (newState === CopyDialogState.ERROR) {
            if (dialog2 != null) {
                dialog2.setTitleResource(R.string.copy_dialog_error_title)
            }
        }

        return oldState
    }

    fun showAskLayout() {
        // While deferred, the layout is not swapped; only the transition to use is remembered.
        if (deferTransitions) {
            queuedTransition = slideInTransition
            return
        }

        // Fixes the minimum height at the current height before the swap so the dialog does not
        // shrink to the ask layout; the value is also kept for a recreated rootView.
        val height = rootView.getHeight()

        if (height != rootView.getMinimumHeight()) {
            rootView.setMinimumHeight(height)
            minRootHeight = height
        }

        val parent = askLayout.getParent() as ViewGroup?
        if (parent != null) {
            parent.removeView(askLayout)
        }

        // The Scene replaces rootView's children with askLayout, and TransitionManager animates
        // the change.
        val scene = Scene(rootView, askLayout)
        TransitionManager.go(scene, slideInTransition)
    }

    /**
     * Unlike showAskLayout, this leaves the minimum height as set, so the dialog keeps its taller
     * size.
     */
    fun showProgressLayout() {
        if (deferTransitions) {
            queuedTransition = slideOutTransition
            return
        }

        val parent = progressLayout.parent as ViewGroup?
        if (parent != null) {
            parent.removeView(progressLayout)
        }

        val scene = Scene(rootView, progressLayout)
        TransitionManager.go(scene, slideOutTransition)
    }

    fun logActionResult(resultInfo: CopyResult?) {
        // Only the target kinds below are logged; EXPORT, IMPORT and a missing target send
        // nothing.
        val target = arguments?.getSerializable(TARGET_ACTION_DATA_ARG) as ActionTarget?

        var result: String? = null

        // The result is logged as the status's toString, or null when there is no result or
        // status.
        if (resultInfo != null) {
            val status = resultInfo.result
            if (status != null) {
                result = status.toString()
            }
        }

        when (target) {
            ActionTarget.STORAGE -> StorageUtils.logEvent(
                AnalyticsEvent.STORE_IMAGES_ON_SD_CARD,
                result
            )

            ActionTarget.CANCELLING -> StorageUtils.logEvent(
                AnalyticsEvent.CANCEL_STORE_IMAGES_ON_SD_CARD,
                result
            )

            ActionTarget.RECOVER -> StorageUtils.logEvent(
                AnalyticsEvent.RECOVER_FROM_BACKUP_ACTION,
                result
            )

            ActionTarget.DRIVE_EXPORT -> StorageUtils.logEvent(
                AnalyticsEvent.SAVE_TO_GOOGLE_DRIVE,
                result
            )

            ActionTarget.DRIVE_IMPORT -> StorageUtils.logEvent(
                AnalyticsEvent.RESTORE_FROM_GOOGLE_DRIVE,
                result
            )

            else -> {}
        }
    }

    /**
     * Keys for the fragment arguments read in onCreateDialog and for the progress values saved by
     * onSaveInstanceState.
     */
    companion object {
        private const val PROGRESS_KEY = "PROGRESS_KEY"
        private const val PERCENT_KEY = "PERCENT_KEY"
        private const val SD_CARD_ARG = "SD_CARD_ARG"
        private const val TARGET_ACTION_DATA_ARG = "TARGET_ACTION_DATA_ARG"
        private const val BACKUP_FOLDER_NAME_ARG = "BACKUP_FOLDER_NAME_ARG"
        private const val CLEAR_EXISTING_ARG = "CLEAR_EXISTING_ARG"
        const val DEFAULT_STATE = 0
    }
}
