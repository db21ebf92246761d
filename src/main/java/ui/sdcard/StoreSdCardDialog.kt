/*
 * Shows a themed dialog that lets the user pick a storage card to store data on, then runs the
 * copy in a separate CopyDialogFragment. The card list pane is shown first. If the chosen card
 * already has files in its Releam_Storage folder, the dialog swaps to a delete-confirm pane with
 * three buttons; otherwise the copy starts at once. When the copy dialog reports back under
 * request code 1, its result and the card path are passed on to this dialog's own target fragment,
 * and the dialog closes. Pane changes go through setUiState, which only records the request until
 * the fragment is resumed; onOpen then applies it, and the pane, the pending request, the chosen
 * card and the frozen height are saved across recreation.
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
import androidx.transition.Slide
import com.calvoza.releam.R
import app.ui.dialog.DialogOpenListener
import app.ui.dialog.ThemedDialog
import app.practice2.StorageInfo
import androidx.transition.TransitionManager
import java.io.File

class StoreSdCardDialog : SdCardDialogBase(), DialogOpenListener {

  /**
   * Pane currently on screen; it only changes while the fragment is resumed.
   */
  private var uiState = UiState.NONE
  private lateinit var mRootView: ViewGroup
  @JvmField var selectedSdCard: StorageInfo? = null
  /**
   * Pane requested before the fragment was resumed, held until onOpen consumes it.
   */
  private var pendingUiState: UiState? = null
  /**
   * Root height frozen when the confirm pane first replaces the list; 0 means it was never frozen.
   */
  private var minHeight = 0
  private lateinit var mListLayout: View
  private lateinit var mDeleteConfirmLayout: View
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putSerializable("UI_STATE_KEY", uiState)
    outState.putSerializable("PENDING_UI_STATE_KEY", pendingUiState)
    outState.putSerializable("SELECTED_SD_CARD_KEY", selectedSdCard)
    outState.putSerializable("MIN_HEIGHT_KEY", minHeight)
    super.onSaveInstanceState(outState)
  }

  // Applies the state that was deferred or restored before the dialog was shown.
  override fun onOpen(dialog: ThemedDialog?) {
    // A restored uiState wins over a pending request: with saved DELETE_CONFIRM and pending LIST,
    // onOpen shows the confirm pane.
    var pendingUiState = this.pendingUiState ?: UiState.NONE
    this.pendingUiState = null
    if (uiState != UiState.NONE) {
      pendingUiState = uiState
      uiState = UiState.NONE
    }
    when (pendingUiState) {
      UiState.LIST -> setUiState(UiState.LIST)
      UiState.DELETE_CONFIRM -> setUiState(UiState.DELETE_CONFIRM)
      else -> {}
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val inflater = LayoutInflater.from(context)
    val rootView = inflater.inflate(R.layout.sd_card_placeholder_layout, null)
    mRootView = rootView as ViewGroup
    val dialogContentView = inflater.inflate(R.layout.sd_card_selecting_dialog, mRootView, false)
    mListLayout = dialogContentView
    val includeView = inflater.inflate(R.layout.sd_card_confirm_include, mRootView, false)
    mDeleteConfirmLayout = includeView
    (includeView as? TextView)?.setText(R.string.store_delete_confirm)
    // At this point the fragment is not resumed, so this only sets pendingUiState to LIST, and the
    // restore below may overwrite it.
    setUiState(UiState.LIST)
    if (savedInstanceState != null) {
      uiState = savedInstanceState.getSerializable("UI_STATE_KEY") as UiState
      pendingUiState = savedInstanceState.getSerializable("PENDING_UI_STATE_KEY") as UiState?
      selectedSdCard = savedInstanceState.getSerializable("SELECTED_SD_CARD_KEY") as StorageInfo?
      minHeight = savedInstanceState.getInt("MIN_HEIGHT_KEY")
      // A frozen height is applied again so the recreated dialog keeps the size it had on the
      // confirm pane.
      if (minHeight != 0)
        mRootView.minimumHeight = minHeight
    }
    val description = mListLayout.findViewById<TextView>(R.id.selecting_dialog_explain_text)!!
    description.setText(R.string.store_description)
    val listView = mListLayout.findViewById<ListView>(R.id.selecting_dialog_sd_cards_listview)
    val emptyListView = mListLayout.findViewById<TextView>(R.id.selecting_dialog_empty_list_textview)
    val alertView = mListLayout.findViewById<TextView>(R.id.selecting_dialog_error_alert)
    val actionButton = mListLayout.findViewById<Button>(R.id.selecting_dialog_action_button)!!
    actionButton.setText(getString(R.string.store_action_button))
    setupViews(listView, emptyListView, alertView, actionButton, savedInstanceState)
    return ThemedDialog(requireActivity(), R.style.Theme_DataTransferDialog).apply {
      title = getString(R.string.store_dialog_title)
      customContentView = mRootView
      showListener = this@StoreSdCardDialog
    }
  }

  override fun showNotAvailable() {
  }

  override fun onCancel() {
  }

  override fun onSdCardSelected(sdCard: StorageInfo?) {
    // A null or inaccessible card is ignored, and the list stays on screen.
    if (sdCard != null && sdCard.isAccessible) {
      selectedSdCard = sdCard
      val releamStorage = File(sdCard.pathToStorage, "Releam_Storage")
      val dataFolder = if (releamStorage.exists()) releamStorage else null
      // Counts as data only if the folder exists and list() returns at least one entry; a null
      // listing counts as empty.
      val cardContainsData = dataFolder?.list()?.isNotEmpty() == true
      if (cardContainsData) setUiState(UiState.DELETE_CONFIRM)
      else startCopy(sdCard, false)
    }
  }

  /**
   * clearExisting goes to the copy dialog unchanged; request code 1 routes its result back into
   * onActivityResult here.
   */
  fun startCopy(sdCard: StorageInfo, clearExisting: Boolean) {
    val copyDialog = CopyDialogFragment()
    val arguments = Bundle()
    arguments.putSerializable("SD_CARD_ARG", sdCard)
    arguments.putBoolean("CLEAR_EXISTING_ARG", clearExisting)
    arguments.putSerializable("TARGET_ACTION_DATA_ARG",
        ActionTarget.STORAGE)
    copyDialog.arguments = arguments
    copyDialog.setTargetFragment(this, 1)
    copyDialog.show(parentFragmentManager, "SD_CARD_COPY_DIALOG_TAG")
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Request code 0 is left to the base class.
    if (requestCode == 0)
      super.onActivityResult(requestCode, resultCode, data)
    // The copy result is forwarded as RESULT_OK whatever it was, together with the selected card's
    // path, and then this dialog closes.
    if (requestCode == 1) {
      val intent = Intent()
      val resultState = data?.getBooleanExtra("com.releam.copyDialog.result", false)
      intent.putExtra("com.releam.StoreSdCardDialog.result", resultState)
      intent.putExtra("com.releam.StoreSdCardDialog.path", selectedSdCard?.pathToStorage)
      targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
      dismiss()
    }
  }

  fun setUiState(state: UiState) {
    // Until the fragment is resumed the state is only remembered.
    if (!isResumed) {
      pendingUiState = state
      return
    }
    uiState = state
    // The first pane is added without animation; later swaps slide in from the start edge over 300
    // ms.
    if (mRootView.childCount == 0) {
      if (state == UiState.LIST) mRootView.addView(mListLayout)
      if (state == UiState.DELETE_CONFIRM) mRootView.addView(mDeleteConfirmLayout)
    } else {
      if (state == UiState.LIST) {
        val transition = Slide(Gravity.START)
        transition.duration = 300L
        TransitionManager.beginDelayedTransition(mRootView, transition)
        mRootView.removeAllViews()
        mRootView.addView(mListLayout)
      }
      if (state == UiState.DELETE_CONFIRM) {
        val transition = Slide(Gravity.START)
        transition.duration = 300L
        // Before the shorter confirm pane goes in, the current height becomes the minimum so the
        // dialog does not shrink. It is also kept in minHeight for recreation.
        val parentHeight = mRootView.height
        if (parentHeight != mRootView.minimumHeight) {
          mRootView.minimumHeight = parentHeight
          minHeight = parentHeight
        }
        TransitionManager.beginDelayedTransition(mRootView, transition)
        mRootView.removeAllViews()
        mRootView.addView(mDeleteConfirmLayout)
      }
    }
    val dialog = getDialog() as ThemedDialog
    val positiveButton = dialog.positiveButton
    val negativeButton = dialog.negativeButton
    val neutralButton = dialog.neutralButton
    // In the list pane the choice is made by picking a card, so the dialog buttons are hidden.
    if (state == UiState.LIST) {
      positiveButton?.visibility = View.GONE
      negativeButton?.visibility = View.GONE
      neutralButton?.visibility = View.GONE
    }
    if (state == UiState.DELETE_CONFIRM) {
      positiveButton?.visibility = View.VISIBLE
      positiveButton?.text = getString(R.string.storing_dialog_continue)
      // The three buttons get the same listener type with indices 0, 1 and 2 for continue, ignore
      // and cancel.
      positiveButton?.setOnClickListener(SdCardChoiceListener(this, 0))
      neutralButton?.visibility = View.VISIBLE
      neutralButton?.text = getString(R.string.storing_dialog_ignore)
      neutralButton?.setOnClickListener(SdCardChoiceListener(this, 1))
      negativeButton?.visibility = View.VISIBLE
      negativeButton?.setText(android.R.string.cancel)
      negativeButton?.setOnClickListener(SdCardChoiceListener(this, 2))
    }
  }

  /** The panes this dialog shows; NONE before the first one. */
  enum class UiState { NONE, LIST, DELETE_CONFIRM }

  companion object {
    const val DEFAULT_MIN_HEIGHT = 0
  }
}
