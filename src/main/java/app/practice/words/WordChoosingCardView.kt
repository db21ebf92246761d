/*
 * Shows a multiple-choice practice card: bind stores the option words and any picks saved in a
 * PracticeCardState, createView copies the binding's views into the base card's fields, and
 * bindViews fills the word texts, wires click listeners and builds one option view per word.
 * markOption records a pick, colours it green or red and locks every option once the correct word
 * is picked. getCardState hands the picks back so a later bind can restore them.
 */
package app.practice.words

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.binding.WordLearnBaseBinding
import app.practice.card.PracticeCardView
import app.practice2.PracticeCardModel
import app.practice2.PracticeCardState
import app.practice2.Topic
import app.practice2.Word
import app.storage.DetachCheckRunnable
import app.storage2.StorageUtils
import app.tasks.RunnableTask
import com.calvoza.releam.R
import ui.sdcard.OverflowClickListener

class WordChoosingCardView(context: Context, delegate: PracticeCardView, val isReversed: Boolean) :
    BaseCardView(context, delegate) {
    lateinit var secondWordView: TextView
    private lateinit var optionsGroup: LinearLayout

    /**
     * Words picked so far, in pick order and without duplicates; it feeds getCardState and decides
     * in disableOptions whether the options lock.
     */
    private var answeredOptions = arrayListOf<Word>()
    /**
     * Option words in display order; null leaves the options group empty and makes recycle do
     * nothing.
     */
    private var words: ArrayList<Word>? = null

    override fun bind(model: PracticeCardModel, topic: Topic, state: PracticeCardState?) {
        // Both fields are set before super.bind, so they already hold this model's values for
        // anything it calls; a null state or null selectedOptions starts with no picks.
        @Suppress("UNCHECKED_CAST")
        this.words = model.options as ArrayList<Word>?
        @Suppress("UNCHECKED_CAST")
        answeredOptions = (state?.selectedOptions as ArrayList<Word>?) ?: arrayListOf()

        super.bind(model, topic, state)
    }

    override fun recycle() {
        // Option views are added in the order of words, so the correct word's index is also its
        // child index: for options [a, b, c] with b correct, child 1 is marked green without
        // notifying, which also records b and disables every option; -1 means the word is not
        // among the options.
        val index = words?.indexOf(cardModel.word) ?: -1

        if (index != -1) {
            val expectedView = optionsGroup.getChildAt(index) as TextView
            markOption(
                expectedView, cardModel.word, false
            )
        }
    }

    override fun reset() {
    }

    override fun getCardState(): PracticeCardState = PracticeCardState(
        cardModel.word, answeredOptions, null, 4
    )

    /**
     * The view is inflated straight into callbacks; wrapperEditText and optionsGroup both take
     * hintContainer, so the option views live in the container that hideHint re-anchors.
     */
    override fun createView(inflater: LayoutInflater): View =
        (DataBindingUtil.inflate(
            inflater, R.layout.view_word_training_choosing, callbacks, true
        ) as WordLearnBaseBinding).run {
            // The base binding's fields are named apart from the view ids (hint_cardView is
            // editFrame, edit_trainingWord_frame is hintContainer and so on).
            this@WordChoosingCardView.cardScroll = this.cardScroll
            hintViewGroup = this.editFrame
            this@WordChoosingCardView.hintContent = this.hintCardLayout
            this@WordChoosingCardView.hintScroll = this.hintScroll
            hintFirstWordView = this.cardsCountText
            secondWordView = this.firstWordText
            trainingPhotoView = expandedImage
            expandedImageView = associatedImage
            wrapperEditText = this.hintContainer
            cardView = this.wordPagerCard
            this@WordChoosingCardView.wordsLayout = this.wordsLayout
            separatorView = this.imageView
            idleView = this.closeButton
            loadingView = this.voiceHintProgress
            idleContainer = this.voiceHintLayout
            this@WordChoosingCardView.cardContent = this.rootLayout
            learnedMark = this.practiceMarks.learnedMark
            notLearnedMark = this.practiceMarks.notLearnedMark
            skipMark = this.practiceMarks.skipMark
            hintButton = this.arrowIcon
            this@WordChoosingCardView.cardsCount = this.hintText
            this@WordChoosingCardView.cardsLeftText = this.cardsLeftText
            optionsGroup = this.hintContainer
            root
        }

    override fun bindViews() {
        super.bindViews()

        secondWordView.apply {
            StorageUtils.scaleTextSize(this)
            // isReversed swaps the two texts: when false this view shows the translation and
            // hintFirstWordView the word, while the content description always names word.text.
            text = if (isReversed) cardModel.word.text else cardModel.word.translation
        }

        hintFirstWordView.apply {
            StorageUtils.scaleTextSize(this)
            text = if (isReversed) cardModel.word.translation else cardModel.word.text
            contentDescription = this@WordChoosingCardView.context.getString(R.string.word_to_learn_description, cardModel.word.text)
        }

        // Action codes match CardClickListener2's branches: 0 expanded image, 1 hint toggle, 2
        // speech log and submit, 3 expand, 4 collapse.
        trainingPhotoView.setOnClickListener(CardClickListener2(this, 0))

        wordsLayout.addOnLayoutChangeListener(WordsLayoutListener(this, 3))
        wordsLayout.setOnClickListener(CardClickListener2(this, 1))
        wordsLayout.addOnLayoutChangeListener(HintLayoutListener(this, 0))
        idleContainer?.visibility = if (!isReversed) View.VISIBLE else View.GONE
        idleView?.setOnClickListener(CardClickListener2(this, 2))

        hintButton.setOnClickListener(CardClickListener2(this, 3))
        hintContent.setOnClickListener(CardClickListener2(this, 4))

        // Old option views are removed first so binding again does not stack a second set.
        optionsGroup.removeAllViews()
        words?.forEach { word ->
            (LayoutInflater.from(context).inflate(
                R.layout.view_word_training_choosing_option, optionsGroup, false
            ) as TextView).run {
                optionsGroup.addView(this)
                text = if (isReversed) word.translation else word.text
                setOnClickListener(
                    OverflowClickListener(
                        this@WordChoosingCardView,
                        this,
                        word,
                        1
                    )
                )
                // Options picked in the saved state get their colours back. With notifyListener
                // false, the answer listeners are not called again.
                if (answeredOptions.contains(word)) {
                    markOption(this, word, false)
                }
            }
        }

        // Run after the options exist so a restored state that already holds the correct word
        // comes back locked.
        disableOptions()
    }

    /**
     * Only the scroll view and the content root change; super.setEnabled is not called.
     */
    override fun setEnabled(enabled: Boolean) {
        cardScroll.isEnabled = enabled
        cardContent.isEnabled = enabled
    }

    private fun disableOptions() {
        // A wrong pick leaves every option clickable; only once the correct word is among the
        // picks are all options disabled, and earlier wrong picks keep their red colour.
        if (answeredOptions.contains(cardModel.word)) optionsGroup.children.forEach {
            it.isEnabled = false
        }
    }

    /**
     * Does nothing outside training mode; otherwise it puts the words layout's top on the
     * wrapper's top and pins the wrapper to the card content's bottom, the reverse of
     * CardClickListener2 action 1, then leaves training mode and sets isSkipped.
     */
    fun hideHint(animate: Boolean) {
        if (!isTrainingMode) return
        (wordsLayout.layoutParams as LayoutParams).apply {
            topToTop = wrapperEditText.id
            wordsLayout.layoutParams = this
        }

        (wrapperEditText.layoutParams as LayoutParams).apply {
            topToBottom = LayoutParams.UNSET
            bottomToBottom = cardContent.id
            wrapperEditText.layoutParams = this
        }
        isTrainingMode = false
        isSkipped = true
        if (animate) {
            flashRipple()
        }
    }

    /**
     * Works only when callbacks has a RippleDrawable foreground: the ripple is put in the pressed
     * state at once and a task wrapping it is posted to callbacks' queue.
     */
    fun flashRipple() {
        (callbacks.foreground as? RippleDrawable)?.apply {
            this.setState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled))
            callbacks.post(
                DetachCheckRunnable(
                    1,
                    callbacks,
                    RunnableTask(this@apply, this@WordChoosingCardView, 19)
                )
            )
        }
    }

    private lateinit var hintFirstWordView: TextView

    fun markOption(
        view: TextView, word: Word, notifyListener: Boolean
    ) {
        // Each word is recorded once, so marking the same word again only repaints it.
        if (!answeredOptions.contains(word)) {
            answeredOptions.add(word)
        }
        if (word == cardModel.word) {
            view.setTextColor(ContextCompat.getColor(context, R.color.copyDialogGreenDark))
            view.setBackgroundResource(R.drawable.background_practicing_option_correct)
            // Listeners fire only for live picks; the restores in bindViews and recycle pass
            // false.
            if (notifyListener) {
                (firstImageListener ?: null)?.invoke()
            }
        } else {
            view.setTextColor(ContextCompat.getColor(context, R.color.error_color))
            view.setBackgroundResource(R.drawable.background_practicing_option_wrong)
            if (notifyListener) {
                (secondImageListener ?: null)?.invoke()
            }
        }
        disableOptions()
    }
}
