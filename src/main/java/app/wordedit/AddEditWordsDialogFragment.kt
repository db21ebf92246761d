/*
 * Builds a dialog for adding a word to a topic, or for editing a word when a Word argument is
 * given, around an AddOrEditWordView inflated from a binding. onCreateDialog reads the arguments
 * and the saved card counter, hands this fragment to helper objects that serve as the view's
 * callbacks and the button listeners, and returns a themed dialog. The form, the cancel
 * confirmation, the "one more" button and the saved label are swapped through fade and scale
 * animations started with StorageUtils.cancelAndAnimate. rootView is never assigned in this class,
 * so it must be set from outside before hideContent or animateEntrance runs.
 */
package app.wordedit

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.binding.AddOrEditWordBindingBase as FragmentAddEditWordsBinding
import app.instant.OpenActivityCallback
import app.instant.SaveResultCallback
import app.instant.TransitionEndCallback
import app.instant.VisibilityAnimationCallback
import app.practice2.Topic
import app.practice2.Word
import app.sectionlist.DialogShowListener
import app.ui.dialog.ThemedDialog as ReleamDialog
import app.ui.dialog.actionListener
import app.ui.dialog.cancelListener
import app.ui.dialog.createListener
import app.ui.dialog.customView
import app.ui.dialog.showListener
import app.storage2.StorageUtils
import util.showKeyboard
import com.calvoza.releam.R
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView

class AddEditWordsDialogFragment : DialogFragment() {
    /**
     * Set to true only when a Word argument is present. From then on, setOneMoreEnabled keeps the
     * "one more" button disabled whatever it is asked.
     */
    private var hasEditWords = false
    @JvmField var closing: Boolean = false
    /**
     * Counts the cards saved while this dialog is open. It is kept across recreation through
     * onSaveInstanceState, and it drives the "+N" label.
     */
    private var cardsSavedCounter: Int = 0
    /**
     * Zero means the height is not known, and then hideContent leaves the window size alone.
     */
    @JvmField var contentHeight = 0

    private lateinit var cancelPositiveButton: Button
    private lateinit var cancelNegativeButton: Button
    lateinit var cancelConfirmView: LinearLayout
    lateinit var viewContainer: FrameLayout
    lateinit var addOrEditWordView: AddOrEditWordView
    lateinit var oneMoreButton: TextView
    lateinit var cardSavedView: TextView

    lateinit var rootView: ViewGroup

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = FragmentAddEditWordsBinding.inflate(LayoutInflater.from(requireContext()))
        addOrEditWordView = binding.addOrEditWordView
        cancelConfirmView = binding.cancelConfirmLayout
        cancelPositiveButton = binding.btnCancelPositive
        cancelNegativeButton = binding.btnCancelNegative
        viewContainer = binding.viewContainer
        oneMoreButton = binding.oneMore
        cardSavedView = binding.tvDone

        // This is null when the argument is missing or was stored as null, which
        // newAddOrEditDialog does in add mode. In that case the form's edit fields keep their
        // defaults.
        val word = arguments?.getSerializable(ARG_WORDS) as Word?
        if (word != null) {
            hasEditWords = true
            addOrEditWordView.editFirstWord = word.text
            addOrEditWordView.editSecondWord = word.translation
            addOrEditWordView.editTextExample = word.pronunciation
            addOrEditWordView.initialImageName = word.photo?.fileName
            addOrEditWordView.wordId = word.id
        }
        // The section is cast without a null check, so creating the fragment without ARG_SECTION
        // throws here.
        addOrEditWordView.section = arguments?.getSerializable(ARG_SECTION) as Topic
        // On first creation there is no saved state, so the counter starts at 0 and
        // updateOneMoreText shows "+1".
        cardsSavedCounter = savedInstanceState?.getInt(CARDS_SAVED_COUNTER) ?: 0

        oneMoreButton.setOnClickListener(WordEditClickListener(this, 0))
        updateOneMoreText()
        addOrEditWordView.onOpenActivityCallback = OpenActivityCallback(this, 2)
        addOrEditWordView.onShowNgramsCallback = WordCodeHandler(this, 0) as (String) -> Unit
        addOrEditWordView.onSendResultCallback = SaveResultCallback(this, 1)
        addOrEditWordView.onSaveEnabledCallback = WordCodeHandler(this, 1) as (Boolean) -> Unit
        addOrEditWordView.onClose = WordEditAction(this, 3)
        addOrEditWordView.onAnimateImageButtons = VisibilityAnimationCallback(this, 1)
        // This runs after the edit fields and every callback above have been assigned.
        addOrEditWordView.setupViews(lifecycle)

        cancelPositiveButton.setOnClickListener(WordEditClickListener(this, 1))
        cancelNegativeButton.setOnClickListener(WordEditClickListener(this, 2))

        // Sets 150 ms on each view's ViewPropertyAnimator. The alpha and scale animations started
        // later on these same views use that animator.
        val fadeTime = 150L
        oneMoreButton.animate().setDuration(fadeTime)
        addOrEditWordView.animate().setDuration(fadeTime)
        cancelConfirmView.animate().setDuration(fadeTime)
        viewContainer.animate().setDuration(fadeTime)
        cardSavedView.animate().setDuration(fadeTime)

        // Each dialog listener gets its own WordEditDialogCallbacks instance, and every instance
        // wraps this fragment.
        return ReleamDialog(requireContext(), R.style.Theme_ReleamDialog_Transparent)
            .customView(binding.root, false)
            .actionListener(WordEditDialogCallbacks(this))
            .createListener(WordEditDialogCallbacks(this))
            .cancelListener(WordEditDialogCallbacks(this))
            .showListener(DialogShowListener(this, 1))
    }

    fun hideContent() {
        // Keeps the dialog at least as tall as its content while the container is hidden
        if (contentHeight != 0) {
            dialog?.window?.let {
                // The window becomes the taller of the measured content and the current root. For
                // example, contentHeight 800 with a root of 650 gives 800, and a root of 900 gives
                // 900.
                val height = contentHeight.coerceAtLeast(rootView.height)
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
        }

        addOrEditWordView.isEnabled = true
        setDialogEnabled(false)
        setOneMoreEnabled(false)
        val onHidden = WordEditAction(this, 2)
        // GONE is set only after the fade to 0 ends, so the container keeps its space while it
        // fades. onHidden runs after that.
        StorageUtils.cancelAndAnimate(viewContainer).alpha(0f).withEndAction {
            viewContainer.visibility = View.GONE
            onHidden.run()
        }
    }

    fun setDialogEnabled(enabled: Boolean) {
        (dialog as ReleamDialog?)?.setActionButtonEnabled(enabled)
    }

    /**
     * Edit mode forces the value to false. For example, setOneMoreEnabled(true) on an edited word
     * leaves the button disabled.
     */
    fun setOneMoreEnabled(enabled: Boolean) {
        var mutatedEnabled = enabled
        if (hasEditWords) {
            mutatedEnabled = false
        }

        // Returns early when the state is unchanged, so a second call with false does not restart
        // the shrink animation.
        if (oneMoreButton.isEnabled != mutatedEnabled) {
            oneMoreButton.isEnabled = mutatedEnabled
            if (mutatedEnabled) {
                // The button is made VISIBLE when the grow starts and GONE only after the shrink
                // ends, so both scale animations can be seen.
                StorageUtils.cancelAndAnimate(oneMoreButton).scaleX(1.0f).scaleY(1.0f)
                    .withStartAction { oneMoreButton.visibility = View.VISIBLE }
            } else {
                StorageUtils.cancelAndAnimate(oneMoreButton).scaleX(0.0f).scaleY(0.0f)
                    .withEndAction { oneMoreButton.visibility = View.GONE }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CARDS_SAVED_COUNTER, cardsSavedCounter)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from an activity the form opened. Each
        // time it resets the form and shows the keyboard on the first field.
        addOrEditWordView.resetState()
        showKeyboard(addOrEditWordView.mFirstWordEditText)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every request code and result is passed to the form view unchanged.
        addOrEditWordView.onActivityResult(requestCode, resultCode, data)
    }

    fun animateEntrance(onEnd: WordEditAction) {
        // This local hides the field. The transition is started on the topmost view of the
        // hierarchy that holds rootView.
        val rootView = rootView.rootView as ViewGroup
        // Animates layout changes made right after this call. ORDERING_SEQUENTIAL runs the 300 ms
        // bounds change first and the 150 ms fade-in second, about 450 ms in all, and then onEnd
        // runs through TransitionEndCallback.
        TransitionManager.beginDelayedTransition(rootView, TransitionSet().apply {
            setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
            addTransition(ChangeBounds().apply { setDuration(300L) })
            addTransition(Fade(Fade.IN).apply { setDuration(150L) })
            addListener(TransitionEndCallback(onEnd, 5))
        })
    }

    fun showCancelConfirm() {
        // The guard makes a second call do nothing. closing is never cleared in this class.
        if(closing) return
        closing = true

        setDialogEnabled(false)
        setOneMoreEnabled(false)

        // The form fades out while the confirmation fades in at the same time, and each changes
        // its visibility only at the matching end of its fade.
        StorageUtils.cancelAndAnimate(addOrEditWordView).alpha(0f)
                .withEndAction { addOrEditWordView.visibility = View.GONE }
        StorageUtils.cancelAndAnimate(cancelConfirmView).alpha(1f)
                .withStartAction { cancelConfirmView.visibility = View.VISIBLE }
    }

    fun updateOneMoreText() {
        // The label shows the number of the next card. For example, a counter of 2 gives "+3".
        oneMoreButton.text = "+${cardsSavedCounter + 1}"
    }

    /**
     * After a "one more" save: the card is counted, the saved label fades in and the form fades
     * out, then is cleared and shown again (VisibilityRunnable 6 and 7).
     */
    fun showDoneState() {
        // The count rises before anything else, so a state save made during the animations already
        // keeps it.
        cardsSavedCounter++
        setDialogEnabled(false)
        setOneMoreEnabled(false)
        // setStartDelay(0) clears any delay left on these views' animators by earlier calls.
        StorageUtils.cancelAndAnimate(cardSavedView).setStartDelay(0).alpha(1f)
            .withStartAction(VisibilityRunnable(this, 6))
        StorageUtils.cancelAndAnimate(addOrEditWordView).setStartDelay(0).alpha(0f)
            .withEndAction(VisibilityRunnable(this, 7))
    }

    companion object {
        const val ARG_WORDS = "com.calvoza.releam.ui.words.editWordsFragment.words"
        const val ARG_SECTION = "com.calvoza.releam.ui.words.editWordsFragment.section"
        /**
         * This key is used only to store and read the counter in the saved-state bundle.
         */
        private const val CARDS_SAVED_COUNTER = "CARDS_SAVED_COUNTER"

        /**
         * The flag value the dialog callbacks start from.
         */
        const val DEFAULT_FLAG = 0

        /** A dialog adding a word to the section, or editing the word when one is given. */
        @JvmStatic
        fun newAddOrEditDialog(section: Topic, word: Word?) = AddEditWordsDialogFragment().apply {
            // A null word is stored as it is, and onCreateDialog reads that as add mode.
            arguments = Bundle().apply {
                putSerializable(ARG_SECTION, section)
                putSerializable(ARG_WORDS, word)
            }
        }
    }
}
