/*
 * Runs a Google Drive export or import as a dialog whose content is one of four panes: a start
 * pane with an action button, a backup list filled by an async fetch, and two yes/no confirmation
 * panes. The panes are inflated once and placed in a placeholder root. setUiState swaps them with
 * slide transitions and rewires the themed dialog's positive and negative buttons. A pane asked
 * for before the dialog is showing is parked in pendingUiState and applied by onOpen. The current
 * pane, the fetched backups, the chosen backup and the pinned height are written to the
 * saved-instance bundle and restored when the dialog is rebuilt.
 */
package app.backup.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import app.backup.DriveAuthManager
import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.ui.dialog.DialogOpenListener
import app.ui.dialog.ReleamDialogBuilder
import app.ui.dialog.ThemedDialog

import com.calvoza.releam.R

class GoogleDriveActionDialog : DialogFragment(), DialogOpenListener {

    /**
     * Holds the visible pane, but after a restore it carries the saved pane until onOpen consumes
     * it and resets it to NONE.
     */
    private var uiState = UiState.NONE
    /**
     * Filled by setUiState while the dialog is not yet showing, then read and cleared by onOpen.
     */
    private var pendingUiState: UiState? = null
    /**
     * Height pinned when the backup list is first shown, so a rebuilt dialog can reapply it; 0
     * means nothing was pinned.
     */
    private var minHeight: Int = 0
    private lateinit var mRootView: ViewGroup
    private lateinit var mStartLayout: View
    private lateinit var mBackupListLayout: View
    private lateinit var mDeleteConfirmLayout: View
    private lateinit var mImportConfirmLayout: View

    lateinit var mBackupListView: ListView
    private lateinit var mBackupEmptyListTextView: TextView
    lateinit var mBackupListProgress: ProgressBar
    /**
     * Null means no fetch result, and populateBackupList then shows the no-connection text; an
     * empty array shows the not-found text instead.
     */
    @JvmField var backups: Array<BackupInfo>? = null
    @JvmField var backup: BackupInfo? = null
    @JvmField var deletePendingArchive: String? = null

    /**
     * Both listeners are built with this fragment, so fetch and delete results can call back into
     * it.
     */
    private val backupsLoadListener = FetchResultListener(this)
    @JvmField val actionResultListener = DeleteResultListener(this)

    lateinit var action: GoogleDriveActions
    /**
     * While false, destroying the fragment starts a silent Drive sign-in.
     */
    @JvmField var suppressLoad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retain this fragment across configuration changes
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!suppressLoad) {
            DriveAuthManager.getInstance().silentSignIn(requireContext())
        }
    }

    /**
     * With a retained fragment, clearing the dismiss message means the dialog being torn down on a
     * configuration change is not reported as a dismissal.
     */
    override fun onDestroyView() {
        val dialog = dialog
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    /**
     * Every value saved here is read back in onCreateDialog under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(UI_STATE_KEY, uiState)
        outState.putSerializable(PENDING_UI_STATE_KEY, pendingUiState)
        outState.putSerializable(MIN_HEIGHT_KEY, minHeight)
        outState.putSerializable(BACKUPS_KEY, backups)
        outState.putSerializable(DELETE_PENDING_ARCHIVE_KEY, deletePendingArchive)
        outState.putSerializable(BACKUP_KEY, backup)
        super.onSaveInstanceState(outState)
    }

    /**
     * Consumes the deferred state; a state restored in onCreateDialog takes priority, and NONE leaves the
     * current pane as it is.
     */
    override fun onOpen(dialog: ThemedDialog) {
        // For example, a restored uiState of BACKUP_LIST with a pending START shows the list, and
        // START is dropped.
        var state = pendingUiState ?: UiState.NONE
        pendingUiState = null
        // A state restored from the saved instance takes precedence over the pending one
        if (uiState != UiState.NONE) {
            state = uiState
            uiState = UiState.NONE
        }
        when (state) {
            UiState.START -> setUiState(UiState.START)
            // Goes through showBackupList rather than setUiState, so the list is also loaded or
            // refilled and not just made visible.
            UiState.BACKUP_LIST -> showBackupList()
            UiState.DELETE_CONFIRM -> setUiState(UiState.DELETE_CONFIRM)
            UiState.IMPORT_CONFIRM -> setUiState(UiState.IMPORT_CONFIRM)
            else -> {
            }
        }
    }

    /**
     * All panes are inflated detached (attachToRoot false), so setUiState can add the first one or
     * swap between them later.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        val placeholder = inflater.inflate(R.layout.sd_card_placeholder_layout, null)
        mRootView = placeholder as ViewGroup
        mStartLayout = inflater.inflate(R.layout.google_drive_action_dialog, mRootView, false)
        mBackupListLayout = inflater.inflate(R.layout.sd_card_import_dialog_backup_list_include, mRootView, false)
        // The same layout is inflated twice, giving each confirmation pane its own TextView and
        // message.
        mDeleteConfirmLayout = inflater.inflate(R.layout.copy_dialog_ask_include, mRootView, false)
        (mDeleteConfirmLayout as TextView).text = getString(R.string.google_drive_import_delete_confirm)
        mImportConfirmLayout = inflater.inflate(R.layout.copy_dialog_ask_include, mRootView, false)
        (mImportConfirmLayout as TextView).text = getString(R.string.google_drive_import_confirm)
        mBackupEmptyListTextView = mBackupListLayout.findViewById<TextView>(R.id.import_dialog_empty_backup_list_textview)!!
        mBackupListProgress = mBackupListLayout.findViewById<ProgressBar>(R.id.import_dialog_backup_progress)!!
        mBackupListView = mBackupListLayout.findViewById<ListView>(R.id.import_dialog_backup_listview)!!
        mBackupListView.onItemClickListener = BackupItemClickListener(this)

        // Stays 0, with no title set, if the action is neither EXPORT nor IMPORT.
        var dialogTitle = 0
        // ACTION_ARG must hold a GoogleDriveActions; the cast fails otherwise.
        action = arguments?.getSerializable(ACTION_ARG) as GoogleDriveActions
        val explanationTextView = mStartLayout.findViewById<TextView>(R.id.google_drive_dialog_explain_text)!!
        val actionButton = mStartLayout.findViewById<Button>(R.id.google_drive_dialog_action_button)!!

        if (action == GoogleDriveActions.EXPORT) {
            dialogTitle = R.string.google_drive_export_dialog_title
            explanationTextView.text = getString(R.string.google_drive_export_description)
            actionButton.text = getString(R.string.google_drive_export_action_button)
        }
        if (action == GoogleDriveActions.IMPORT) {
            dialogTitle = R.string.google_drive_import_dialog_title
            explanationTextView.text = getString(R.string.google_drive_import_description)
            actionButton.text = getString(R.string.google_drive_import_action_button)
        }

        // Code 0 marks the start pane's button; codes 1 to 4 are given to the confirmation panes'
        // yes and no buttons in setUiState.
        actionButton.setOnClickListener(BackupActionClickListener(this, 0))
        // The dialog is not showing yet here, so this only records START as pending for onOpen.
        setUiState(UiState.START)
        // A restored uiState later outranks the pending START in onOpen, which is why it is read
        // back into uiState and not into pendingUiState.
        if (savedInstanceState != null) {
            backups = savedInstanceState!!.getSerializable(BACKUPS_KEY) as Array<BackupInfo>?
            uiState = savedInstanceState!!.getSerializable(UI_STATE_KEY) as UiState
            pendingUiState = savedInstanceState!!.getSerializable(PENDING_UI_STATE_KEY) as UiState?
            deletePendingArchive = savedInstanceState!!.getString(DELETE_PENDING_ARCHIVE_KEY)
            backup = savedInstanceState!!.getSerializable(BACKUP_KEY) as BackupInfo?
            minHeight = savedInstanceState!!.getInt(MIN_HEIGHT_KEY)
            // Reapplies the pinned height so the list pane keeps its size after the dialog is
            // rebuilt.
            if (minHeight != 0) {
                mRootView!!.minimumHeight = minHeight
            }
        }

        val builder = ReleamDialogBuilder(requireActivity())
        builder.themeResId = R.style.Theme_DataTransferDialog
        builder.setTitle(dialogTitle)
        builder.topView = mRootView
        // Registers this fragment so the built dialog can call onOpen, which applies the deferred
        // pane.
        builder.openListener = (this)
        return builder.create()
    }


    /**
     * Reuses backups already fetched or restored, and only contacts Drive when there are none.
     */
    fun showBackupList() {
        setUiState(UiState.BACKUP_LIST)
        if (backups == null) {
            loadBackups()
        } else {
            populateBackupList()
        }
    }

    /**
     * Also defers while the fragment is being removed, so no pane change or button rewiring
     * happens on a closing dialog.
     */
    fun setUiState(newUiState: UiState) {
        val dialog = dialog
        if (dialog == null || !dialog.isShowing || isRemoving) {
            // The dialog is not showing yet; the state is applied once it opens.
            pendingUiState = newUiState
            return
        }
        this.uiState = newUiState

        // The first pane is added without animation. Later ones go through TransitionManager.go,
        // where the Scene replaces the root's child and slides the new pane in over 300 ms.
        if (mRootView.childCount == 0) {
            if (newUiState == UiState.START) {
                mRootView.addView(mStartLayout)
            }
            if (newUiState == UiState.BACKUP_LIST) {
                mRootView.addView(mBackupListLayout)
            }
            if (newUiState == UiState.DELETE_CONFIRM) {
                mRootView.addView(mDeleteConfirmLayout)
            }
            if (newUiState == UiState.IMPORT_CONFIRM) {
                mRootView.addView(mImportConfirmLayout)
            }
        } else {
            if (newUiState == UiState.START) {
                val slideTransition = Slide(Gravity.START)
                slideTransition.duration = 300
                TransitionManager.go(
                        Scene(mRootView!!, mStartLayout!!), slideTransition)
            }
            if (newUiState == UiState.BACKUP_LIST) {
                val slideTransition = Slide(Gravity.START)
                slideTransition.duration = 300
                // Pins the minimum height to the current height before the list appears. For
                // example, a start pane 480 px tall keeps the dialog at 480 px while the list pane
                // shows only its progress bar.
                val currentHeight = mRootView!!.height
                if (currentHeight != mRootView!!.minimumHeight) {
                    mRootView!!.minimumHeight = currentHeight
                    minHeight = currentHeight
                }
                TransitionManager.go(
                        Scene(mRootView!!, mBackupListLayout!!), slideTransition)
            }
            if (newUiState == UiState.DELETE_CONFIRM) {
                val slideTransition = Slide(Gravity.START)
                slideTransition.duration = 300
                TransitionManager.go(
                        Scene(mRootView!!, mDeleteConfirmLayout!!), slideTransition)
            }
            if (newUiState == UiState.IMPORT_CONFIRM) {
                val slideTransition = Slide(Gravity.START)
                slideTransition.duration = 300
                TransitionManager.go(
                        Scene(mRootView!!, mImportConfirmLayout!!), slideTransition)
            }
        }

        val themedDialog = dialog as ThemedDialog?
        val positiveButton = if (themedDialog != null) themedDialog!!.positiveButton else null
        val negativeButton = if (themedDialog != null) themedDialog!!.negativeButton else null

        // Only the confirmation panes show Yes and No, each with its own listener code; every
        // other pane hides both buttons, so only the pane's own views act.
        when (newUiState) {
            UiState.DELETE_CONFIRM -> {
                positiveButton?.visibility = View.VISIBLE
                positiveButton?.setText(R.string.yes)
                positiveButton?.setOnClickListener(BackupActionClickListener(this, 1))
                negativeButton?.visibility = View.VISIBLE
                negativeButton?.setText(R.string.no)
                negativeButton?.setOnClickListener(BackupActionClickListener(this, 2))
            }
            UiState.IMPORT_CONFIRM -> {
                positiveButton?.visibility = View.VISIBLE
                positiveButton?.setText(R.string.yes)
                positiveButton?.setOnClickListener(BackupActionClickListener(this, 3))
                negativeButton?.visibility = View.VISIBLE
                negativeButton?.setText(R.string.no)
                negativeButton?.setOnClickListener(BackupActionClickListener(this, 4))
            }
            else -> {
                positiveButton?.visibility = View.GONE
                negativeButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the progress bar in place of the list while DriveBackupTask runs; its result goes to
     * backupsLoadListener.
     */
    fun loadBackups() {
        mBackupListProgress.visibility = View.VISIBLE
        mBackupListView.visibility = View.GONE
        val dateFormat = getString(R.string.sd_card_import_dialog_backup_date_format)
        DriveBackupTask(requireContext(), dateFormat, backupsLoadListener).execute()
    }

    /**
     * Returns early when the fragment is not attached, because the branches below need getString
     * and the views. This can happen when a fetch result arrives late.
     */
    fun populateBackupList() {
        if (!isAdded) {
            return
        }
        if (backups == null) {
            val sb = StringBuilder()
            sb.append(getString(R.string.copy_dialog_drive_io_explanation))
            sb.append('\n')
            sb.append(getString(R.string.copy_dialog_no_connection_question))
            mBackupEmptyListTextView.text = sb
            mBackupEmptyListTextView.visibility = View.VISIBLE
            mBackupListView.visibility = View.GONE
        } else if (backups != null && backups!!.size == 0) {
            mBackupEmptyListTextView.text = getString(R.string.import_version_not_found)
            mBackupEmptyListTextView.visibility = View.VISIBLE
            mBackupListView.visibility = View.GONE
        } else {
            mBackupEmptyListTextView.text = ""
            mBackupEmptyListTextView.visibility = View.GONE
            mBackupListView.visibility = View.VISIBLE
            val adapter = BackupListAdapter(this, backups!!)
            mBackupListView.adapter = adapter
        }
        // Hidden in every branch, so a finished fetch never leaves the spinner visible.
        mBackupListProgress.visibility = View.GONE
    }

    /**
     * Forwards the result of an activity started during Drive sign-in to DriveAuthManager, along
     * with this fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!isAdded) {
            return
        }
        val fragment = DriveAuthManager.getInstance()

        // The Boolean result is not used.
        fragment.handleActivityResult(this, requestCode, resultCode, data) == true
    }

    /** The panes this dialog shows; NONE before the first one. */
    enum class UiState { NONE, START, BACKUP_LIST, DELETE_CONFIRM, IMPORT_CONFIRM }

    companion object {
        /**
         * Key in the fragment's arguments under which callers pass the GoogleDriveActions value.
         */
        val ACTION_ARG = "ACTION_ARG"

        private val BACKUPS_KEY = "BACKUPS_KEY"
        private val MIN_HEIGHT_KEY = "MIN_HEIGHT_KEY"
        private val UI_STATE_KEY = "UI_STATE_KEY"
        private val PENDING_UI_STATE_KEY = "PENDING_UI_STATE_KEY"
        private val BACKUP_KEY = "BACKUP_KEY"
        private val DELETE_PENDING_ARCHIVE_KEY = "DELETE_PENDING_ARCHIVE_KEY"
        val DEFAULT_INDEX = 0
    }

}
