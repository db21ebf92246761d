/*
 * Shows one word card in a learning pager and lets the user hear, flip, zoom and edit it. onCreate
 * reads the word, its topic and a page-count label from the arguments, and onCreateView binds the
 * layout views and wires the photo zoom and TTS button. On every resume, bindWord fills the texts
 * and, when the stored flip-mode preference is on, shows only the face chosen by isFrontShown.
 * Photos come from ImageCacheUtils either at once or, while a task for the word id is pending,
 * through the onImageLoaded callback. The edit menu item opens AddEditWordsDialogFragment with
 * this fragment as target, and onActivityResult writes the edited values back to mWord, the
 * database and the hosting activity's word list, then binds again.
 */
package app.tts

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.calvoza.releam.R
import com.calvoza.releam.ui.common.CircularImageView
import com.calvoza.releam.ui.words.learn.WordPagerActivity
import com.calvoza.releam.ui.words.learn.WordPagerCardView

import analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.binding.LearnProgressBaseBinding
import app.cache.AppPreferenceManager
import app.database.WordDao
import app.wordedit.AddEditWordsDialogFragment
import app.images.ImageResult
import app.learn.listeners.TtsInitCallback
import app.learn.listeners.WordLearnLongClickListener
import app.clicks.ClickListener
import app.storage2.StorageUtils
import app.practice2.Photo
import app.practice2.Topic
import app.practice2.Word
import app.storage.ImageCacheUtils
import app.text.SpeechManager
import app.translation2.ImageNameCallback
import app.storage2.StorageUtils.Companion.logEventWithParams
import app.storage2.StorageUtils.Companion.scaleTextSize

import java.util.Locale

class WordPagerFragment : Fragment() {

    companion object {
        /**
         * Given to the edit dialog as the target request code; onActivityResult acts only on
         * results that carry it.
         */
        const val REQUEST_CODE_EDIT = 0

        /** TtsInitCallback kind 2 calls this when speaking ends or fails. */
        @JvmStatic
        fun showTtsButton(fragment: WordPagerFragment) {
            fragment.onTtsReady()
        }
    }

    private lateinit var mContainer: FrameLayout
    lateinit var mWord: Word
    lateinit var mSection: Topic
    private lateinit var mFirstWordTextView: TextView
    private lateinit var mSecondWordTextView: TextView
    private lateinit var mExampleTextView: TextView
    lateinit var mPhotoView: CircularImageView
    private lateinit var mPhotoProgress: ProgressBar
    lateinit var mExpandedImageView: CircularImageView
    private lateinit var mCardView: WordPagerCardView
    private lateinit var mPagesCount: TextView
    private var progress = ""
    private lateinit var mLearnedCheckBoxLayout: View
    private lateinit var mContentLayout: ConstraintLayout
    lateinit var mTtsButton: ImageButton
    lateinit var mTtsProgress: CircularProgressIndicator
    private lateinit var hintButton: ImageView
    @JvmField var popupWindow: PopupWindow? = null
    private var popupWindowMarginBottom = 0 // will be set in onCreate()
    /**
     * One animator is reused by every flip; flipCard cancels it and clears its listeners before
     * each start, so a new flip replaces a running one instead of running beside it.
     */
    private val flipAnimator =
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 150L
            interpolator = LinearInterpolator()
        }
    /**
     * Starts true, so the front face shows first; bindWord and the TTS button read it to choose
     * the face and the text to speak.
     */
    @JvmField var isFrontShown = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onOptionsItemSelected receives the edit menu item.
        setHasOptionsMenu(true)
        // requireArguments throws without arguments, and the casts throw if these keys do not hold
        // a Word and a Topic.
        mWord = requireArguments().getSerializable("com.calvoza.releam.ui.words.learn.wordPagerFragment.words") as Word
        mSection = requireArguments().getSerializable("com.calvoza.releam.ui.words.learn.wordPagerFragment.section") as Topic
        progress = "${requireArguments().getString("com.calvoza.releam.ui.words.learn.wordPagerFragment.countPages")}"
        popupWindowMarginBottom = resources.getDimensionPixelOffset(R.dimen.hint_popup_margin_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {

        var view: View? = null
        // The binding fields are assigned only inside this branch, and the lines after it read
        // them.
        if (viewGroup != null) {
            val binding: LearnProgressBaseBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_pager, viewGroup, false
            )
            mCardView = binding.card
            mFirstWordTextView = binding.tvFirstWord
            mSecondWordTextView = binding.tvSecondWord
            mExampleTextView = binding.tvWordUsageExample
            mPhotoView = binding.imvAssociatedPhoto
            mPhotoProgress = binding.associatedImageProgress
            mExpandedImageView = binding.expandedImage
            mContainer = binding.containerWordPager
            mPagesCount = binding.pagesCount
            mLearnedCheckBoxLayout = binding.chbPagerLearnedLayout
            mContentLayout = binding.contentLayout
            mTtsButton = binding.tts
            mTtsProgress = binding.ttsProgress
            hintButton = binding.hint

            view = binding.root
        }

        (mCardView.parent as View).transitionName = arguments?.run {
            // Gives each page's card parent a transition name built from its position, e.g.
            // position 3 gives a name ending in _3, so the shared-element transition can match
            // this card; with no arguments the name is null.
            String.format(
                    Locale.getDefault(),
                    "com.calvoza.releam.ui.words.learn.CARD_TRANSITION_NAME_%d",
                    getInt("com.calvoza.releam.ui.words.learn.wordPagerFragment.currentPosition")
                )
        }

        scaleTextSize(mFirstWordTextView)
        scaleTextSize(mSecondWordTextView)
        scaleTextSize(mExampleTextView)
        mPagesCount.text = progress

        // The expanded view gets the photo's current drawable; bindAvatar hides it again on the
        // next bind.
        mPhotoView.setOnClickListener {
            mExpandedImageView.setImageDrawable(mPhotoView.drawable)
            mExpandedImageView.visibility = View.VISIBLE
        }

        resources.getInteger(android.R.integer.config_shortAnimTime)
        // The TTS button speaks the word while isFrontShown is true, and the translation otherwise.
        mTtsButton.setOnClickListener {ClickListener.processClick(SpeechManager.getInstance(), mTtsButton, mTtsProgress, requireActivity(), onPhotoReady, if(isFrontShown) mWord.text else mWord.translation)}
        mTtsButton.setOnLongClickListener(WordLearnLongClickListener(this, 1))

        return view
    }

    // Shows the TTS button again and fades out its progress indicator.
    private fun onTtsReady() {
        mTtsButton.isEnabled = true
        StorageUtils.cancelAndAnimate(mTtsButton).alpha(1f)

        // The indicator is made visible first so its fade to 0 alpha can be seen, and it becomes
        // INVISIBLE only when that fade ends, keeping its layout space.
        mTtsProgress.visibility = View.VISIBLE
        StorageUtils.cancelAndAnimate(mTtsProgress).alpha(0f)
            .withEndAction { mTtsProgress.visibility = View.INVISIBLE }
    }

    // ======================
    // FLIPPING CARD
    // ======================
    fun flipCard(from: Float, toFront: Boolean) {
        val card = mContainer.parent as View
        // Target angle is 0 for the front, otherwise 270 with the sign of from: from 90 gives 270,
        // from -90 gives -270, and from 0 gives 0 because signum(0) is 0.
        val to = if (toFront) 0f else Math.signum(from) * 270
        // rotationY is set to the target angle at once, before the animator runs.
        card.rotationY = to
        // Keeps the perspective of the 3D rotation proportional to the card size.
        card.cameraDistance = card.height * 3f * requireContext().resources.displayMetrics.density
        flipAnimator.apply {
            // Cancelling and removing every listener first keeps listeners from an earlier flip
            // from firing on this run.
            cancel()
            removeAllListeners()
            removeAllUpdateListeners()
            addUpdateListener(FlipUpdateListener(to, from, 0, card))
            addListener(FlipAnimationListener(toFront, this@WordPagerFragment, from, card))
            start()
        }
    }

    private fun setTextAndDescription(textView: TextView, text: String, resourceId: Int) {
        textView.text = text
        // The content description fills a string resource with the text as its argument, so screen
        // readers hear the shown text.
        textView.contentDescription = getString(resourceId, text)
    }

    /** ImageNameCallback kind 4 calls this once a photo task for the word has finished. */
    fun bindPhoto() {
        bindAvatar()
    }

    private fun bindAvatar() {
        // While a task for this word id is pending, the progress shows in place of the photo and
        // onImageLoaded is attached to that task; otherwise the stored photo is drawn at once.
        if (ImageCacheUtils.hasTask(mWord.id)) {
            mPhotoView.visibility = View.GONE
            mPhotoProgress.visibility = View.VISIBLE
            ImageCacheUtils.attachListener(onImageLoaded, mWord.id)
        } else {
            mPhotoView.visibility = View.VISIBLE
            mPhotoProgress.visibility = View.GONE
            ImageCacheUtils.scaleBitmap(mPhotoView, mWord.photo, requireContext())
        }
        // Any zoomed image is closed on every bind, in both branches.
        mExpandedImageView.visibility = View.GONE
    }

    fun bindWord() {
        // A null field leaves that view's earlier text and description in place.
        mWord.text?.let { setTextAndDescription(mFirstWordTextView, it, R.string.word_to_learn_description)}

        mWord.translation?.let { setTextAndDescription(mSecondWordTextView, it, R.string.description_description)}

        mWord.pronunciation?.let { setTextAndDescription(mExampleTextView, it, R.string.example_description)}

        // INVISIBLE rather than GONE keeps the layout space of the learned marker.
        mLearnedCheckBoxLayout.visibility = if (mWord.learned) View.VISIBLE else View.INVISIBLE

        // In flip mode, isFrontShown chooses which face is shown. The front has the word, TTS and
        // photo; the back has the translation, the example and the hint color.
        if(AppPreferenceManager.getPreferences().getBoolean("com.releam.AppPreferenceManager.PAGER_FLIP_MODE", false)) {
            hintButton.visibility = View.VISIBLE
            // Tapping the content calls flipCard with from 90 and toFront true, so the target
            // angle is 0.
            mContentLayout.setOnClickListener { flipCard(90f, true) }
            if(isFrontShown) {
                hintButton.setImageResource(R.drawable.ic_outline_help_white_24dp)
                mFirstWordTextView.visibility = View.VISIBLE
                mSecondWordTextView.visibility = View.GONE
                mExampleTextView.visibility = View.GONE
                // The TTS button is shown only for topics SpeechManager supports.
                mTtsButton.visibility = if (SpeechManager.getInstance().isTopicSupported(mSection)) View.VISIBLE else View.GONE
                bindAvatar()
                mCardView.setCardBackgroundColor(getCardViewSurfaceColor())
            } else {
                hintButton.setImageResource(R.drawable.ic_outline_highlight_white_24dp)
                mFirstWordTextView.visibility = View.GONE
                mTtsButton.visibility = View.GONE
                mTtsProgress.visibility = View.GONE
                mPhotoView.visibility = View.GONE
                mPhotoProgress.visibility = View.GONE
                mExpandedImageView.visibility = View.GONE
                mSecondWordTextView.visibility = View.VISIBLE
                mExampleTextView.visibility = View.VISIBLE
                mCardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.revealHint))
            }
        } else {
            hintButton.visibility = View.GONE
            // The click listener is removed so taps on the content do nothing outside flip mode.
            mContentLayout.setOnClickListener(null)
            mFirstWordTextView.visibility = View.VISIBLE
            mSecondWordTextView.visibility = View.VISIBLE
            mExampleTextView.visibility = View.VISIBLE
            mTtsButton.visibility = if (SpeechManager.getInstance().isTopicSupported(mSection)) View.VISIBLE else View.GONE
            bindAvatar()
            mCardView.setCardBackgroundColor(getCardViewSurfaceColor())
        }
    }

    override fun onResume() {
        super.onResume()
        // bindWord reads the flip-mode preference on each call, so binding on every resume picks
        // up a changed setting.
        bindWord()
    }

    override fun onStart() {
        super.onStart()
        // Starts the activity's postponed enter transition once this page has started.
        ActivityCompat.startPostponedEnterTransition(requireActivity())
    }

    private fun getCardViewSurfaceColor(): Int {
        val typedValue = TypedValue()
        val theme = requireContext().theme
        // With resolveRefs true a reference to a color resource is followed, so data holds the
        // final color int.
        theme.resolveAttribute(R.attr.colorSurface, typedValue, true)
        return typedValue.data
    }

    // Kind 2 reports to showTtsButton below.
    private val onPhotoReady = TtsInitCallback(this, 2)

    // Kind 4 sets the new photo on mWord and calls bindPhoto.
    private val onImageLoaded: ImageNameCallback = ImageNameCallback(this, 4)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the edit item is handled; returning false leaves any other item to other handlers.
        if (R.id.edit_pager_word == item.itemId) {
            val args = Bundle()
            args.putSerializable("com.calvoza.releam.ui.words.editWordsFragment.words", mWord)
            args.putSerializable("com.calvoza.releam.ui.words.editWordsFragment.section", mSection)
            val dialog = AddEditWordsDialogFragment()
            dialog.arguments = args
            // This fragment as target with REQUEST_CODE_EDIT routes the dialog's result to
            // onActivityResult below.
            dialog.setTargetFragment(this, REQUEST_CODE_EDIT)
            dialog.show(requireActivity().supportFragmentManager, "com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG")
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, such as a cancelled dialog, leaves the word unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_EDIT) {
            // requireContext and requireActivity below throw when the fragment is detached, so a
            // detached fragment stops here.
            if (!isAdded) {
                return
            }
            val wordToEdit = data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.first")
            val translationToEdit = data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.second")
            val exampleToEdit = data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.example")

            val pathToEdit = data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_CACHE_PATH")
            // getBooleanExtra returns a non-null value, so waitToDelete is null only when data is
            // null.
            val waitToDelete = data?.getBooleanExtra("com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_WAIT_DELETE", false)
            val origin = data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_IMAGE_ORIGIN")

            var result: ImageResult? = null
            waitToDelete?.let {
                val cacheKey = mWord.photo?.fileName
                // Runs whenever data is present; a word without a photo passes a null cache key.
                result = ImageCacheUtils.updateFileName(requireContext(), mWord.id, cacheKey, pathToEdit, it, onImageLoaded)
            }

            // result is a var captured by the lambda, so it cannot be smart-cast and needs !!;
            // mWord.photo changes only for a result that is not an HTTP URL.
            if (result != null && !result!!.isHttpUrl) {
                mWord.photo = Photo(result!!.imageName)
            }

            // The three fields take the extras as given; an absent extra sets the field to null.
            mWord.text = wordToEdit
            mWord.translation = translationToEdit
            mWord.pronunciation = exampleToEdit
            // The database is updated before the activity's list and the views.
            WordDao.updateWord(mWord)

            // Replace the edited word in the activity's list
            val activity = requireActivity() as WordPagerActivity
            val word = mWord
            // removeAt followed by add at the same index keeps the list size, so iterating the
            // indices stays valid; every entry with this id is replaced by this instance.
            for (i in activity.words.indices) {
                if (activity.words[i].id == word.id) {
                    activity.words.removeAt(i)
                    activity.words.add(i, word)
                }
            }
            logEventWithParams(
                    AnalyticsEvent.EDIT_CARD_FROM_CARD,
                    AnalyticsParam.WORD_TO_MEMORIZE to wordToEdit,
                    AnalyticsParam.DESCRIPTION to translationToEdit,
                    AnalyticsParam.EXAMPLE to exampleToEdit,
                    AnalyticsParam.IMAGE to origin
                )

            // Rebinding shows the edited text and photo state on this page.
            bindWord()
        }
    }

}
