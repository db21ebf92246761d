/*
 * Shows one archived word as a card inside ArchiveWordPagerActivity and edits it in place.
 * onCreate reads the word, its topic and the page label from the arguments, onCreateView binds the
 * card's views, and refreshWordViews fills them from word on every resume. The edit_pager_word
 * menu item opens AddEditWordsDialogFragment with this fragment as target. A RESULT_OK reply under
 * request 0 updates word, its row, the activity's word list and the views. The photo comes from
 * storage, or from a running load task for the word's id through photoLoadCallback.
 */
package app.learn.listeners

import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.calvoza.releam.R
import com.calvoza.releam.ui.common.CircularImageView
import com.calvoza.releam.ui.words.archive.ArchiveWordPagerActivity
import com.calvoza.releam.ui.words.learn.WordPagerCardView

import app.analytics.AnalyticsParam
import app.binding.LearnProgressBaseBinding
import app.practice2.Photo
import app.practice2.Topic
import app.practice2.Word
import app.storage.ImageCacheUtils
import app.images.ImageResult
import app.text.SpeechManager
import app.storage2.StorageUtils
import app.storage2.StorageUtils.Companion.logEventWithParams
import app.storage2.StorageUtils.Companion.scaleTextSize
import app.database.WordDao
import app.translation2.ImageNameCallback
import app.wordedit.AddEditWordsDialogFragment

import java.util.Locale

class ArchiveWordPagerFragment : Fragment() {

    @JvmField var hintPopup: PopupWindow? = null
    /**
     * Set once in onCreate from R.dimen.hint_popup_margin_bottom, in pixels.
     */
    var hintPopupMarginBottom: Int = 0
    /**
     * word and section are filled in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var word: Word
    lateinit var section: Topic
    lateinit var firstWordView: TextView
    lateinit var secondWordView: TextView
    lateinit var exampleView: TextView
    lateinit var photoView: CircularImageView
    lateinit var photoProgress: ProgressBar
    lateinit var expandedImageView: CircularImageView
    lateinit var cardView: WordPagerCardView
    /**
     * Filled in onCreate, before onCreateView shows it in pagesCountView.
     */
    var pagesCountText: String = ""
    lateinit var ttsButton: ImageButton
    lateinit var ttsProgress: CircularProgressIndicator


    lateinit var learnedCheckBoxLayout: View
    lateinit var pagesCountView: TextView
    val ttsListener =
        TtsInitCallback(this, 0)
    /**
     * One instance for the fragment's lifetime. It is both the listener updatePhoto attaches to a
     * running load and the one onActivityResult passes to updateFileName.
     */
    val photoLoadCallback =
        ImageNameCallback(this, 2)

    // The names the click listener uses for the fields above.
    val mWord: Word get() = word
    val mSection: Topic get() = section
    val mCardView: WordPagerCardView get() = cardView
    val mPhotoView: CircularImageView get() = photoView
    val mExpandedImageView: CircularImageView get() = expandedImageView
    val mTtsButton: ImageButton get() = ttsButton
    val mTtsProgress: CircularProgressIndicator get() = ttsProgress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment is not offered options menu clicks, so onOptionsItemSelected
        // would never see edit_pager_word.
        setHasOptionsMenu(true)
        // requireArguments throws if no arguments were set. A value of another type makes the cast
        // fail.
        word =
            requireArguments().getSerializable("com.calvoza.releam.ui.words.learn.wordPagerFragment.words") as Word
        // A missing key gives null, and casting null to the non-null Word or Topic also throws.
        section =
            requireArguments().getSerializable("com.calvoza.releam.ui.words.learn.wordPagerFragment.section") as Topic
        // When the argument is absent, getString returns null, and toString() turns it into the
        // text "null".
        pagesCountText = requireArguments().getString("com.calvoza.releam.ui.words.learn.wordPagerFragment.countPages").toString()

        // Converted to whole pixels, rounding down.
        hintPopupMarginBottom = resources.getDimensionPixelOffset(R.dimen.hint_popup_margin_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var rootView: View? = null
        // With a null container nothing is inflated and the view fields stay unset, so the first
        // use of cardView below throws UninitializedPropertyAccessException.
        if (container != null) {
            // attachToRoot is false: container only supplies layout params, and the fragment
            // manager adds the returned view itself.
            val rootViewBinding: LearnProgressBaseBinding =
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.fragment_pager,
                    container,
                    false
                )
            cardView = rootViewBinding.card
            firstWordView = rootViewBinding.tvFirstWord
            secondWordView = rootViewBinding.tvSecondWord
            exampleView = rootViewBinding.tvWordUsageExample
            photoView = rootViewBinding.imvAssociatedPhoto
            photoProgress = rootViewBinding.associatedImageProgress
            expandedImageView = rootViewBinding.expandedImage
            pagesCountView = rootViewBinding.pagesCount
            learnedCheckBoxLayout = rootViewBinding.chbPagerLearnedLayout
            ttsButton = rootViewBinding.tts
            ttsProgress = rootViewBinding.ttsProgress
            rootView = rootViewBinding.root
        }

        (cardView.parent as View).transitionName = if (arguments != null) {
            // The name ends in the currentPosition argument, which is 0 when absent. For example,
            // position 3 gives ...CARD_TRANSITION_NAME_3, so each page's card parent gets its own
            // name.
            String.format(
                Locale.getDefault(),
                "com.calvoza.releam.ui.words.learn.CARD_TRANSITION_NAME_%d",
                requireArguments().getInt("com.calvoza.releam.ui.words.learn.wordPagerFragment.currentPosition")
            )
        } else {
            null
        }

        scaleTextSize(firstWordView)
        scaleTextSize(secondWordView)
        scaleTextSize(exampleView)
        pagesCountView.text = pagesCountText
        photoView.setOnClickListener(WordLearnClickListener(this, 0))

        run {
            val animTime = resources.getInteger(android.R.integer.config_shortAnimTime)
            // The support check uses the topic from onCreate and runs once per view creation.
            // Nothing in this fragment changes the visibility later.
            val speechManager = SpeechManager.getInstance()
            // The TTS button is shown only for topics the speech manager supports.
            ttsButton.visibility =
                if (speechManager.isTopicSupported(section)) View.VISIBLE else View.GONE
            ttsButton.setOnClickListener(
                WordLearnClickListener(this, 1)
            )

            ttsButton.setOnLongClickListener(
                WordLearnLongClickListener(this, 0)
            )
        }
        return rootView
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        when (item.itemId) {
            R.id.edit_pager_word -> {
                // The word and topic go in under the editWordsFragment prefix, the same prefix
                // carried by the result extras read in onActivityResult.
                val bundle = Bundle()
                bundle.putSerializable(
                    "com.calvoza.releam.ui.words.editWordsFragment.words",
                    word
                )
                bundle.putSerializable(
                    "com.calvoza.releam.ui.words.editWordsFragment.section",
                    section
                )
                val dialogFragment =
                    AddEditWordsDialogFragment()
                dialogFragment.arguments = bundle
                // Request code 0 here is the one onActivityResult matches, so the dialog's result
                // is handled by case 0.
                dialogFragment.setTargetFragment(this, 0)
                val manager = requireActivity().supportFragmentManager
                // Shown on the activity's fragment manager rather than this page's child manager.
                dialogFragment.show(manager, "com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG")
                handled = true
            }
            else -> {
                // Returning false lets other menu handlers process the item.
                handled = false
            }
        }
        return handled
    }

    override fun onResume() {
        super.onResume()
        // Views are rebuilt from word on every resume, so changes made while the fragment was
        // paused are shown.
        refreshWordViews()
    }

    override fun onStart() {
        super.onStart()
        // The activity's postponed enter transition starts once this fragment reaches onStart.
        requireActivity().startPostponedEnterTransition()
    }

    /**
     * Used by refreshWordViews for the three texts, always with non-null text.
     */
    fun bindText(textView: TextView, rawText: String, descriptionResId: Int) {
        textView.text = rawText
        // The description resource is formatted with the raw text as its argument.
        textView.contentDescription = this.getString(descriptionResId, rawText)
    }

    /**
     * Called from refreshWordViews, so it runs on every resume and after each edit. requireContext
     * throws if the fragment is no longer attached.
     */
    fun updatePhoto() {
        // While a load task exists for this word id, the progress bar replaces the photo and the
        // callback is attached to that task. Otherwise the stored photo is shown right away.
        if (ImageCacheUtils.hasTask(word.id)) {
            photoView.visibility = View.GONE
            photoProgress.visibility = View.VISIBLE
            ImageCacheUtils.attachListener(photoLoadCallback, word.id)
        } else {
            photoView.visibility = View.VISIBLE
            photoProgress.visibility = View.GONE
            ImageCacheUtils.scaleBitmap(
                photoView,
                word.photo,
                requireContext()
            )
        }
        // The expanded image is hidden on every refresh, whichever branch ran.
        expandedImageView.visibility = View.GONE
    }

    fun refreshWordViews() {
        // A null field skips bindText, so its view keeps the text and description it already had.
        word.text?.let { bindText(firstWordView, it, R.string.word_to_learn_description) }
        word.translation?.let { bindText(secondWordView, it, R.string.description_description) }
        word.pronunciation?.let { bindText(exampleView, it, R.string.example_description) }
        // INVISIBLE keeps the layout's space, so the card does not shift when the learned state
        // changes.
        learnedCheckBoxLayout.visibility =
            if (word.learned) View.VISIBLE else View.INVISIBLE
        updatePhoto()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return
        // Only request code 0 is handled, the code the edit dialog is given in
        // onOptionsItemSelected; other codes are ignored.
        when (requestCode) {
            0 -> {
                // With a null data every value read below is null, deletedCache included.
                val first =
                    data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.first")
                val second =
                    data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.second")
                val example =
                    data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.example")
                val cachedImageName =
                    data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_CACHE_PATH")
                val deletedCache =
                    data?.getBooleanExtra("com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_WAIT_DELETE", false)
                val imageOrigin =
                    data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_IMAGE_ORIGIN")

                var result: ImageResult? = null
                // getBooleanExtra with a default never returns null, so deletedCache is null only
                // when no result intent came back. In that case the image cache is not touched.
                if (deletedCache != null) {
                    // The previous name comes from word.photo before it is replaced, and
                    // photoLoadCallback is passed as the listener.
                    result = ImageCacheUtils.updateFileName(
                        requireContext(),
                        word.id, word.photo?.fileName,
                        cachedImageName, deletedCache,
                        photoLoadCallback
                    )
                }
                // The photo is replaced only when the cache step reports a file that is not
                // cached. Otherwise word.photo keeps its previous value.
                if (result != null && !result.isCached) {
                    // isCached returns needToLoadImage, so this runs when no load is pending;
                    // while a load is pending the old photo stays in place.
                    word.photo =
                        Photo(
                            result.fileName
                        )
                }
                // The returned extras are stored as they are, so a missing extra writes null into
                // that field.
                word.text = first
                word.translation = second
                word.pronunciation = example
                // The whole word is written, so the photo chosen above is stored with the new
                // texts.
                WordDao.updateWord(word)
                // Replace the edited word in the hosting activity's list
                val activity = requireActivity() as ArchiveWordPagerActivity
                // Every entry whose id matches is swapped for the edited word at the same index,
                // so the list keeps its order. The loop does not stop at the first match. removeAt
                // followed by add(i, …) keeps the size the same, so the index range stays valid
                // while the loop runs.
                for (i in activity.wordList.indices) {
                    if (activity.wordList[i].id == word.id) {
                        activity.wordList.removeAt(i)
                        // The same word object goes into every matching slot, so later changes to
                        // word also show in the list.
                        activity.wordList.add(
                            i,
                            word
                        )
                    }
                }
                // The texts are logged as they came back. imageOrigin is the photo source's name,
                // or null when none came back.
                logEventWithParams(
                    AnalyticsEvent.EDIT_CARD_FROM_ARCHIVE_CARD,
                    Pair(AnalyticsParam.WORD_TO_MEMORIZE, first),
                    Pair(AnalyticsParam.DESCRIPTION, second),
                    Pair(AnalyticsParam.EXAMPLE, example),
                    Pair(AnalyticsParam.IMAGE, imageOrigin)
                )
                // If a load task now exists for word.id, updatePhoto shows the progress bar and
                // attaches photoLoadCallback in place of the stored photo.
                refreshWordViews()
            }
        }
    }

    companion object {

        /**
         * A compile-time constant, so Kotlin and Java callers get the value 0 inlined.
         */
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun finishTtsAnimation(fragment: ArchiveWordPagerFragment) {
            // Re-enabled first, so the button can be tapped again while it is still fading in.
            fragment.ttsButton.isEnabled = true
            StorageUtils.cancelAndAnimate(fragment.ttsButton).alpha(1f)

            // The progress is made visible first, so its fade to 0 can be seen before the end
            // action runs.
            fragment.ttsProgress.visibility = View.VISIBLE
            StorageUtils.cancelAndAnimate(fragment.ttsProgress).alpha(0f)
                .withEndAction(FragmentRunnable(
                    fragment,
                    0
                ))
        }
    }


}
