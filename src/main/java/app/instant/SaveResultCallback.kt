/*
 * Takes the word form's eight result values and, by kind, either stores the card itself or
 * forwards the values as an Intent to the add/edit dialog's target fragment. Kind 0 writes the
 * word row, then hands the photo to ImageCacheUtils.updateFileName with a fresh SaveImageCallback.
 * Every other kind packs the values under the editWordsFragment extra keys that
 * ArchiveWordPagerFragment.onActivityResult reads.
 */
package app.instant

import android.app.Activity
import android.content.Intent
import android.view.View
import app.cache.AppPreferenceManager
import app.database.WordDao
import app.practice2.Photo
import app.practice2.Word
import app.storage.ImageCacheUtils
import app.wordedit.AddEditWordsDialogFragment
import com.calvoza.releam.instant.InstantWordCardActivity
import photo.PhotoSource

/**
 * The word view's result: operation is Activity.RESULT_OK (-1) for a save of the trimmed word,
 * description and example with the picked photo, or RESULT_CANCELED (0) when the form is
 * discarded; closeAfterSend tells a save from the main button (true) from "one more" (false).
 * Kind 0: the instant word card stores the card itself, under the view's topic, and then closes
 * or shows its done state once the photo is in place (SaveImageCallback). Kind 1: the add/edit
 * dialog hands the result to its target fragment's onActivityResult, which stores the card, and
 * then closes or shows its done state.
 */
class SaveResultCallback(val host: Any, val kind: Int) :
    (Int, String?, String?, String?, String?, Boolean, PhotoSource?, Boolean) -> Unit {

    /** The photo task holds its listener weakly, so the newest one is kept here. */
    private var imageListener: SaveImageCallback? = null

    override fun invoke(operation: Int, word: String?, description: String?, example: String?, photoPath: String?,
                        photoCleared: Boolean, photoSource: PhotoSource?, closeAfterSend: Boolean) {
        when (kind) {
            0 -> {
                val activity = host as InstantWordCardActivity
                val view = activity.binding.addOrEditWordView
                val section = view.section
                // A cancelled form and a view with no topic both leave before anything is written
                // and before the progress state is entered.
                if (operation != Activity.RESULT_OK || section == null) {
                    activity.exitWithAnimation()
                    return
                }
                // hideProgress undoes these three once the photo is stored.
                view.isEnabled = false
                activity.binding.action.visibility = View.INVISIBLE
                activity.binding.progress.visibility = View.VISIBLE

                // Only id, topic, the three texts and createdTime are set, so every other Word
                // field is written with its default value.
                val card = Word()
                card.id = view.wordId
                card.sectionId = section.id
                card.text = word
                card.translation = description
                card.pronunciation = example
                // This is set before the insert-or-update choice, so an edit also gets the current
                // time.
                card.createdTime = System.currentTimeMillis()
                // The photo file is named from the row id, so the row is written first.
                if (card.id == -1L) {
                    // The value -1 marks a card with no row yet. The id that insertWord returns
                    // replaces it, and updateFileName below uses that id.
                    card.id = WordDao.insertWord(card)
                } else {
                    WordDao.updateWord(card)
                }
                // The next launch starts on the topic used last.
                AppPreferenceManager.getPreferences().edit()
                    .putInt("com.releam.AppPreferenceManager.SELECTED_TOPIC_FOR_QUICK_CARDS", section.id).apply()

                val listener = SaveImageCallback(activity, closeAfterSend)
                imageListener = listener
                val image = ImageCacheUtils.updateFileName(activity, card.id, view.initialImageName, photoPath,
                    photoCleared, listener)
                if (image.imageName != null) {
                    // A non-null name is written to the row at once, even while its file is still
                    // loading.
                    WordDao.updateWordFileName(card.id, Photo(image.imageName))
                }
                // Without a photo to move, no task calls the listener, so it is called here.
                if (!image.needToLoadImage) {
                    listener.onImageReplaced(null, true)
                }
            }
            else -> {
                val fragment = host as AddEditWordsDialogFragment
                if (operation == Activity.RESULT_OK) {
                    // The keys are this prefix plus the names that
                    // ArchiveWordPagerFragment.onActivityResult reads. A null photoSource gives a
                    // null origin extra.
                    val prefix = "com.calvoza.releam.ui.words.editWordsFragment."
                    val data = Intent()
                        .putExtra(prefix + "first", word)
                        .putExtra(prefix + "second", description)
                        .putExtra(prefix + "example", example)
                        .putExtra(prefix + "EXTRA_EDIT_CACHE_PATH", photoPath)
                        .putExtra(prefix + "EXTRA_EDIT_WAIT_DELETE", photoCleared)
                        .putExtra(prefix + "EXTRA_EDIT_IMAGE_ORIGIN", photoSource?.name)
                    // The result is passed straight to the target fragment. With no target it is
                    // dropped, and the dialog still closes or shows its done state below.
                    fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, operation, data)
                }
                // This is reached for a cancel too, so discarding the form also dismisses the
                // dialog or shows its done state.
                if (closeAfterSend) {
                    fragment.dismiss()
                } else {
                    fragment.showDoneState()
                }
            }
        }
    }
}
