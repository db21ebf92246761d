/*
 * Provides the add-or-edit form for a vocabulary entry: two required word fields, an optional
 * example, a photo picked by camera, gallery or internet, and an optional topic chooser. The host
 * fills the edit* fields, section and flags, then calls setupViews, which wires text watchers and
 * click listeners that call back into this view to refresh button states, visibility and the image
 * area. Photo results arrive through onActivityResult, which moves pendingPhotoPath into photoPath
 * and normalises the image file. The host receives every outcome through the callback properties:
 * save and discardPhoto report through onSendResultCallback, and save availability through
 * onSaveEnabledCallback. A background searcher is started on attach and stopped on detach.
 */
package com.calvoza.releam.ui.words.addedit

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle

import app.backup.ui.MultiActionClickListener
import app.binding.WordEditorBinding
import androidx.exifinterface.media.ExifInterface
import imageloader.loadIntoView
import app.storage.ImageCacheUtils
import app.share.SharedUtils
import app.practice2.Topic
import app.ngrams.NgramLanguage
import photo.PhotoSource
import app.cache.AppPreferenceManager
import app.storage2.StorageUtils
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import translate.TranslateConfig
import translation.translateOrNull
import app.translation2.ImageNameCallback
import app.translation2.PhotoLoadCallback
import app.translation2.WordEditClickListener
import app.translation2.WordEditSavedState
import app.translation2.WordTextWatcher
import app.wordedit.InputState
import app.wordedit.WordEditHost

import com.calvoza.releam.R

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference

/**
 * Form view that also acts as the WordEditHost passed to its listener, watcher and callback
 * helpers.
 */
class AddOrEditWordView : FrameLayout, WordEditHost {

    lateinit var mFirstWordEditText: EditText
    lateinit var mSecondWordEditText: EditText
    private lateinit var mTextExampleEditText: EditText

    private lateinit var mCameraButton: TextView
    private lateinit var mGalleryButton: TextView
    private lateinit var mInternetButton: TextView

    lateinit var mPhotoView: ImageView
    private lateinit var mEditHint: TextView
    lateinit var mPhotoProgressBar: ProgressBar
    private lateinit var mErrorTextView: TextView
    lateinit var mEmptyPhotoView: FrameLayout
    lateinit var btnTranslate: ImageButton
    lateinit var btnTranslateProgress: ProgressBar
    private lateinit var btnNgrams: TextView
    private lateinit var imageLayout: ConstraintLayout
    private lateinit var changeTopicLayout: FrameLayout
    private lateinit var changeTopicText: TextView
    private lateinit var changeTopicImage: ImageView
    lateinit var imageButtonsLayout: LinearLayout
    lateinit var btnRemoveImage: TextView
    lateinit var btnImageClose: ImageView
    private lateinit var closeImageView: ImageView
    private lateinit var additionalButtonsDivider: View

    /**
     * Local file of the photo chosen in this session; null means no new photo, and any previous
     * file is deleted when it is replaced or discarded.
     */
    @JvmField var photoPath: String? = null
    /**
     * Target path prepared before an image activity is launched; onActivityResult copies it into
     * photoPath on success and resets it to null.
     */
    @JvmField var pendingPhotoPath: String? = null
    @JvmField var photoSource: PhotoSource? = null
    /**
     * Set when the user removed the existing image; it overrides photoPath in loadImage and is
     * cleared again once a new photo arrives.
     */
    @JvmField var photoCleared: Boolean = false
    /**
     * Set by save so that a later discardPhoto cannot delete the photo file being saved; cleared
     * only by clearFields.
     */
    var saving: Boolean = false
    /**
     * Tracks whether the error text is faded in, so showError and hideError start their animations
     * only on a real change.
     */
    private var errorShown: Boolean = false

    /**
     * Original values of the entry being edited; setupViews writes them into the fields and
     * hasChanges compares against them, with null treated as an empty string.
     */
    var editFirstWord: String? = null
    var editSecondWord: String? = null
    var editTextExample: String? = null
    /**
     * Id of the stored entry, or -1 for a new one; loadImage only asks ImageCacheUtils about a
     * pending task when this is not -1.
     */
    var wordId: Long = -1
    var initialImageName: String? = null

    var hasHintText: Boolean = true
    var showOnlyBaseViewFirst: Boolean = false
    var allowChangeTopic: Boolean = false
    /**
     * Receives operation, first word, second word, example, photo path, cleared flag, photo source
     * and close-after-send, in the order sendResult passes them.
     */
    var onSendResultCallback: ((Int, String?, String?, String?, String?, Boolean, PhotoSource?, Boolean) -> Unit)? = null
    var onShowNgramsCallback: ((String) -> Unit)? = null
    var onOpenActivityCallback: ((Intent, Int) -> Unit)? = null
    var onSaveEnabledCallback: ((Boolean) -> Unit)? = null
    var onAnimateImageButtons: ((Boolean) -> Unit)? = null
    var onChangeTopicCallback: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var section: Topic? = null
    /**
     * Last enabled state of the image area; updateImageLayoutAlpha changes alpha and enabled state
     * only when this differs from the new state.
     */
    private var imageLayoutEnabled: Boolean = true
    /**
     * Last shown state of the secondary views in updateVisibility; it starts true, so the first
     * call with empty words hides them.
     */
    private var hintTextVisible: Boolean = true

    @JvmField val searcher = SharedUtils(12)

    /**
     * Extra touch margin handed to StorageUtils.extendTouchArea for the small close icon.
     */
    private val touchAreaExtension = resources.getDimensionPixelOffset(R.dimen.dp_8)

    /**
     * The numeric argument given to each watcher and listener below selects which action that
     * shared class runs for this view.
     */
    val photoLoadCallback: PhotoLoadCallback = PhotoLoadCallback(this, context)
    private val imageNameCallback: ImageNameCallback = ImageNameCallback(this, 0)
    private val wordWatcher: WordTextWatcher = WordTextWatcher(this, 2)
    private val hintWatcher : WordTextWatcher = WordTextWatcher(this, 0)
    private val translateWatcher: WordTextWatcher = WordTextWatcher(this, 1)

    /**
     * Inflates the layout into this FrameLayout and caches every child view, so all lateinit views
     * are ready before any other method runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val binding = WordEditorBinding.inflate(LayoutInflater.from(getContext()), this, true)
        mFirstWordEditText = binding.hintFirstWord
        mSecondWordEditText = binding.hintSecondWord
        mTextExampleEditText = binding.hintExample
        mCameraButton = binding.imbtnCamera
        mGalleryButton = binding.imbtnImage
        mInternetButton = binding.btnInternetImage
        mPhotoView = binding.imvPhotoView
        mEditHint = binding.addEditWordsHint
        mPhotoProgressBar = binding.imvPhotoProgress
        mErrorTextView = binding.tvError
        mEmptyPhotoView = binding.emptyPhoto
        btnTranslate = binding.btnTranslate
        btnTranslateProgress = binding.btnTranslateProgress
        btnNgrams = binding.btnFrequencies
        imageLayout = binding.imageLayout
        changeTopicLayout = binding.flTopic
        changeTopicText = binding.tvTopic
        changeTopicImage = binding.ivTopicLanguageIcon
        imageButtonsLayout = binding.imageButtonsLayout
        btnRemoveImage = binding.btnRemove
        btnImageClose = binding.imageButtonsClose
        closeImageView = binding.close
        additionalButtonsDivider = binding.vAdditionalButtonsDivider
    }

    /**
     * Only the direct children of imageLayout are toggled, since the loop goes over its children
     * one level deep.
     */
    private fun setImageLayoutEnabled(enabled: Boolean) {
        imageLayout.isEnabled = enabled
        imageLayout.children.forEach {
            it.isEnabled = enabled
        }
    }

    /**
     * While saving is set, this returns without deleting anything, because the pending save still
     * needs the file.
     */
    fun discardPhoto() {
        if (saving) return
        if (photoPath != null) {
            StorageUtils.deleteRecursively(context, File(photoPath!!))
        }
        // Operation 0 carries no words or photo and asks the host to close.
        sendResult(0, null, null, null, null, false, null, true)
    }

    fun clearFields() {
        mFirstWordEditText.setText("")
        mSecondWordEditText.setText("")
        mTextExampleEditText.setText("")
        photoPath = null
        pendingPhotoPath = null
        photoSource = null
        photoCleared = false
        saving = false
        resetState()
    }

    /**
     * Both words must be non-blank after trimming, or nothing is sent and saving stays unchanged;
     * operation -1 carries the trimmed words and current photo state.
     */
    fun save(closeAfterSend: Boolean) {
        val word1 = mFirstWordEditText.text.toString().trim()
        val word2 = mSecondWordEditText.text.toString().trim()
        if (word1.isEmpty() || word2.isEmpty()) {
            return
        }
        saving = true
        val word3 = mTextExampleEditText.text.toString().trim()
        sendResult(-1, word1, word2, word3, photoPath, photoCleared, photoSource, closeAfterSend)
    }

    /**
     * Reports a change when a trimmed field differs from its original, when a new photoPath
     * exists, or when the image was cleared; for example, an original "cat" with field text " cat
     * " still counts as unchanged.
     */
    fun hasChanges(): Boolean {
        val word1 = mFirstWordEditText.text.toString().trim()
        val word2 = mSecondWordEditText.text.toString().trim()
        val word3 = mTextExampleEditText.text.toString().trim()
        val oldWord1 = editFirstWord ?: ""
        val oldWord2 = editSecondWord ?: ""
        val oldWord3 = editTextExample ?: ""
        val noChanges = word1 == oldWord1 &&
            word2 == oldWord2 &&
            word3 == oldWord3 &&
            photoPath == null &&
            !photoCleared
        return !noChanges
    }

    /**
     * Reverses showError with no start delay: the error fades to transparent while the hint
     * returns to full opacity.
     */
    fun hideError() {
        if (!errorShown) return

        errorShown = false
        StorageUtils.cancelAndAnimate(mErrorTextView)
            .setStartDelay(0)
            .alpha(0f)

        StorageUtils.cancelAndAnimate(mEditHint)
            .setStartDelay(0)
            .alpha(1f)
    }

    /**
     * Sets up all views and event listeners.
     */
    fun setupViews(saveAction: Lifecycle) {
        // Fields are filled before the watchers are added, so the initial text does not trigger
        // them; the cursor is then moved to the end of the first word.
        mFirstWordEditText.setText(editFirstWord)
        mFirstWordEditText.text?.let {
            mFirstWordEditText.setSelection(it.length)
        }
        mSecondWordEditText.setText(editSecondWord)
        mTextExampleEditText.setText(editTextExample)

        mFirstWordEditText.addTextChangedListener(wordWatcher)
        mSecondWordEditText.addTextChangedListener(wordWatcher)
        // The translate watcher is only attached when a language pair is supported; resetState
        // removes and re-adds it when the topic changes.
        if (hasHintText) {
            mFirstWordEditText.addTextChangedListener(hintWatcher)
        }
        if (isTranslationAvailable) {
            mFirstWordEditText.addTextChangedListener(translateWatcher)
        }

        mFirstWordEditText.hint = context.getString(R.string.add_newFirstWord_dialog)
        mSecondWordEditText.hint = context.getString(R.string.add_newSecondWord_dialog)
        mTextExampleEditText.hint = context.getString(R.string.add_newTextExample_dialog)

        val language = section?.language
        // IME hint locales exist only from API 24 (N); the first word and example use the topic
        // language and the second word uses the selected first language.
        if (language != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val code = language.code
            mFirstWordEditText.imeHintLocales = LocaleList.forLanguageTags(code)
            mTextExampleEditText.imeHintLocales = LocaleList.forLanguageTags(code)
            AppPreferenceManager.getSelectedFirstLanguage()?.code?.let {
                mSecondWordEditText.imeHintLocales = LocaleList.forLanguageTags(it)
            }
        }

        StorageUtils.extendTouchArea(closeImageView, touchAreaExtension)
        closeImageView.setOnClickListener(WordEditClickListener(this, 1))
        mCameraButton.setOnClickListener(WordEditClickListener(this, 2))
        mGalleryButton.setOnClickListener(WordEditClickListener(this, 3))
        mInternetButton.setOnClickListener(WordEditClickListener(this, 4))
        btnRemoveImage.setOnClickListener(WordEditClickListener(this, 5))
        mEmptyPhotoView.setOnClickListener(WordEditClickListener(this, 6))
        mPhotoView.setOnClickListener(WordEditClickListener(this, 7))
        btnImageClose.setOnClickListener(WordEditClickListener(this, 8))
        // Sets a 150 ms duration on the animators of the photo area views so later animations of
        // them run at that length.
        StorageUtils.cancelAndAnimate(mEmptyPhotoView).setDuration(150)
        StorageUtils.cancelAndAnimate(mPhotoView).setDuration(150)
        StorageUtils.cancelAndAnimate(imageButtonsLayout).setDuration(150)
        StorageUtils.cancelAndAnimate(btnImageClose).setDuration(150)
        btnTranslate.setOnClickListener(MultiActionClickListener(saveAction, this, 3))
        btnNgrams.isVisible = isNgramsAvailable
        btnNgrams.setOnClickListener(WordEditClickListener(this, 9))
        additionalButtonsDivider.isVisible = isNgramsAvailable
        // The initial state is applied without animation so the form opens already laid out for
        // the current text.
        notifySaveEnabled()
        if (!hasHintText) {
            mEditHint.isVisible = false
            mErrorTextView.isVisible = false
        }
        updateVisibility(animate = false)
        updateImageLayoutAlpha(animate = false)
        updateChangeTopic()
    }

    /**
     * True only when the topic language code matches a code in NgramLanguage; no section or no
     * language gives false.
     */
    val isNgramsAvailable: Boolean get() {
        val currentLanguage = section?.language ?: return false
        val code = currentLanguage.code
        return NgramLanguage.values().any { it.code == code }
    }

    /**
     * Requires both the selected first language and the topic language, with different codes, both
     * listed in TranslateConfig.supportedCodes; for example, two identical codes return false
     * before the list is checked.
     */
    val isTranslationAvailable: Boolean
        get() {
            val firstLanguage = AppPreferenceManager.getSelectedFirstLanguage() ?: return false
            val currentLanguage = section?.language ?: return false
            val first = firstLanguage.code
            val second = currentLanguage.code
            return first != second &&
                TranslateConfig.supportedCodes.contains(first) &&
                TranslateConfig.supportedCodes.contains(second)
        }

    /**
     * Handles the result of a camera, gallery or internet image request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any cancelled or failed result discards the prepared path, so a later success cannot
        // pick up a stale target.
        if (resultCode != Activity.RESULT_OK) {
            pendingPhotoPath = null
            return
        }
        // A local copy is taken because the field is reset at the end while this value is still
        // needed throughout.
        val pendingPhotoPath = this.pendingPhotoPath
        when (requestCode) {
            // 0 = camera, 1 = gallery, 2 = internet
            0, 1, 2 -> {
                // A gallery result must carry a content Uri whose MIME type starts with "image/";
                // otherwise the method returns before photoPath changes.
                if (requestCode == 1) {
                    if (data == null || data.data == null) return
                    val contentResolver = context.contentResolver
                    val type = contentResolver.getType(data.data!!)
                    if (type == null || !type.startsWith("image/")) return
                }

                // The previous photo file is deleted only when it is a different file from the new
                // target, so reusing the same path does not remove the fresh image.
                if (pendingPhotoPath != photoPath && photoPath != null) {
                    StorageUtils.deleteRecursively(context, File(photoPath!!))
                }
                photoPath = pendingPhotoPath
                if (photoCleared) {
                    photoCleared = false
                }
                // A gallery pick only supplies a Uri, so its bytes are copied into the prepared
                // file in 2048-byte blocks until read returns zero or less.
                if (requestCode == 1 && data != null) {
                    if (pendingPhotoPath != null && data.data != null) {
                        val outputFile = File(pendingPhotoPath)
                        var inputStream: InputStream? = null
                        var outputStream: OutputStream? = null
                        try {
                            inputStream = context.contentResolver.openInputStream(data.data!!)
                            outputStream = BufferedOutputStream(FileOutputStream(outputFile))

                            var read: Int
                            val count = 2048
                            val bytes = ByteArray(count)
                            if (inputStream != null) {
                                do {
                                    read = inputStream.read(bytes)
                                    if (read <= 0) break
                                    outputStream.write(bytes, 0, read)
                                } while (true)
                            }
                            inputStream?.close()
                            outputStream.close()
                        } catch (e: FileNotFoundException) {
                            try {
                                inputStream?.close()
                            } catch (e1: Exception) {
                            }
                        } catch (e: SecurityException) {
                            try {
                                inputStream?.close()
                            } catch (e1: Exception) {
                            }
                        } catch (ignored: IOException) {
                        } finally {
                            try {
                                inputStream?.close()
                            } catch (ignore: Exception) {

                            }
                            try {
                                outputStream?.close()
                            } catch (ignore: Exception) {

                            }
                        }
                    }
                }

                // The saved file is decoded, scaled through ImageCacheUtils.scaleBitmap with 600
                // by 600 as arguments, rotated upright, and written back over the same file.
                val path = photoPath
                if (path != null) {
                    val photoFile = File(path)
                    var bitmap: Bitmap? = BitmapFactory.decodeFile(photoFile.path, null)
                    if (bitmap != null) {
                        val scaled = ImageCacheUtils.scaleBitmap(bitmap, 600f, 600f, true)
                        if (scaled != null) {
                            // The original bitmap is recycled only when scaling produced a
                            // separate object, because recycling a returned original would break
                            // the bitmap still in use.
                            if (bitmap != scaled) {
                                bitmap.recycle()
                            }
                            bitmap = scaled
                        }
                        // Orientation is read before the file is overwritten below; Uri.fromFile
                        // gives a file Uri, so the EXIF branch of getOrientation is the one used
                        // here.
                        val degrees = getOrientation(Uri.fromFile(File(photoFile.path)))
                        // Only positive angles rotate; for example, an EXIF value of 6 gives 90
                        // and turns an 800 by 600 bitmap into 600 by 800, while 0 and -1 leave it
                        // as is.
                        if (degrees > 0) {
                            val matrix = Matrix()
                            matrix.postRotate(degrees.toFloat())
                            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
                                    matrix, true)
                            if (bitmap != rotated) {
                                bitmap.recycle()
                            }
                            bitmap = rotated
                        }
                    }

                    if (bitmap != null) {
                        try {
                            val out = FileOutputStream(photoFile)
                            // The result is written as JPEG at quality 100; write errors are
                            // ignored and the file keeps whatever was written.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            out.close()
                        } catch (ignored: Exception) {
                        }
                    }
                }

                // The request code doubles as the photo source: 0 camera, 1 gallery, 2 internet.
                photoSource = when (requestCode) {
                    0 -> PhotoSource.CAMERA
                    1 -> PhotoSource.GALLERY
                    2 -> PhotoSource.INTERNET
                    else -> null
                }
            }
        }
        this.pendingPhotoPath = null
    }

    /**
     * Returns rotation in degrees, or -1 when it cannot be determined; content Uris are answered
     * from an "orientation" column only when the query yields exactly one row.
     */
    private fun getOrientation(file: Uri): Int {
        if (file.getScheme() == ContentResolver.SCHEME_CONTENT) {
            val contentResolver = context.contentResolver
            val cursor = contentResolver.query(file, arrayOf("orientation"), null, null, null)
            if (cursor != null && cursor.count == 1) {
                cursor.moveToFirst()
                val orientation = cursor.getInt(0)
                cursor.close()
                return orientation
            }
            return -1
        } else {
            try {
                var exif: ExifInterface? = null
                if (file.getPath() != null) {
                    exif = ExifInterface(file.getPath()!!)
                }
                if (exif != null) {
                    // EXIF values 6, 3 and 8 map to 90, 180 and 270 degrees and 1 maps to 0; any
                    // other value, including the -1 default for a missing tag, yields -1.
                    val exifOrientation = exif.getAttributeInt("Orientation", -1)
                    // EXIF orientation tag values mapped to rotation degrees
                    return when (exifOrientation) {
                        6 -> 90
                        3 -> 180
                        8 -> 270
                        1 -> 0
                        else -> -1
                    }
                }
            } catch (e: IOException) {
            }
            return -1
        }
    }

    /**
     * Updates this view to show if translation is available next to input field.
     */
    fun updateTranslateButton(text: CharSequence) {
        // The enabled flag of btnTranslate acts as the shown state, so the fade animations run
        // only when availability actually flips.
        val translation = text.toString().translateOrNull()
        if (translation != null) {
            // While the translate progress bar is showing, the button is not brought back; it
            // fades in from zero alpha and becomes visible as the animation starts.
            if (!btnTranslateProgress.isVisible) {
                if (!btnTranslate.isEnabled) {
                    btnTranslate.isEnabled = true
                    btnTranslate.alpha = 0f
                    StorageUtils.cancelAndAnimate(btnTranslate)
                        .alpha(1f)
                        .withStartAction(Runnable {
                            btnTranslate.isVisible = true
                        })
                }
            }
        }
        if (translation == null) {
            if (btnTranslate.isEnabled) {
                btnTranslate.isEnabled = false
                // Fading out keeps the button visible until the animation ends, so it can be seen
                // disappearing.
                StorageUtils.cancelAndAnimate(btnTranslate)
                    .alpha(0f)
                    .withEndAction(Runnable {
                        btnTranslate.isVisible = false
                    })
            }
        }
    }

    /**
     * Updates activity UI depending on current
     * word and meaning input fields state.
     */
    fun updateImageLayoutAlpha(animate: Boolean) {
        // Either word blank after trimming dims the image area to 0.3 alpha and disables it; both
        // filled restores full alpha and enables it.
        val anyInputEmpty = (mFirstWordEditText.text.toString().trim().isEmpty()
                || mSecondWordEditText.text.toString().trim().isEmpty())
        if (!anyInputEmpty && !imageLayoutEnabled) {
            // With showOnlyBaseViewFirst the image area is shown or hidden by updateVisibility
            // instead, so only its enabled state changes here.
            if (!showOnlyBaseViewFirst) {
                if (animate) {
                    StorageUtils.cancelAndAnimate(imageLayout)
                        .alpha(1.0f)
                    StorageUtils.cancelAndAnimate(imageButtonsLayout)
                        .alpha(1.0f)
                } else {
                    imageLayout.alpha = 1.0f
                    imageButtonsLayout.alpha = 1.0f
                }
            }
            setImageLayoutEnabled(true)
        }
        if (anyInputEmpty && imageLayoutEnabled) {
            if (!showOnlyBaseViewFirst) {
                if (animate) {
                    StorageUtils.cancelAndAnimate(imageLayout)
                        .alpha(.3f)
                    StorageUtils.cancelAndAnimate(imageButtonsLayout)
                        .alpha(.3f)
                } else {
                    imageLayout.alpha = .3f
                    imageButtonsLayout.alpha = .3f
                }
            }
            setImageLayoutEnabled(false)
        }
        imageLayoutEnabled = !anyInputEmpty
    }

    fun notifySaveEnabled() {
        val word1Empty = mFirstWordEditText.text.toString().trim().isEmpty()
        val word2Empty = mSecondWordEditText.text.toString().trim().isEmpty()
        // Saving also needs a chosen section when the topic can be changed, so a missing topic
        // keeps save off even with both words filled.
        val allFieldsEnabled = !word1Empty && !word2Empty && !(allowChangeTopic && section == null)
        onSaveEnabledCallback?.invoke(allFieldsEnabled)
    }

    /**
     * Returns whether the secondary views are shown; without showOnlyBaseViewFirst they are always
     * shown and true is returned at once.
     */
    fun updateVisibility(animate: Boolean): Boolean {
        if (!showOnlyBaseViewFirst) return true
        val word1Empty = mFirstWordEditText.text.toString().trim().isEmpty()
        val visible = !word1Empty && mSecondWordEditText.text.toString().trim().isNotEmpty()

        // Views are toggled only when the shown state actually flips, so repeated text changes do
        // not restart transitions.
        if (hintTextVisible != visible) {
            hintTextVisible = visible

            if (visible) {
                if (animate) {
                    // Animated changes need the parent to be a ViewGroup, which becomes the
                    // transition scene root.
                    val sceneRoot = parent as ViewGroup
                    val transitionSet = TransitionSet()
                    // Showing resizes first (300 ms) and then fades the new views in (150 ms);
                    // hiding below runs the same steps in reverse order.
                    transitionSet.ordering = TransitionSet.ORDERING_SEQUENTIAL
                    val resizeTransition = AutoTransition()
                    resizeTransition.duration = 300
                    transitionSet.addTransition(resizeTransition)
                    val fadeTransition = Fade(Fade.IN)
                    fadeTransition.duration = 150
                    transitionSet.addTransition(fadeTransition)
                    TransitionManager.beginDelayedTransition(sceneRoot, transitionSet)
                }
                mTextExampleEditText.isVisible = true
                imageLayout.isVisible = true
                btnNgrams.isVisible = isNgramsAvailable
                additionalButtonsDivider.isVisible = isNgramsAvailable
            } else {
                if (animate) {
                    val sceneRoot = parent as ViewGroup
                    val transitionSet = TransitionSet()
                    transitionSet.ordering = TransitionSet.ORDERING_SEQUENTIAL
                    val fadeTransition = Fade(Fade.OUT)
                    fadeTransition.duration = 150
                    transitionSet.addTransition(fadeTransition)
                    val resizeTransition = AutoTransition()
                    resizeTransition.duration = 300
                    transitionSet.addTransition(resizeTransition)
                    TransitionManager.beginDelayedTransition(sceneRoot, transitionSet)
                }
                mTextExampleEditText.isVisible = false
                imageLayout.isVisible = false
                btnNgrams.isVisible = false
                additionalButtonsDivider.isVisible = false
            }
        }
        return visible
    }

    /**
     * Forwards all values unchanged to onSendResultCallback; nothing is sent when no callback is
     * set.
     */
    fun sendResult(operation: Int, word: String?, description: String?,
                   examples: String?, photoPath: String?, photoCleared: Boolean,
                   photoSource: PhotoSource?, closeAfterSend: Boolean) {
        onSendResultCallback?.invoke(operation, word, description, examples, photoPath, photoCleared,
                photoSource, closeAfterSend)
    }

    /**
     * Only toggles visibility and assumes mPhotoView already holds an image.
     */
    fun showPhoto() {
        mPhotoView.isVisible = true
        mPhotoProgressBar.isVisible = false
        mEmptyPhotoView.isVisible = false
        imageButtonsLayout.isVisible = false
        btnImageClose.isVisible = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The searcher task is submitted each time the view is attached, and holds the view only
        // through a weak reference.
        searcher.searcherFuture = searcher.executor.submit(searcher)
        searcher.viewRef = WeakReference(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // On detach an InputState with changed set to false is queued before the future is
        // cancelled with interruption.
        val request = InputState()
        request.changed = false
        searcher.queue.offer(request)
        searcher.searcherFuture?.cancel(true)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The state must be a WordEditSavedState; pendingPhotoPath travels in its wordText slot,
        // photoPath in languageCode and photoCleared in hasImage, mirroring onSaveInstanceState.
        state as WordEditSavedState
        super.onRestoreInstanceState(state.getSuperState())
        pendingPhotoPath = state.wordText
        photoPath = state.languageCode
        photoCleared = state.hasImage
        initialImageName = state.imageName
    }

    /**
     * Only photo state and initialImageName are stored here; the form text is not written into
     * this saved state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val savedState = WordEditSavedState(super.onSaveInstanceState())
        savedState.wordText = pendingPhotoPath
        savedState.languageCode = photoPath
        savedState.hasImage = photoCleared
        savedState.imageName = initialImageName
        return savedState
    }

    /**
     * Uses invisible rather than gone for the photo, so its space in the layout is kept.
     */
    fun showEmptyPhoto() {
        mPhotoView.isInvisible = true
        mPhotoProgressBar.isVisible = false
        mEmptyPhotoView.isVisible = true
        imageButtonsLayout.isVisible = false
        btnImageClose.isVisible = false
    }

    fun showProgress() {
        mPhotoView.isInvisible = true
        mPhotoProgressBar.isVisible = true
        mEmptyPhotoView.isVisible = false
        imageButtonsLayout.isVisible = false
        btnImageClose.isVisible = false
    }

    /**
     * The text is always updated, but the fade runs only when the error is not already showing;
     * animate delays both fades by 500 ms, with the hint fading out as the error fades in.
     */
    fun showError(errorText: String?, animate: Boolean) {
        mErrorTextView.text = errorText
        if (errorShown) return

        errorShown = true

        val delay: Long = if (animate) 500 else 0

        mErrorTextView.alpha = 0f
        StorageUtils.cancelAndAnimate(mErrorTextView)
            .setStartDelay(delay)
            .alpha(1f)

        StorageUtils.cancelAndAnimate(mEditHint)
            .setStartDelay(delay)
            .alpha(0f)
    }

    /**
     * Both branches reload the current image without animation; the image buttons callback with
     * false is sent only when the photo and the empty placeholder are not both visible.
     */
    fun onPhotoClick() {
        if (mPhotoView.isVisible && mEmptyPhotoView.isVisible) {
            loadImage(false)
            return
        }
        onAnimateImageButtons?.invoke(false)
        loadImage(false)
    }

    /**
     * With a section, its text and flag icon are shown; without one, the layout is activated and
     * shows the choose-section string.
     */
    fun updateChangeTopic() {
        changeTopicLayout.isVisible = allowChangeTopic
        if (allowChangeTopic) {
            changeTopicLayout.isActivated = section == null
            changeTopicText.text = section?.text
                ?: resources.getString(R.string.choose_section)
            val flag = section?.language?.getFlagResId(context)
            if (flag != null) {
                changeTopicImage.isVisible = true
                changeTopicImage.setImageResource(flag)
                // The text start margin uses R.dimen.dp_40 when a flag icon sits beside it, and
                // R.dimen.dp_12 without one.
                val layoutParams = changeTopicText.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = resources.getDimensionPixelOffset(R.dimen.dp_40)
                changeTopicText.layoutParams = layoutParams
            } else {
                changeTopicImage.isVisible = false
                val layoutParams = changeTopicText.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginStart = resources.getDimensionPixelOffset(R.dimen.dp_12)
                changeTopicText.layoutParams = layoutParams
            }
            changeTopicLayout.setOnClickListener(WordEditClickListener(this, 0))
        }
    }

    /**
     * Picks the first matching case in order: cleared image, new local photo, pending cache task
     * for this word, no initial image, cached image when animating, else plain visibility.
     */
    fun loadImage(animate: Boolean) {
        if (photoCleared) {
            showEmptyPhoto()
        } else if (photoPath != null) {
            if (animate) {
                loadIntoView(mPhotoView, photoLoadCallback, File(photoPath!!), context, false)
            } else {
                showPhoto()
            }
        } else if (wordId != -1L && ImageCacheUtils.hasTask(wordId)) {
            ImageCacheUtils.attachListener(imageNameCallback, wordId)
            showProgress()
        } else if (initialImageName == null) {
            showEmptyPhoto()
        } else if (animate) {
            var imageFile: File? = null
            // Only the file name is used to look the image up in the cache. When the lookup fails
            // the storage is checked and loadIntoView receives a null file.
            val fileName = File(initialImageName!!).name
            // A null imageFile after the storage check still reaches loadIntoView.
            if (fileName != null) {
                imageFile = ImageCacheUtils.getImageFile(context, fileName)
                if (imageFile == null) {
                    ImageCacheUtils.checkStorageAvailable(context)
                }
            }
            loadIntoView(mPhotoView, photoLoadCallback, imageFile, context, false)
        } else {
            showPhoto()
        }
    }

    /**
     * Called after fields or topic change; it reapplies visibility, dimming, image and topic, then
     * rebuilds the translate state for the current language pair.
     */
    fun resetState() {
        if (updateVisibility(true)) {
            btnNgrams.isVisible = isNgramsAvailable
            additionalButtonsDivider.isVisible = isNgramsAvailable
        }
        updateImageLayoutAlpha(true)
        loadImage(true)
        updateChangeTopic()
        // The watcher is removed before it may be added back, because adding the same TextWatcher
        // twice registers it twice.
        mFirstWordEditText.removeTextChangedListener(translateWatcher)
        btnTranslate.isVisible = false
        btnTranslate.isEnabled = false
        if (isTranslationAvailable) {
            mFirstWordEditText.addTextChangedListener(translateWatcher)
            updateTranslateButton(mFirstWordEditText.text)
        }
    }

    /**
     * View.setEnabled does not cascade to children, so each interactive child is switched
     * explicitly before the container itself.
     */
    override fun setEnabled(enabled: Boolean) {
        mFirstWordEditText.isEnabled = enabled
        mSecondWordEditText.isEnabled = enabled
        mTextExampleEditText.isEnabled = enabled
        mEmptyPhotoView.isEnabled = enabled
        mPhotoView.isEnabled = enabled
        btnTranslate.isEnabled = enabled
        btnNgrams.isEnabled = enabled
        mCameraButton.isEnabled = enabled
        mGalleryButton.isEnabled = enabled
        mInternetButton.isEnabled = enabled
        btnRemoveImage.isEnabled = enabled
        btnImageClose.isEnabled = enabled
        closeImageView.isEnabled = enabled
        changeTopicLayout.isEnabled = enabled
        super.setEnabled(enabled)
    }

    companion object {
        const val DEFAULT_KIND = 0
    }
}
