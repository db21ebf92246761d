/*
 * Quick-entry screen for adding word cards, prefilled with any text passed through
 * EXTRA_PROCESS_TEXT. onCreate fills a TopicAdapter, either from saved state or from every WordDao
 * section. It then restores the chosen topic from saved state or a stored preference id, and
 * restores the count of saved cards. The action and one-more buttons appear and disappear by
 * scaling between 0 and 1. Screen changes on cardView run through runCardsTransition, and back
 * presses step back through the done view and the topic list. exitWithAnimation fades the window
 * out before finishing.
 */
package com.calvoza.releam.instant

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import base.BaseActivity
import app.binding.TopicsWordBindingBase
import app.cache.AppPreferenceManager
import com.calvoza.releam.R
import app.database.WordDao
import app.instant.CardClickHandler
import app.instant.CardViewUpdater
import app.instant.InstantWordCardAction
import app.instant.InstantWordCardCallback
import app.instant.LanguageHintCallback
import app.instant.SaveImageCallback
import app.instant.SaveResultCallback
import app.instant.TaggedValue
import app.instant.TransitionEndCallback
import app.instant.VisibilityAnimationCallback
import app.practice2.Topic
import app.eventloop.DatabaseHolder.setupWindow
import app.storage2.StorageUtils
import app.text.AddTopicAction
import app.topic.TopicAdapter
import app.topic.WindowInsetsHandler
import util.showKeyboard

class InstantWordCardActivity : BaseActivity() {

    companion object {
        /**
         * Bundle keys written in onSaveInstanceState and read back in onCreate when the activity
         * is recreated.
         */
        private const val SECTIONS_TAG = "SECTIONS_TAG"
        private const val SELECTED_TOPIC_TAG = "SELECTED_TOPIC_TAG"
        private const val CARDS_SAVED_COUNTER = "CARDS_SAVED_COUNTER"
        /**
         * Starting value of savedCardCount; the one-more label shows count + 1, so a fresh screen
         * reads "+1".
         */
        const val initialCount = 0
    }

    /**
     * Cards saved in this session; showDoneState increments it and it survives recreation under
     * CARDS_SAVED_COUNTER.
     */
    @JvmField var savedCardCount = initialCount
    /**
     * True only when non-empty EXTRA_PROCESS_TEXT arrived; setOneMoreEnabled then keeps the
     * one-more button disabled.
     */
    private var fromProcessText: Boolean = false
    /**
     * Assigned in onCreate; onSaveInstanceState also reads it, so it must be set before any state
     * save.
     */
    lateinit var adapter: TopicAdapter

    private val callback = SaveImageCallback(this, true)

    /**
     * Inflated with no parent; binding casts the result to TopicsWordBindingBase, so this layout
     * must produce that type or the cast throws.
     */
    override fun createBinding(): ViewDataBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.activity_process_text_small, null, false)

    override val binding: TopicsWordBindingBase get() = super.binding as TopicsWordBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow(window)
        // A missing extra gives null; null or "" leaves fromProcessText false, and an empty string
        // still reaches editFirstWord as "".
        val textExtra = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
        fromProcessText = !textExtra.isNullOrEmpty()

        val destination = textExtra?.toString()

        binding.addOrEditWordView.editFirstWord = destination
        // Starts disabled so that the first setActionEnabled(true) sees a change and plays the
        // scale-in animation.
        binding.action.isEnabled = false
        binding.action.setOnClickListener(CardClickHandler(this, 0))
        binding.flCard.setOnClickListener(CardClickHandler(this, 1))
        binding.addOrEditWordView.onOpenActivityCallback = LanguageHintCallback(this, 0)
        binding.addOrEditWordView.onSendResultCallback = SaveResultCallback(this, 0)
        binding.addOrEditWordView.onSaveEnabledCallback = InstantWordCardCallback(this, 0)
        binding.addOrEditWordView.onClose = InstantWordCardAction(this, 3)

        binding.addOrEditWordView.hasHintText = false
        binding.addOrEditWordView.showOnlyBaseViewFirst = true
        binding.addOrEditWordView.allowChangeTopic = true
        binding.addOrEditWordView.onChangeTopicCallback = InstantWordCardAction(this, 4)
        binding.addOrEditWordView.onShowNgramsCallback = InstantWordCardCallback(this, 1)
        binding.addOrEditWordView.onAnimateImageButtons = VisibilityAnimationCallback(this, 0)
        binding.addOrEditWordView.setupViews(lifecycle)

        // animate() returns each view's single ViewPropertyAnimator, so this 150 ms duration
        // applies to later animations on these views.
        binding.addOrEditWordView.animate().setDuration(150)
        binding.flContent.animate().setDuration(150)
        binding.topicsList.animate().setDuration(150)
        binding.action.animate().setDuration(150)
        binding.oneMore.animate().setDuration(150)
        binding.tvDone.animate().setDuration(150)

        adapter = TopicAdapter(1)
            .also { it.callback = TaggedValue(this, 0) }

        // On recreation the adapter restores its own bundle; on a fresh start it loads data and
        // builds items from all WordDao sections.
        if (savedInstanceState != null) {
            val bundle = savedInstanceState.getBundle(SECTIONS_TAG)
            adapter.restoreState(bundle)
        } else {
            adapter.loadData()
            val sections = WordDao.getAllSections().toList()
            adapter.buildItems(sections)
        }

        binding.topicsList.adapter = adapter

        // After recreation the serialized Topic is used and may be null. Otherwise the stored id
        // is looked up, where -1 means none. For example, stored id 7 matches the AddTopicAction
        // whose topic.id is 7, and no match yields null.
        val selectedSection = if (savedInstanceState != null) {
            val section = savedInstanceState.getSerializable(SELECTED_TOPIC_TAG) as Topic?
            section
        } else {
            val lastId = AppPreferenceManager.getPreferences()
                .getInt("com.releam.AppPreferenceManager.SELECTED_TOPIC_FOR_QUICK_CARDS", -1)
            if (lastId != -1) {
                val section = adapter.getItems()
                    .filterIsInstance<AddTopicAction>()
                    .map { it.topic }
                    .find { it.id == lastId }
                section
            } else {
                null
            }
        }

        // With no topic found, the edit view keeps its default section and is not reset here.
        if (selectedSection != null) {
            binding.addOrEditWordView.section = selectedSection
            binding.addOrEditWordView.resetState()
        }

        // getInt falls back to 0 if the key is absent.
        savedCardCount = if (savedInstanceState != null) {
            savedInstanceState.getInt(CARDS_SAVED_COUNTER)
        } else {
            initialCount
        }

        binding.oneMore.setOnClickListener(CardClickHandler(this, 2))
        // Set only here; for example, after two saved cards a recreated screen shows "+3".
        binding.oneMore.text = "+${savedCardCount + 1}"

        val inset = WindowInsetsHandler(InstantWordCardAction(this, 2), 3)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, inset)
    }

    /**
     * Saves the adapter state, the currently selected Topic (Serializable) and the counter,
     * matching the three reads in onCreate.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(SECTIONS_TAG, adapter.saveState())
        outState.putSerializable(SELECTED_TOPIC_TAG, binding.addOrEditWordView.section)
        outState.putInt(CARDS_SAVED_COUNTER, savedCardCount)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, so the form is cleared and the keyboard raised
        // on the first word field each time.
        binding.addOrEditWordView.resetState()
        val editText = binding.addOrEditWordView.mFirstWordEditText
        showKeyboard(editText)
    }

    /**
     * Results go only to addOrEditWordView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        binding.addOrEditWordView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Plays in order: fade out 150 ms, bounds change 300 ms, fade in 150 ms, about 600 ms in
     * total, with callback wrapped in TransitionEndCallback. beginDelayedTransition animates only
     * changes made to cardView's subtree after this call, so callers change visibility right after
     * calling it.
     */
    fun runCardsTransition(callback: (() -> Unit)?) {
        val recyclerView = binding.cardView
        val transitionSet = TransitionSet()

        transitionSet.setOrdering(TransitionSet.ORDERING_SEQUENTIAL)

        transitionSet.addTransition(Fade(Fade.OUT).setDuration(150))
        transitionSet.addTransition(ChangeBounds().setDuration(150 * 2))
        transitionSet.addTransition(Fade(Fade.IN).setDuration(150))

        transitionSet.addListener(TransitionEndCallback(callback, 0))

        TransitionManager.beginDelayedTransition(recyclerView, transitionSet)
    }

    fun hideProgress() {
        val editView = binding.addOrEditWordView
        editView.isEnabled = true
        binding.progress.setVisibility(View.GONE)
        binding.action.setVisibility(View.VISIBLE)
    }

    /**
     * Increments the counter before hiding both buttons. It then fades tvDone in and the edit view
     * out, both at once; setStartDelay(0) clears any delay left from earlier animations.
     */
    fun showDoneState() {
        savedCardCount++
        setActionEnabled(false)
        setOneMoreEnabled(false)

        val progressBar = binding.tvDone
        StorageUtils.cancelAndAnimate(progressBar)
            .setStartDelay(0)
            .alpha(1f)
            .withStartAction(CardViewUpdater(this, 4))

        val imageLoader = binding.addOrEditWordView
        StorageUtils.cancelAndAnimate(imageLoader)
            .setStartDelay(0)
            .alpha(0f)
            .withEndAction(CardViewUpdater(this, 5))
    }

    /**
     * The transition starts first so that the following visibility swap is animated.
     */
    fun hideDoneView() {
        setActionEnabled(false)
        setOneMoreEnabled(false)
        runCardsTransition(InstantWordCardAction(this, 0))

        binding.flContent.setVisibility(View.GONE)
        binding.addOrEditWordView.visibility = View.VISIBLE
    }

    fun hideTopicsList() {
        setActionEnabled(false)
        setOneMoreEnabled(false)
        runCardsTransition(InstantWordCardAction(this, 1))

        binding.topicsList.visibility = View.GONE
        binding.addOrEditWordView.visibility = View.VISIBLE
    }

    /**
     * Sizes the topic list to fill the root minus its vertical padding and cardView's vertical
     * margins. For example, 1000 − (50 + 30) − (16 + 16) = 888. It does nothing while the list is
     * hidden. The cast throws if cardView's params lack margins.
     */
    fun resizeTopicsList() {
        val recyclerView = binding.topicsList
        if (recyclerView.visibility != View.VISIBLE) {
            return
        }
        val container = binding.root
        val contentView = binding.cardView
        val layoutParams = contentView.layoutParams as ViewGroup.MarginLayoutParams
        val height = container.height - container.paddingTop - container.paddingBottom
        val constraints = layoutParams.topMargin + layoutParams.bottomMargin
        val targetHeight = height - constraints

        val targetParams = recyclerView.layoutParams
        // Reassigns layoutParams only on change, avoiding a new layout request on every call.
        if (targetParams.height != targetHeight) {
            targetParams.height = targetHeight
            recyclerView.layoutParams = targetParams
        }
    }

    /**
     * Back is ignored while progress shows. Otherwise each press undoes one state: the done view
     * first, then the topic list, else the photo is discarded. super is never called here.
     */
    override fun onBackPressed() {
        if (binding.progress.visibility == View.VISIBLE) {
            return
        }

        when {
            binding.flContent.visibility == View.VISIBLE -> hideDoneView()
            binding.topicsList.visibility == View.VISIBLE -> hideTopicsList()
            else -> {
                binding.addOrEditWordView.discardPhoto()
            }
        }
    }

    fun setOneMoreEnabled(newEnabled: Boolean) {
        var destination = newEnabled
        // when started with selected text, the "one more" button stays disabled
        if (fromProcessText) {
            destination = false
        }

        // Animates only on an actual change, so repeated calls with the same value do nothing.
        if (binding.oneMore.isEnabled != destination) {
            binding.oneMore.isEnabled = destination
            if (destination) {
                StorageUtils.cancelAndAnimate(binding.oneMore)
                    .scaleX(1f)
                    .scaleY(1f)
                    .withStartAction(CardViewUpdater(this, 2))
            } else {
                StorageUtils.cancelAndAnimate(binding.oneMore)
                    .scaleX(0f)
                    .scaleY(0f)
                    .withEndAction(CardViewUpdater(this, 3))
            }
        }
    }

    fun setActionEnabled(z: Boolean) {
        // Same pattern as setOneMoreEnabled: an unchanged state is skipped, and enabling scales to
        // 1 while disabling scales to 0.
        if (binding.action.isEnabled != z) {
            binding.action.isEnabled = z
            if (z) {
                StorageUtils.cancelAndAnimate(binding.action)
                    .scaleX(1f)
                    .scaleY(1f)
                    .withStartAction(CardViewUpdater(this, 0))
            } else {
                StorageUtils.cancelAndAnimate(binding.action)
                    .scaleX(0f)
                    .scaleY(0f)
                    .withEndAction(CardViewUpdater(this, 1))
            }
        }
    }

    fun exitWithAnimation() {
        val container = binding.root

        val interpolator = AnimationUtils.loadInterpolator(
            this, R.anim.default_activity_interpolator
        )

        val duration = resources.getInteger(R.integer.default_activity_close_exit_duration)

        // finish() runs in the end action, after the fade to alpha 0. A null rootView, or a null
        // anywhere in the ?. chain, leaves result null.
        val result = container.rootView?.let {
            StorageUtils.cancelAndAnimate(it)
                .setInterpolator(interpolator)
                ?.setDuration(duration.toLong())
                ?.withEndAction { finish() }
                ?.alpha(0f)
        }

        // Without an animation to run, the activity finishes at once.
        if (result == null) {
            finish()
        }
    }
}
