/*
 * Card view for typing the answer to one practice word. bind keeps the saved typed answer,
 * createView inflates the layout and fills the base-class view fields, and bindViews then sets the
 * word texts, restores the answer and attaches listeners. getCardState reads the live edit text
 * back into a PracticeCardState, which is the object bind later reads typedAnswer from.
 * applyHintLayout moves the input frame once and then leaves training mode.
 */
package app.practice.words

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import app.binding.TrainingCardBindingBase
import app.practice.card.PracticeCardView
import app.practice2.PracticeCardModel
import app.practice2.PracticeCardState
import app.practice2.Topic
import app.storage.DetachCheckRunnable
import app.storage2.StorageUtils
import com.calvoza.releam.R

class WordTrainingCardView(
    context: Context, delegate: PracticeCardView, val reversed: Boolean
) : BaseCardView(context, delegate) {

    /**
     * Posts DeferredAction to the edit text's queue, so it runs after current work there instead
     * of immediately.
     */
    override fun reset() {
        val action = DeferredAction(this, 0)
        val editText = getTrainingWordEditText()
        editText.post(DetachCheckRunnable(1, editText, action))
    }

    /**
     * Typed answer carried from bind into bindViews, where it is written to the edit text; empty
     * when there is no state or no saved answer.
     */
    private var inputText: String = ""
    private val inputWatcher = TrainingTextWatcher(context, this, 1)

    override fun bind(cardModel: PracticeCardModel, topic: Topic, state: PracticeCardState?) {
        inputText = state?.typedAnswer ?: ""
        super.bind(cardModel, topic, state)
    }

    /**
     * Inflates the layout attached to callbacks and copies each bound view into the fields the
     * getters read, so this must run before bindViews or setEnabled; the two lateinit text views
     * below would otherwise throw when read.
     */
    override fun createView(inflater: LayoutInflater): View {
        val binding: TrainingCardBindingBase =
            DataBindingUtil.inflate(inflater, R.layout.view_word_training, callbacks, true)
        cardScroll = binding.cardScroll
        hintViewGroup = binding.hintCard
        hintContent = binding.hintContent
        hintScroll = binding.hintScroll
        mHintFirstWordTextView = binding.tvHintFirstWord
        mSecondWordTextView = binding.secondWord
        trainingPhotoView = binding.imvAssociatedTraining
        expandedImageView = binding.expandedImage
        wrapperEditText = binding.editTrainingWordFrame
        trainingWordEditText = binding.edtTrainingWord
        cardView = binding.wordPagerCard
        wordsLayout = binding.wordsLayout
        trainingInputLayout = binding.trainingInputLayout
        separatorView = binding.arrowIcon
        idleView = binding.voiceHintIcon
        loadingView = binding.voiceHintProgress
        idleContainer = binding.voiceHintFrame
        cardContent = binding.cardContent
        binding.includedPracticeMarks.apply {
            this@WordTrainingCardView.learnedMark = learnedMark
            this@WordTrainingCardView.notLearnedMark = notLearnedMark
            this@WordTrainingCardView.skipMark = skipMark
        }
        hintButton = binding.hint
        cardsCount = binding.cardsCount
        cardsLeftText = binding.cardsLeftText
        return binding.root
    }

    /**
     * Takes the edit text's current contents as the typed answer, so input typed after bind is
     * kept.
     */
    override fun getCardState(): PracticeCardState {
        val cardModel = getCardModel()
        val typedAnswer = getTrainingWordEditText().text.toString()
        return PracticeCardState(cardModel.word, null, typedAnswer, 2)
    }

    override fun bindViews() {
        super.bindViews()
        StorageUtils.scaleTextSize(mSecondWordTextView)
        // With reversed false the second word shows the translation and the hint shows the word
        // text; reversed swaps the two.
        with(getCardModel().word) {
            mSecondWordTextView.text = if (reversed) text else translation
        }
        StorageUtils.scaleTextSize(mHintFirstWordTextView)
        with(getCardModel().word) {
            mHintFirstWordTextView.text = if (reversed) translation else text
            // The description always uses the word text, whichever side the hint shows.
            mHintFirstWordTextView.contentDescription =
                context.getString(R.string.word_to_learn_description, text)
        }
        getTrainingPhotoView().setOnClickListener(ExpandCardClickListener(this, 0))
        // The watcher is attached before setText, so restoring the saved answer also reaches it.
        getTrainingWordEditText().addTextChangedListener(inputWatcher)
        getTrainingWordEditText().setText(inputText)
        // Puts the cursor after the restored answer, for example at 4 for "door".
        getTrainingWordEditText().setSelection(inputText.length)
        getWordsLayout().addOnLayoutChangeListener(WordsLayoutListener(this, 4))
        getWordsLayout().setOnClickListener(ExpandCardClickListener(this, 1))
        getWordsLayout().addOnLayoutChangeListener(HintLayoutListener(this, 1))
        // The voice hint frame is shown only for non-reversed cards.
        idleContainer?.visibility = if (reversed) View.GONE else View.VISIBLE
        idleView?.setOnClickListener(ExpandCardClickListener(this, 2))
        getHintButton().setOnClickListener(ExpandCardClickListener(this, 3))
        getHintContent().setOnClickListener(ExpandCardClickListener(this, 4))
        getTrainingWordEditText().prepareInput()
    }

    /**
     * Focus flags are cleared too, so a disabled card cannot take keyboard focus.
     */
    override fun setEnabled(enabled: Boolean) {
        getCardScroll().isEnabled = enabled
        getCardContent().isEnabled = enabled
        getTrainingWordEditText().isEnabled = enabled
        getTrainingWordEditText().isFocusable = enabled
        getTrainingWordEditText().isFocusableInTouchMode = enabled
    }

    // Re-anchors the words layout below the input frame and the input frame above the card content.
    fun applyHintLayout(expanded: Boolean) {
        // Applies only once: it clears isTrainingMode below, so later calls return early.
        if (!isTrainingMode) {
            return
        }
        getWordsLayout().updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToBottom = getWrapperEditText().id
        }
        getWrapperEditText().updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Clearing the top constraint leaves the frame pinned only above the card content
            // instead of held between two anchors.
            topToTop = ConstraintLayout.LayoutParams.UNSET
            bottomToTop = getCardContent().id
        }
        isTrainingMode = false
        isSkipped = true
        if (expanded) {
            pressRipple()
        }
    }

    /**
     * Gives a short press flash: sets pressed and enabled on the foreground ripple, then posts a
     * reset to the empty state; does nothing when the foreground is not a RippleDrawable.
     */
    fun pressRipple() {
        val rippleDrawable = callbacks.foreground
        if (rippleDrawable is RippleDrawable) {
            rippleDrawable.state = intArrayOf(
                android.R.attr.state_pressed, android.R.attr.state_enabled
            )
            callbacks.post(DetachCheckRunnable(1, callbacks) { rippleDrawable.state = intArrayOf() })
        }
    }

    lateinit var mSecondWordTextView: TextView
    private lateinit var mHintFirstWordTextView: TextView
}
