/*
 * Shows a cancelable dialog that offers the one SD card stored in preferences. When the user picks
 * it, the dialog checks that the card is accessible and holds the home folder, then opens a copy
 * dialog in cancelling mode. Three panes (the card list and two error confirmations) are inflated
 * once into a placeholder root. setUiState swaps them with a slide transition and sets up the
 * dialog's buttons. A pane requested before the fragment is resumed waits in pendingUiState until
 * onOpen applies it. The copy dialog answers through onActivityResult with request code 1, and
 * that answer is passed on to this dialog's own target before it dismisses.
 */
package ui.sdcard

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.transition.Scene
import androidx.transition.TransitionManager
import app.cache.AppPreferenceManager
import app.practice2.StorageInfo
import androidx.transition.Slide
import app.ui.dialog.DialogOpenListener
import app.ui.dialog.ThemedDialog
import com.calvoza.releam.R
import java.io.File

internal class CancelStoreSdCardDialog : SdCardDialogBase(), DialogOpenListener {
    private lateinit var mRootView: ViewGroup
    private lateinit var mListLayout: View
    private lateinit var mHomeFolderErrorLayout: View
    private lateinit var mSdCardNotExistLayout: View

    /**
     * Pane requested while the fragment was not resumed; onOpen reads it and clears it.
     */
    private var pendingUiState: UiState? = null
    /**
     * Root height pinned when an error pane is shown, kept across recreation; 0 means no height
     * was pinned.
     */
    private var minHeight: Int = 0
    /**
     * Pane last applied while resumed; after restoration it holds the saved pane until onOpen
     * replays it.
     */
    private var uiState = UiState.NONE


    /**
     * All three fields are saved so onCreateDialog can restore the pane and the root height.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("UI_STATE_KEY", uiState)
        outState.putSerializable("PENDING_UI_STATE_KEY", pendingUiState)
        outState.putSerializable("MIN_HEIGHT_KEY", minHeight)
        super.onSaveInstanceState(outState)
    }

    override fun onOpen(dialog: ThemedDialog?) {
        // Example: pending LIST with a restored uiState of HOME_FOLDER_ERROR applies the error
        // pane. Both fields end cleared, so a later onOpen replays nothing.
        var uiStateToApply = pendingUiState ?: UiState.NONE
        pendingUiState = null
        // A state restored from the saved bundle takes precedence over the pending one
        if (uiState != UiState.NONE) {
            uiStateToApply = uiState
            uiState = UiState.NONE
        }
        // NONE falls to the else branch and leaves the root empty.
        when (uiStateToApply) {
            UiState.LIST -> setUiState(UiState.LIST)
            UiState.HOME_FOLDER_ERROR -> setUiState(UiState.HOME_FOLDER_ERROR)
            UiState.SD_CARD_NOT_EXIST_ERROR -> setUiState(UiState.SD_CARD_NOT_EXIST_ERROR)
            else -> Unit
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        // The root has no parent. The panes are inflated with attachToRoot false so that
        // setUiState alone decides which one is attached.
        mRootView = inflater.inflate(R.layout.sd_card_placeholder_layout, null) as ViewGroup
        mListLayout = inflater.inflate(R.layout.sd_card_selecting_dialog, mRootView, false)
        // The confirmation text is set only when the included layout's root view is a TextView.
        mHomeFolderErrorLayout = inflater.inflate(R.layout.sd_card_confirm_include, mRootView, false).apply { if (this is TextView) setText(R.string.cancel_storing_dialog_home_folder_not_exist_confirm) }
        mSdCardNotExistLayout = inflater.inflate(R.layout.sd_card_confirm_include, mRootView, false).apply { if (this is TextView) setText(R.string.cancel_storing_dialog_sd_card_not_exist_confirm) }

        // If forPath returns null, sdCards keeps whatever it held before.
        val path = AppPreferenceManager.getSdCardPath()
        val storageInfo = StorageInfo.forPath(path)
        storageInfo?.refreshAccess(requireContext())
        if (storageInfo != null) sdCards = arrayListOf(storageInfo)
        // sdCards and fetchStarted come from SdCardDialogBase and are set before setupViews is
        // called below.
        fetchStarted = true
        // The fragment is not resumed yet, so this only records LIST as pending.
        setUiState(UiState.LIST)

        // Restored values overwrite the pending LIST just recorded, and a restored uiState other
        // than NONE wins in onOpen.
        if (savedInstanceState != null) {
            uiState = savedInstanceState.getSerializable("UI_STATE_KEY") as UiState
            pendingUiState = savedInstanceState.getSerializable("PENDING_UI_STATE_KEY") as UiState?
            minHeight = savedInstanceState.getInt("MIN_HEIGHT_KEY")
            // Reapplying the pinned minimum keeps a recreated dialog as tall as it was when an
            // error pane was shown.
            if (minHeight != 0) mRootView.minimumHeight = minHeight
        }

        mListLayout.findViewById<TextView>(R.id.selecting_dialog_explain_text)!!.setText(R.string.cancel_store_description)
        val list = mListLayout.findViewById<ListView>(R.id.selecting_dialog_sd_cards_listview)
        val empty = mListLayout.findViewById<TextView>(R.id.selecting_dialog_empty_list_textview)
        val alert = mListLayout.findViewById<TextView>(R.id.selecting_dialog_error_alert)
        val action = mListLayout.findViewById<Button>(R.id.selecting_dialog_action_button)!!
        action.text = getString(R.string.cancel_storing_action_button)
        setupViews(list, empty, alert, action, savedInstanceState)

        val dialog = ThemedDialog(requireActivity(), R.style.Theme_DataTransferDialog)
        dialog.title = getString(R.string.cancel_storing_dialog_title)
        dialog.customContentView = mRootView
        dialog.cancelable = true
        dialog.canceledOnTouchOutside = true
        // onOpen is the point where pending panes are applied.
        dialog.showListener = this
        return dialog
    }


    /**
     * Both base hooks do nothing in this dialog.
     */
    override fun showNotAvailable() = Unit

    override fun onCancel() = Unit

    /**
     * A null card shows the not-exist pane. An inaccessible card returns with no pane change. A
     * card without the Releam_Storage folder shows the home-folder pane. Only a card that passes
     * all three checks opens the copy dialog.
     */
    override fun onSdCardSelected(sdCard: StorageInfo?) {
        val card = sdCard ?: run {
            setUiState(UiState.SD_CARD_NOT_EXIST_ERROR)
            return
        }
        if (!card.isAccessible()) return
        val home = File(card.pathToStorage, "Releam_Storage")
        if (!home.exists()) {
            setUiState(UiState.HOME_FOLDER_ERROR)
            return
        }
        val args = Bundle().apply {
            putSerializable("SD_CARD_ARG", card)
            putSerializable("TARGET_ACTION_DATA_ARG", ActionTarget.CANCELLING)
        }
        val fragment = CopyDialogFragment()
        fragment.arguments = args
        // Request code 1 is the one onActivityResult handles for the copy dialog's answer.
        fragment.setTargetFragment(this, 1)
        fragment.show(parentFragmentManager, "SD_CARD_COPY_DIALOG_TAG")
    }

    /**
     * The boolean is sent with RESULT_OK whatever its value; with no target fragment nothing is
     * delivered.
     */
    fun sendResult(result: Boolean) {
        Intent().apply {
            putExtra("com.releam.StoreSdCardDialog.result", result)
        }.also { targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, it) }
    }

    private fun setUiState(state: UiState) {
        // Until the fragment is resumed the state is kept and applied in onOpen
        if (!isResumed) {
            pendingUiState = state
            return
        }
        uiState = state
        // The first pane is added directly with no animation. Later changes replace the root's
        // content through a 300 ms slide scene.
        if (mRootView.childCount == 0) {
            if (state == UiState.LIST) mRootView.addView(mListLayout)
            if (state == UiState.HOME_FOLDER_ERROR) mRootView.addView(mHomeFolderErrorLayout)
            if (state == UiState.SD_CARD_NOT_EXIST_ERROR) mRootView.addView(mSdCardNotExistLayout)
        } else {
            if (state == UiState.LIST) TransitionManager.go(Scene(mRootView, mListLayout), Slide(Gravity.START).apply { setDuration(300) })
            if (state == UiState.HOME_FOLDER_ERROR) {
                // Before an error pane replaces the list, the current height becomes the minimum
                // so the shorter pane cannot shrink the dialog. Example: a 600 px list pins 600 as
                // minimum and saves it. Returning to LIST does not reset it.
                val height = mRootView.height
                if (height != mRootView.minimumHeight) {
                    mRootView.minimumHeight = height
                    minHeight = height
                }
                TransitionManager.go(Scene(mRootView, mHomeFolderErrorLayout), Slide(Gravity.START).apply { setDuration(300) })
            }
            if (state == UiState.SD_CARD_NOT_EXIST_ERROR) {
                val height = mRootView.height
                if (height != mRootView.minimumHeight) {
                    mRootView.minimumHeight = height
                    minHeight = height
                }
                TransitionManager.go(Scene(mRootView, mSdCardNotExistLayout), Slide(Gravity.START).apply { setDuration(300) })
            }
        }
        // With no dialog the safe calls skip all button setup.
        val dialog = dialog as ThemedDialog?
        val positive = dialog?.positiveButton
        val negative = dialog?.negativeButton
        // In the list pane both dialog buttons are hidden; the pane's own action button is used
        // instead.
        if (state == UiState.LIST) {
            positive?.visibility = View.GONE
            negative?.visibility = View.GONE
        }
        if (state == UiState.HOME_FOLDER_ERROR) {
            positive?.visibility = View.VISIBLE
            positive?.setText(android.R.string.ok)
            // Each pane and button pair gets its own code: 0 and 1 here, 2 and 3 for the not-exist
            // pane.
            positive?.setOnClickListener(SettingsClickListener(this, 0))
            negative?.visibility = View.VISIBLE
            negative?.setText(android.R.string.cancel)
            negative?.setOnClickListener(SettingsClickListener(this, 1))
        }
        if (state == UiState.SD_CARD_NOT_EXIST_ERROR) {
            positive?.visibility = View.VISIBLE
            positive?.setText(android.R.string.ok)
            positive?.setOnClickListener(SettingsClickListener(this, 2))
            negative?.visibility = View.VISIBLE
            negative?.setText(android.R.string.cancel)
            negative?.setOnClickListener(SettingsClickListener(this, 3))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with the default code go to the base class, and code 1 is handled here; any
        // other code is ignored.
        if (requestCode == DEFAULT_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 1) {
            // A missing extra reads as false. With null data no result is sent, but the dialog still
            // closes.
            val result = data?.getBooleanExtra("com.releam.copyDialog.result", false)
            result?.let(::sendResult)
            dismiss()
        }
    }

    /** The panes this dialog shows; NONE before the first one. */
    enum class UiState { NONE, LIST, HOME_FOLDER_ERROR, SD_CARD_NOT_EXIST_ERROR }

    companion object {
        /**
         * Request code whose results are passed to SdCardDialogBase's onActivityResult.
         */
        const val DEFAULT_REQUEST_CODE = 0
    }
}
