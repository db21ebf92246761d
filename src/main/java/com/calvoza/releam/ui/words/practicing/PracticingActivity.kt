/*
 * Runs a word practice session as a deck of cards for a topic and a word list passed in the
 * intent, then writes each word's result back through WordDao. The session is started from
 * onCreate and rebuilt from the saved bundle after recreation. getPracticeCards selects and orders
 * the words, and buildQueue turns them into PracticeCardModel entries in cardQueue. Each
 * refreshPractice call then moves the first vacant card to the head, updates the progress bar, and
 * shows that card and the next vacant one. When no vacant card is left, it saves the word results
 * and shows the statistics instead. The card result handlers, the menu and the companion helpers
 * change card state and call refreshPractice again, so cardQueue is the single state they all
 * share.
 */
package com.calvoza.releam.ui.words.practicing

import analytics.AnalyticsEvent
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import base.BaseActivity
import app.binding.PracticingBindingBase
import app.practice.card.PracticeCardView
import util.hideKeyboard
import com.calvoza.releam.R
import app.database.WordDao
import app.practice.words.AssociationCardView
import app.practice.words.ListeningTrainingCard
import app.practice.words.WordChoosingCardView
import app.practice.words.WordTrainingCardView
import app.practice.words.WordTrainingMemorizingView
import events.RepetitionPracticeStatistic
import events.StickyEvents
import app.practice.PracticeScheduler
import practice.PracticeType
import app.animation.CardResultHandler
import app.animation.FreePracticeStatisticSource
import app.animation.IntervalPracticeDialog
import app.animation.PracticeActionListener
import app.animation.PracticeActivityHost
import app.animation.PracticeDescriptionDialog
import app.animation.PracticingActivityAnimator
import app.animation.PracticingCallbacks
import app.animation.TrainingKindKeys
import app.cache.AppPreferenceManager
import app.text.SpeechManager
import statistic.PracticeStatisticBuilder
import app.tasks.RunnableTask
import app.storage2.StorageUtils
import app.practice2.CardState
import app.practice2.PracticeBucket
import app.practice2.PracticeCardModel
import app.practice2.PracticeCardState
import app.practice2.Topic
import app.practice2.Word
import java.util.ArrayList
import java.util.LinkedList
import kotlin.math.min
import kotlin.random.Random

/**
 * Shows the practice queue as a deck of [PracticeCardView]s: the current card with the next
 * one behind it. The all one by one and interval practices queue a card for each of their
 * training kinds per word.
 */
class PracticingActivity : BaseActivity(), PracticingCallbacks, PracticeActivityHost {

    /**
     * Parent section that practice relates to.
     */
    private lateinit var mParentSection: Topic

    /**
     * Type of the practice that user has chosen.
     */
    private lateinit var practiceType: PracticeType

    /**
     * Bucket that indicates the level of repeating (interval).
     */
    private var currentBucket: PracticeBucket? = null

    /**
     * Queue of cards to practice.
     */
    val cardQueue = LinkedList<PracticeCardModel>()

    /**
     * Each training-kind key is computed once, on first use, by a TrainingKindKeys built with this
     * activity and its own index. The `when` lookups in this class compare against these strings.
     */
    val allOneByOneType: String by lazy(TrainingKindKeys(this, 0))

    private val intervalTrainingType: String by lazy(TrainingKindKeys(this, 4))

    val spellingTrainingType: String by lazy(TrainingKindKeys(this, 5))

    private val listeningTrainingType: String by lazy(TrainingKindKeys(this, 3))

    private val choosingTrainingType: String by lazy(TrainingKindKeys(this, 2))

    private val wordToMemorizeTrainingType: String by lazy(TrainingKindKeys(this, 6))

    private val rememberAssociationTrainingType: String by lazy(TrainingKindKeys(this, 1))

    /**
     * One animator is reused for every progress update. refreshPractice cancels it and removes its
     * listeners before each start, so only the newest PracticingActivityAnimator receives frames.
     * It runs from 0 to 1 over 250 ms and slows down near the end.
     */
    private val progressAnimator = run {
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = 250 // milliseconds
        animator.interpolator = DecelerateInterpolator()
        animator
    }

    /**
     * Ids of the words whose cards were passed in this practice.
     */
    @JvmField
    val passedCardIds = mutableSetOf<Long>()

    /**
     * These static entry points let other classes refresh the practice or record a card's result
     * on a given activity.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Use this method to refresh card state; bit 1 of [flags] enables animation.
         */
        @JvmStatic
        fun refreshWithFlags(source: PracticingActivity, flags: Int) {
            // Only the lowest bit is read. For example, flags 3 (binary 11) animates, while flags
            // 2 (binary 10) does not. The refresh always receives a null card state, so no card
            // view restores saved input.
            val shouldAnimate = (flags and 1) != 0
            val state = null
            source.refreshPractice(shouldAnimate, state)
        }

        /**
         * Use this method to mark card as learned/not learned.
         */
        @JvmStatic
        fun setCardLearnedFlag(source: PracticingActivity, cardView: PracticeCardView, result: Boolean) {
            // The result is stored on the card's model and the word id is added to passedCardIds.
            // This helper does not move the card in the queue or refresh the deck.
            val cardModel = cardView.cardModel
            cardModel.remembered = result
            source.passedCardIds.add(cardModel.word.id)
            hideKeyboard(source)
        }
    }

    /**
     * Maps a training-kind key to its title string, or null for any key not listed. A null result
     * leaves the toolbar title unchanged and hides the stage hint in refreshPractice.
     */
    private val String.titleRes: Int?
        get() = when (this) {
            intervalTrainingType -> R.string.interval_practice
            allOneByOneType -> R.string.all_one_by_one
            spellingTrainingType -> R.string.spelling
            listeningTrainingType -> R.string.listening
            choosingTrainingType -> R.string.choose_correct_answer
            wordToMemorizeTrainingType -> R.string.remember_word_to_memorise
            rememberAssociationTrainingType -> R.string.remember_association_image
            else -> null
        }

    /**
     * A key for current train type.
     */
    val currentTrainingType: String
        get() = when (practiceType) {
            // An interval practice always uses the interval kind, whatever kind is stored in the
            // preferences. Every other practice type reads the stored kind on each access.
            PracticeType.INTERVAL -> intervalTrainingType
            else -> AppPreferenceManager.getTrainingKind(this)
        }

    private fun isTypeSwitchAvailable(trainingType: String): Boolean {
        // The kind can be switched only while the card deck is visible, and never in an interval
        // practice.
        return binding.practicingFrame.visibility == View.VISIBLE
                && trainingType != intervalTrainingType
    }

    /**
     * Current intent is used to start activity contains collection of words.
     */
    private fun hasEnoughWords(): Boolean {
        val wordListExtra = intent.getSerializableExtra("com.releam.wordPagerActivity.wordList") as ArrayList<Word>
        // Counts the full word list from the intent, not the filtered practice cards. For example,
        // a list of 3 words returns false and disables the choosing kind.
        return wordListExtra.size >= 4
    }

    /**
     * Current intent is used to start activity contains collection of words.
     */
    private fun hasAnyMarkedWord(): Boolean {
        val wordListExtra = intent.getSerializableExtra("com.releam.wordPagerActivity.wordList") as ArrayList<Word>
        // True when at least one word in the intent list has a photo, which the association kind
        // needs.
        return wordListExtra.any { it.isPhotoMissing.not() }
    }

    /**
     * Decides whether the given kind cannot run with the current words or topic. refreshPractice
     * then hides the deck instead of showing cards.
     */
    fun shouldSkipType(trainingType: String): Boolean {
        return when (trainingType) {
            rememberAssociationTrainingType ->
                if (hasAnyMarkedWord().not()) {
                    true
                } else {
                    false
                }
            choosingTrainingType ->
                if (hasEnoughWords().not()) {
                    true
                } else {
                    false
                }
            listeningTrainingType ->
                if (SpeechManager.instance.isTopicSupported(mParentSection).not()) {
                    true
                } else {
                    false
                }
            // The translation key is always skipped, whatever the words are.
            getString(R.string.training_kind_translation_key) -> {
                true
            }
            else -> {
                false
            }
        }
    }

    private fun countVacantCards(): Int {
        // Vacant cards are the ones still waiting for an answer. refreshPractice uses this count
        // for progress and for the cards-left badges.
        return cardQueue.count { it.status == CardState.VACANT }
    }

    /**
     * Moves the head card to the end of the queue with the given status.
     */
    fun setCurrentCardState(status: CardState) {
        // poll returns null on an empty queue, so nothing happens. Otherwise the queue size stays
        // the same and only the head changes.
        cardQueue.poll()?.let { practice ->
            practice.status = status
            cardQueue.add(practice)
        }
    }

    /**
     * Shows or hides the result statistics together with the finish and continue buttons.
     */
    private fun showResult(show: Boolean, statistics: FreePracticeStatisticSource?) {
        if (show) {
            // Animate result statistic appearance
            binding.resultStatisticScroll.visibility = View.VISIBLE
            binding.btnFinishPractice.visibility = View.VISIBLE

            // Alpha is reset to 0 before the fade to 1. A view that is already visible still fades
            // in again.
            binding.resultStatisticScroll.alpha = 0f
            binding.btnFinishPractice.alpha = 0f

            StorageUtils.cancelAndAnimate(binding.resultStatisticScroll)
                .alpha(1f)
            StorageUtils.cancelAndAnimate(binding.btnFinishPractice)
                .alpha(1f)

            statistics?.let { source ->
                // Bind statistics
                binding.resultStatistic.setStatistic(source)
            }

            // The result opens scrolled to its top.
            binding.resultStatisticScroll.post { binding.resultStatisticScroll.scrollTo(0, 0) }

            // getPracticeCards rebuilds the word selection from the intent. For the interval kind,
            // it also overwrites currentBucket.
            if (getPracticeCards().isEmpty()) {
                binding.btnContinuePractice.visibility = View.GONE
            } else {
                binding.btnContinuePractice.visibility = View.VISIBLE
                binding.btnContinuePractice.alpha = 0f

                StorageUtils.cancelAndAnimate(binding.btnContinuePractice)
                    .alpha(1f)
            }
        } else {
            binding.resultStatisticScroll.visibility = View.GONE
            binding.btnFinishPractice.visibility = View.GONE
            binding.btnContinuePractice.visibility = View.GONE
        }
    }

    fun buildQueue() {
        // Any earlier queue is dropped, so a rebuild also discards the answers given so far.
        cardQueue.clear()

        // Make main deck for current train type
        val words = getPracticeCards()
        if (words.isEmpty()) {
            return
        }

        // Read once for the whole deck, so every card in this build uses the same language
        // direction.
        val useFirstLang = AppPreferenceManager.getPreferences()
            .getBoolean("com.releam.AppPreferenceManager.USE_FIRST_LANGUAGE_IN_PRACTICE", false)

        when (val type = currentTrainingType) {
            // Both mixed kinds queue spelling cards, then choosing cards (only with at least 4
            // words in the intent list), then memorizing cards. Each deck is shuffled on its own,
            // so cards of one kind stay together. For example, 5 words make 15 cards, and 3 words
            // make 6.
            allOneByOneType,
            intervalTrainingType -> {
                // Make spelling deck
                words.map { Word(it) }
                    .map { PracticeCardModel(it, spellingTrainingType, useFirstLang) }
                    .apply {
                        cardQueue.addAll(shuffled())
                    }
                // Check if there is enough words to make deck with multiple answer training
                if (hasEnoughWords()) {
                    // Make choosing deck
                    words.map { Word(it) }
                        .map { PracticeCardModel(it, choosingTrainingType, useFirstLang) }
                        .apply {
                            cardQueue.addAll(shuffled())
                        }
                }
                // Make memorization deck (in one by one mode shuffle decks for each training)
                words.map { Word(it) }
                    .map { PracticeCardModel(it, wordToMemorizeTrainingType, useFirstLang) }
                    .apply {
                        cardQueue.addAll(shuffled())
                    }
            }
            else -> {
                // A single kind makes one card per word, in the order getPracticeCards returned,
                // without shuffling.
                words.map { Word(it) }
                    .map { PracticeCardModel(it, type, useFirstLang) }
                    .apply {
                        cardQueue.addAll(this)
                    }
            }
        }
    }

    private fun showPracticeSelection(afterUser: Boolean) {
        // The kind selection dialog is never offered during an interval practice.
        if (currentTrainingType == intervalTrainingType) {
            return
        }

        hideKeyboard(this)

        // Focus is cleared from the card's answer field so that it does not take input behind the
        // dialog.
        val cardEditor: EditText? = binding.practicingFrame
            .currentCardView
            ?.findViewById(R.id.edt_trainingWord)
        cardEditor?.clearFocus()

        // Passes the dialog the same checks that shouldSkipType uses, so it can tell which kinds
        // are possible. afterUser tells it whether the user opened it from the menu.
        PracticeDescriptionDialog.show(
            hasEnoughWords(),
            hasAnyMarkedWord(),
            SpeechManager.instance.isTopicSupported(mParentSection),
            false,
            mParentSection.language,
            afterUser,
            supportFragmentManager
        )
    }

    /**
     * Main function of the activity, that refresh practice progress. It performs deck cards
     * and refresh visual widgets.
     */
    private fun refreshPractice(animate: Boolean, cardState: PracticeCardState?) {
        // The getter is read once, so the whole refresh works with one kind even if the preference
        // changes meanwhile.
        val currentTrainingType = this.currentTrainingType
        currentTrainingType.titleRes?.let { titleRes ->
            binding.toolbar.setTitle(titleRes)
        }

        // Progress is the answered share of the queue. For example, with 10 cards of which 4 are
        // vacant, 100 * (1 - 4 / 10) gives 60, which the animator reaches from the bar's current
        // value.
        val totalCount = cardQueue.size
        if (totalCount != 0) {
            val progress = (100 * (1 - countVacantCards().toFloat() / totalCount)).toInt()
            val currentMainProgress = binding.progressIndicator.progress

            progressAnimator.cancel()
            progressAnimator.removeAllUpdateListeners()
            progressAnimator.removeAllListeners()
            val action = PracticingActivityAnimator(this, currentMainProgress, progress)
            progressAnimator.addUpdateListener(action)
            progressAnimator.start()
        }

        // An impossible kind hides both the deck and the result and logs a forced change. It
        // returns before any card or word is touched.
        val shouldSkip = shouldSkipType(currentTrainingType)
        if (shouldSkip) {
            binding.practicingFrame.visibility = View.GONE
            showResult(false, null)
            StorageUtils.logEvent(AnalyticsEvent.FORCE_CHANGE_PRACTICE, null)
            return
        }

        // Prepare the answer options of the choosing cards from the words of the intent
        cardQueue
            .forEach { practice ->
                if (practice.trainingType != choosingTrainingType) {
                    // Only choosing cards keep answer options, and every other card's options are
                    // cleared on each refresh.
                    practice.options = null
                } else {
                    // Existing options are kept, so a choosing card keeps the same choices across
                    // refreshes and restored state.
                    if (practice.options == null) {
                        val wordListExtra: ArrayList<Word> =
                            intent.getSerializableExtra("com.releam.wordPagerActivity.wordList") as ArrayList<Word>
                        // With fewer than 4 words in the intent list, a choosing card gets no
                        // options at all.
                        if (wordListExtra.size < 4) {
                            practice.options = null
                        } else {
                            // Because both bounds are 4, the count is always 4. Four random words
                            // are taken from the shuffled intent list.
                            val new = wordListExtra.size.coerceIn(4, 4)
                                .let {
                                    wordListExtra
                                        .shuffled()
                                        .take(it)
                                        .toMutableList()
                                }
                            // If the card's own word was not drawn, it replaces one of the 4 drawn
                            // words at a random index from 0 to 3. The correct answer is therefore
                            // always among the options.
                            if (new.contains(practice.word).not()) {
                                val replacementIndex: Int = Random.nextInt(new.size)
                                new[replacementIndex] = practice.word
                            }

                            val options = ArrayList(new)
                            practice.options = options
                        }
                    }
                }
            }

        // The deck's visibility is recorded before the refresh so the menu is rebuilt only when it
        // changes.
        val wasCardViewVisible = binding.practicingFrame.visibility == View.VISIBLE

        // Rotate the queue until a vacant card is at its head
        var headCard: PracticeCardModel? = null
        // Rotates the queue until a vacant card is at the head. Each non-vacant card goes to the
        // end with its own status unchanged. If no card is vacant, after size steps the queue is
        // back in its starting order and headCard stays null.
        for (i in 0 until cardQueue.size) {
            if (cardQueue[0].status == CardState.VACANT) {
                headCard = cardQueue[0]
                break
            }
            // Moves the head card to the tail; its status is unchanged.
            setCurrentCardState(cardQueue[0].status)
        }

        // The next card is the first vacant card in queue order other than the head. With only one
        // vacant card left, it is null and only one card view is shown.
        val usingCards =
            headCard.let { nextCard ->
                if (nextCard != null) {
                    val nextNextCard =
                        cardQueue
                            .firstOrNull { practice ->
                                practice.status == CardState.VACANT && practice != nextCard
                            }
                    nextCard to nextNextCard
                } else {
                    null to null
                }
            }

        val currentCardToUse = usingCards.first
        val nextCardToUse = usingCards.second

        // No vacant card means the practice is over. Results are saved and the statistics are
        // shown instead of the deck.
        if (currentCardToUse == null) {
            // Reset the main training frame
            binding.practicingFrame.reset()
            binding.practicingFrame.visibility = View.GONE
            val statisticSource: FreePracticeStatisticSource
            // An interval practice advances each word's stage. Any other practice sets the learned
            // flag directly.
            if (intervalTrainingType == currentTrainingType) {
                // Use set since in interval training one word can create several cards
                // but the result of the word has to be handled only once
                val words = cardQueue.map { it.word }
                    .toSet()
                    .map { Word(it) }
                words.forEach { word ->
                    // When there is no practice cards for this word just regard the word
                    // as remembered
                    val remembered =
                        cardQueue
                            .filter { it.word == word }
                            .all { it.remembered }
                    // A remembered word moves to the next interval stage unless it is
                    // already at the last one
                    if (remembered) {
                        // A remembered word gains one stage and gets a new practice time. For
                        // example, a word one stage below INTERVALS.size reaches INTERVALS.size
                        // here and is marked learned in the loop below. A word already at
                        // INTERVALS.size keeps its stage and its old practice time.
                        if (word.priority != PracticeScheduler.INTERVALS.size) {
                            word.priority++
                            word.lastPracticed = System.currentTimeMillis()
                        }
                    }
                    // A word without a photo name may have been read before its image task stored
                    // the name; saved without a photo, the update keeps the stored name.
                    if (word.isPhotoMissing) word.photo = null
                    WordDao.updateWord(word)
                }

                // The statistics are built from the full queue after the stages are saved and
                // before the learned flags change. The bucket number is shown one-based, so a
                // missing bucket gives 1.
                statisticSource = PracticeStatisticBuilder.build(cardQueue, practiceType, (currentBucket?.number ?: 0) + 1)

                // The learned flag follows the stage that was just saved. Only a word whose flag
                // changes is written a second time.
                words.forEach { word ->
                    // A word at the last interval stage is learned
                    val remembered = word.priority == PracticeScheduler.INTERVALS.size
                    if (remembered != word.learned) {
                        word.learned = remembered
                        WordDao.updateWord(word)
                    }
                }
            } else {
                // Outside interval practice, only words whose learned flag changes are written.
                cardQueue.map { it.word }
                    // Use set since one word can create several cards but the result
                    // of the word has to be handled only once
                    .toSet()
                    .map { Word(it) }
                    .forEach { word ->
                        // When there is no practice cards for this word just regard the word
                        // as remembered
                        val remembered =
                            cardQueue
                                .filter { it.word == word }
                                .all { it.remembered }
                        // A word whose result matches its stored flag keeps its stage and practice
                        // time.
                        if (remembered != word.learned) {
                            word.learned = remembered
                            // A learned word gets the last interval stage, a not learned
                            // one the first stage
                            word.priority = if (remembered) {
                                // A learned word is set to the last stage, the same value that
                                // counts as learned in interval practice.
                                PracticeScheduler.INTERVALS.size
                            } else {
                                0
                            }
                            // The practice time is reset to 0 in both cases, so interval
                            // scheduling starts again for this word.
                            word.lastPracticed = 0
                            // As above, a photo without a name does not clear the stored one
                            if (word.isPhotoMissing) word.photo = null
                            WordDao.updateWord(word)
                        }
                    }

                statisticSource = PracticeStatisticBuilder.build(cardQueue, practiceType, (currentBucket?.number ?: 0) + 1)
            }

            showResult(true, statisticSource)
        } else {
            // While a vacant card remains, the result panel stays hidden and the deck is shown.
            binding.practicingFrame.visibility = View.VISIBLE
            showResult(false, null)

            // Define which views need to use
            // Switch view model first if it needed
            val currentCardViewWord = binding.practicingFrame.currentCardView?.cardModel?.word
            // The current card view is rebuilt only when it shows a different word. A refresh
            // after an answer that leaves the same word at the head keeps the existing view and
            // its input.
            if (currentCardViewWord != currentCardToUse.word) {
                // Setting data to current card view
                binding.practicingFrame.reset()
                // A saved card state is applied only to the card for the word it was saved from. A
                // new head word starts with a fresh view.
                val pendingState = when {
                    cardState?.word == currentCardToUse.word -> cardState
                    else -> null
                }
                addCardView(currentCardToUse, currentTrainingType, animate, pendingState)
            }
            // The view behind the current card is added only when it shows a different word.
            // Nothing is added when no next card exists.
            nextCardToUse?.let { card ->
                val nextCardViewWord = binding.practicingFrame.nextCardView?.cardModel?.word
                if (nextCardViewWord != card.word) {
                    // Setting data to next card view
                    addCardView(card, currentTrainingType, animate, null)
                }
            }

            // Counts the vacant cards beyond the two that have views. For example, 7 vacant cards
            // give 5, and a single vacant card gives -1.
            val emptyCardsCount = countVacantCards() - 2
            binding.practicingFrame.setEmptyCardCount(emptyCardsCount)

            // Set card badges
            if (binding.practicingFrame.currentCardView?.cardModel?.word == currentCardToUse.word) {
                // The current card shows all vacant cards including itself, and the next card
                // shows one fewer, never below 0. For example, 3 vacant cards show 3 and 2.
                val cardsLeft = countVacantCards()
                binding.practicingFrame.currentCardView?.setCardsLeft(cardsLeft)
                nextCardToUse?.let {
                    if (binding.practicingFrame.nextCardView?.cardModel?.word == it.word) {
                        binding.practicingFrame.nextCardView?.setCardsLeft((cardsLeft - 1).coerceAtLeast(0))
                    }
                }
            }
        }

        // The shuffle and kind menu items depend on the deck's visibility, so the menu is rebuilt
        // when it changes.
        if (wasCardViewVisible != (binding.practicingFrame.visibility == View.VISIBLE)) {
            invalidateOptionsMenu()
        }

        // Show hints for the user what part of the procedure is now
        if (currentTrainingType != allOneByOneType && currentTrainingType != intervalTrainingType) {
            // The stage hint appears only for the mixed kinds, which combine several card kinds in
            // one queue.
            binding.llStage.visibility = View.GONE
        } else {
            // The hint takes its title from the shown card's own kind. Without a card view, or for
            // an unmapped kind, the space stays reserved but empty.
            val trainingType = binding.practicingFrame.currentCardView?.trainingType
            if (trainingType == null) {
                binding.llStage.visibility = View.INVISIBLE
            } else {
                trainingType.titleRes.let { titleRes ->
                    if (titleRes == null) {
                        binding.llStage.visibility = View.INVISIBLE
                    } else {
                        // The lowercased title is also what the next comparison uses, so a hint is
                        // animated only when the stage really changes.
                        val title = getString(titleRes).lowercase()
                        binding.llStage.visibility = View.VISIBLE
                        // When the stage changes, the old text slides up by the view's height over
                        // 200 ms. The end action receives the new title. Text is set directly on
                        // first use, when the view is empty.
                        if (binding.tvStage.text.isNotEmpty() && binding.tvStage.text.toString() != title) {
                            val duration: Long = 200
                            StorageUtils.cancelAndAnimate(binding.tvStage)
                                .setDuration(duration)
                                .translationY(-binding.tvStage.height.toFloat())
                                .withEndAction(RunnableTask(binding.tvStage, title, 17))
                        } else {
                            binding.tvStage.text = title
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The topic and practice type must be present in the intent, because the casts fail on a
        // missing or wrong extra.
        mParentSection = intent.getSerializableExtra("com.releam.wordPagerActivity.sectionId") as Topic
        practiceType = intent.getSerializableExtra("com.releam.wordPagerActivity.type") as PracticeType

        // Passed word ids survive recreation through the bundle and start empty on a fresh launch.
        passedCardIds.addAll(
            savedInstanceState
                ?.getLongArray("com.calvoza.releam.ui.words.training.PASSED_CARD_IDS")
                ?.toList()
                ?: emptyList()
        )

        // Only a fresh launch builds a new queue and shows an opening dialog. After recreation,
        // the saved queue keeps every answer given so far.
        if (savedInstanceState == null) {
            buildQueue()

            // Interval practice opens its own dialog with the bucket that buildQueue just set
            // through getPracticeCards. Other types open the kind selection, marked as not started
            // by the user.
            if (practiceType == PracticeType.INTERVAL) {
                IntervalPracticeDialog.show(
                    hasEnoughWords(),
                    mParentSection.id,
                    (currentBucket?.number ?: 0) + 1,
                    mParentSection.language,
                    supportFragmentManager
                )
            } else {
                showPracticeSelection(false)
            }
        } else {
            // The queue is cleared before the saved copy is added, so its cards are never doubled.
            cardQueue.clear()

            val cardQueue = savedInstanceState.getSerializable("com.calvoza.releam.ui.words.training.wordsQueue") as ArrayList<PracticeCardModel>
            this.cardQueue.addAll(cardQueue)
        }

        // The saved input of the card that was shown, or null on a fresh launch or when no card
        // was shown.
        val cardState =
            savedInstanceState
                ?.getSerializable("com.calvoza.releam.ui.words.training.currentCardState") as? PracticeCardState

        binding.toolbar.setTitle(R.string.training_activity_title)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Set click listener for 'FINISH PRACTICING' button
        binding.btnFinishPractice.setOnClickListener(PracticeActionListener(this, DEFAULT_INDEX))

        // Autosave is switched on before the handlers are set and the first cards are added.
        binding.practicingFrame.autoMoveCardAwayEnabled = true

        // Set click listener for 'CONTINUE PRACTICING' button
        binding.btnContinuePractice.setOnClickListener(PracticeActionListener(this, 1))

        // Main part of setup, bind result handlers to the deck
        binding.practicingFrame.apply {
            // Each outcome of a card (learned, not learned or skipped) gets its own handler, told
            // apart by the number passed with this activity.
            onCardLearnedCallback = CardResultHandler(this@PracticingActivity, 1)
            onCardNotLearnedCallback = CardResultHandler(this@PracticingActivity, 2)
            onCardSkippedCallback = CardResultHandler(this@PracticingActivity, 3)
        }

        val shouldAnimate = false
        // The first refresh never animates, and it gets the restored card state so the matching
        // card view can restore its input.
        refreshPractice(shouldAnimate, cardState)

        // Remember when the section was practiced
        mParentSection.updatedTime = System.currentTimeMillis()
        // The topic's time is set and saved on every creation, including after recreation.
        WordDao.updateSection(mParentSection)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_practicing, menu)
        val trainingType = currentTrainingType
        // Shuffling is offered only while cards are shown and only for a single kind. The mixed
        // kinds keep their decks grouped.
        if (menu.findItem(R.id.training_shuffle) != null) {
            menu.findItem(R.id.training_shuffle).isVisible =
                binding.practicingFrame.visibility == View.VISIBLE
                    && trainingType != allOneByOneType
                    && trainingType != intervalTrainingType
        }
        if (menu.findItem(R.id.training_submenu_kind) != null) {
            // The same rule as isTypeSwitchAvailable decides whether the kind submenu is shown.
            menu.findItem(R.id.training_submenu_kind).isVisible = isTypeSwitchAvailable(trainingType)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val returnValue: Boolean
        when (id) {
            R.id.training_submenu_kind -> {
                showPracticeSelection(true)
                StorageUtils.logEvent(AnalyticsEvent.OPEN_PRACTICE_SELECTION, null)
                returnValue = true
            }
            R.id.training_shuffle -> {
                // Shuffling mixes answered and vacant cards. The refresh below then rotates the
                // first vacant card in the new order to the head.
                cardQueue.shuffle()
                // Flags 3 have the lowest bit set, so the shuffled cards appear with animation.
                refreshWithFlags(this, 3)
                StorageUtils.logEvent(AnalyticsEvent.SHUFFLE_PRACTICE, null)
                returnValue = true
            }
            // The up button only closes the activity and does not save any results.
            android.R.id.home -> {
                finish()
                returnValue = true
            }
            else -> {
                returnValue = super.onOptionsItemSelected(item)
            }
        }

        return returnValue
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The queue is copied into an ArrayList so it can be stored as a Serializable with each
        // card's status and options.
        outState.putSerializable("com.calvoza.releam.ui.words.training.wordsQueue", ArrayList(cardQueue))
        val state = binding.practicingFrame.currentCardView?.cardState
        // Stores the state of the card in front, or null when no card is shown. onCreate restores
        // it only for the same word.
        outState.putSerializable("com.calvoza.releam.ui.words.training.currentCardState", state)
        outState.putLongArray(
            "com.calvoza.releam.ui.words.training.PASSED_CARD_IDS",
            passedCardIds.toLongArray(),
        )
    }

    override fun onStart() {
        super.onStart()
        // On each start, posts a sticky event that tells whether the kind can be switched right
        // now.
        StickyEvents.postSticky(RepetitionPracticeStatistic(isTypeSwitchAvailable(currentTrainingType)))
    }

    override fun onStop() {
        super.onStop()
        // Speech is stopped and the keyboard is hidden so that neither continues while the
        // activity is not visible.
        SpeechManager.instance.stop()
        hideKeyboard(this)
        // end jumps the progress animation to its final value instead of leaving it part way.
        progressAnimator.end()
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_practice, null, false)
    }

    override val binding: PracticingBindingBase
        get() = super.binding as PracticingBindingBase

    /**
     * Simply performs a card model binding to the view and store it to the view. It prepares the
     * card view to start practice it.
     */
    private fun addCardView(
        cardModel: PracticeCardModel,
        trainingType: String,
        practiceWithAnimation: Boolean,
        cardState: PracticeCardState?
    ) {
        // A new view is created for each card, and the deck frame takes ownership of it through
        // addCard.
        val cardView = PracticeCardView(this)
        // The delegate depends on the card's own training kind
        val cardTrainingType = cardModel.trainingType
        cardView.trainingType = cardTrainingType
        val context = cardView.context
        val useFirstLanguage = cardModel.useFirstLanguage
        // The delegate follows the card's own kind, not the session's kind. In a mixed session,
        // each card gets its own spelling, choosing or memorizing view. Any key not listed throws
        // IllegalArgumentException.
        cardView.delegate = when (cardTrainingType) {
            context.getString(R.string.training_kind_spelling_key) ->
                WordTrainingCardView(context, cardView, useFirstLanguage)
            context.getString(R.string.training_kind_listening_key) ->
                ListeningTrainingCard(context, cardView)
            context.getString(R.string.training_kind_studied_word_key) ->
                WordTrainingMemorizingView(context, cardView, useFirstLanguage)
            context.getString(R.string.training_kind_translation_key) ->
                WordTrainingMemorizingView(context, cardView, true)
            context.getString(R.string.training_kind_association_key) ->
                AssociationCardView(context, cardView)
            context.getString(R.string.training_kind_choosing_key) ->
                WordChoosingCardView(context, cardView, useFirstLanguage)
            else -> throw IllegalArgumentException("Unknown training type")
        }
        // Binds the card to the topic before the mark labels are set and before it is added to the
        // deck.
        cardView.bind(cardModel, mParentSection, cardState)

        // The mark labels follow the session's kind. Mixed kinds ask whether a word is remembered,
        // and single kinds ask whether it is learned.
        if (trainingType != allOneByOneType && trainingType != intervalTrainingType) {
            cardView.delegate.learnedMark.setText(R.string.word_list_learned)
            cardView.delegate.notLearnedMark.setText(R.string.word_list_not_learned)
        } else {
            cardView.delegate.learnedMark.setText(R.string.remember)
            cardView.delegate.notLearnedMark.setText(R.string.not_remember)
        }

        // The animation flag comes from refreshPractice, so the first cards after onCreate appear
        // without animation.
        binding.practicingFrame.addCard(cardView, practiceWithAnimation)
    }

    /**
     * Prepares cards that are used for practice.
     */
    private fun getPracticeCards(): List<Word> {
        // Words are always read from the intent, so every rebuild starts from the same list.
        val words = intent.getSerializableExtra("com.releam.wordPagerActivity.wordList") as ArrayList<Word>

        // The word the practice was started from comes first
        val clickedWord: Word = intent.getSerializableExtra("com.releam.wordPagerActivity.word") as Word
        val trainingType = currentTrainingType

        // The list is rotated to start at the clicked word. For example, with words a, b, c and d
        // and c clicked, the order becomes c, d, a, b. A clicked word that is not in the list
        // leaves the order as it is.
        val currentIndex = words.indexOf(clickedWord)
        val workingWords = if (currentIndex >= 0 && currentIndex < words.size) {
            val firstPart = words.subList(currentIndex, words.size)
            val secondPart = words.subList(0, currentIndex)
            (firstPart + secondPart).toList()
        } else {
            words
        }

        // The association kind drops words without a photo. For other kinds, every word is kept.
        val cards = workingWords
            .filter { word ->
                // Choose having associations words if active training is interested in
                val filterAssociations =
                    trainingType == rememberAssociationTrainingType && word.isPhotoMissing
                !filterAssociations
            }

        // Words for which the CardResultHandler check returns false come before those for which it
        // returns true.
        val newQueue = cards
            .toMutableList()

        // sortBy is stable, so the rotation that puts the clicked word first only decides the
        // order among words that the comparator ranks as equal.
        newQueue.sortBy { CardResultHandler(this, 0).invoke(it) as Boolean }

        // The interval bucket is found from the sorted words before the card limit cuts the list.
        if (trainingType == intervalTrainingType) {
            val currentBucket = PracticeScheduler.findIntervalForLevel(newQueue)
            this.currentBucket = currentBucket
        }

        // An empty selection returns early, and buildQueue then leaves the queue empty.
        if (newQueue.isEmpty()) {
            return emptyList()
        }

        // The card limit applies only when its switch is on. The interval and other practices each
        // have their own switch and count.
        val numberOfCards =
            if (currentTrainingType == intervalTrainingType) {
                if (AppPreferenceManager.getPreferences().getBoolean("com.releam.AppPreferenceManager.LIMIT_CARDS_IN_INTERVAL_PRACTICE_ALLOWED", false).not()) {
                    Int.MAX_VALUE
                } else {
                    // A missing count reads as -1 and is raised to the resource minimum. The
                    // stored value is also kept within the resource range.
                    AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.NUMBER_OF_CARDS_IN_INTERVAL_PRACTICE", -1)
                        .coerceIn(
                            resources.getInteger(R.integer.practicing_cards_number_min),
                            resources.getInteger(R.integer.practicing_cards_number_max)
                        )
                }
            } else {
                if (AppPreferenceManager.getPreferences().getBoolean("com.releam.AppPreferenceManager.LIMIT_CARDS_IN_PRACTICE_ALLOWED", false).not()) {
                    Int.MAX_VALUE
                } else {
                    AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.NUMBER_OF_CARDS_IN_PRACTICE", -1)
                        .coerceIn(
                            resources.getInteger(R.integer.practicing_cards_number_min),
                            resources.getInteger(R.integer.practicing_cards_number_max)
                        )
                }
            }

        // Takes the first words up to the limit. For example, a limit of 5 with 3 words gives
        // 0..2, and with no limit the whole list is kept.
        val indices = 0..min(numberOfCards - 1, newQueue.size - 1)
        val practiceCards = if (indices.isEmpty().not()) {
            newQueue
                .slice(indices)
        } else {
            emptyList()
        }
        return practiceCards
    }
}
