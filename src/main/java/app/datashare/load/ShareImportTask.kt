/*
 * Runs three background jobs for sharing topics, selected by the integer mode set in its
 * constructors. Mode 0 copies imported photos into the storage folder and saves the entries'
 * topics and words. Mode 1 writes a temporary export model and measures its size with and without
 * images. Mode 2 reads a shared Uri, first as a zipped Releam archive and then as an Excel
 * workbook, and gives any topic that already exists a numbered title. The matching branch of
 * onPostExecute then casts the result and updates the activity, the save or share dialog, or the
 * import dialog reached through the holder's weak callbacks. The private extension properties at
 * the top give the import dialog's binding views the names this task uses.
 */
package app.datashare.load

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.binding.ExportOptionsBindingBase
import app.binding.WordListBindingBase
import app.clicks.SaveDialogClickListener
import app.clicks.ShareDialogClickListener
import app.common.DialogStep
import app.cache.AppPreferenceManager
import appcontext.AppContextProvider
import app.database.WordDao
import excel.CardSwipeResolver
import app.practice2.Photo
import app.practice2.SharedData
import app.practice2.StorageInfo
import app.practice2.Topic
import app.practice2.Word
import app.ui.dialog.DialogOpenListener
import app.sectionlist.AppComponents
import app.sectionlist.PositionCallback
import app.sectionlist.SectionListFragment
import export.ImageOption
import export.ReleamExporter
import app.storage.ImageCacheUtils
import app.share.excelFormatOption
import app.share.llConfirmation
import app.share.llExportInfo
import app.share.releamFormatOption
import app.share.title
import app.share.tvWithImagesSize
import app.share.tvWithoutImagesSize
import app.share.withImagesOption
import app.share.withoutImagesOption
import app.storage2.StorageUtils
import app.topic.AdapterRef
import app.topic.TopicAdapter
import app.ui.dialog.ReleamDialogBuilder
import app.ui.dialog.ThemedDialog
import app.ui.dialog.setButtonEnabled
import common.AppUtils
import com.calvoza.releam.R
import com.calvoza.releam.datashare.ShareDataModel
import com.calvoza.releam.ui.datashare.`in`.TopicsImportActivity
import com.calvoza.releam.ui.launch.LaunchActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.Locale
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.ss.usermodel.WorkbookFactory
import org.apache.poi.openxml4j.opc.internal.marshallers.ZipPackagePropertiesMarshaller

/*
 * The names this task uses for the import dialog's views: the confirmation and topic-selection
 * rows, the duplicate note, the button row and the confirmation text.
 */
private val WordListBindingBase.llConfirmation: View get() = leftOptionLayout
private val WordListBindingBase.llSelectTopic: View get() = rightOptionLayout
private val WordListBindingBase.tvDuplicateMessage: TextView get() = emptyMessageText
private val WordListBindingBase.buttons: View get() = footerDivider
private val WordListBindingBase.content: TextView get() = titleText

/** The topic list's share dialog. */
private val SectionListFragment.progressDialog get() = sectionFilter

/** The number of picked topics. */
private fun TopicAdapter.checkedCount() = getSelectedCount()

/**
 * Runs one of three jobs, chosen by mode. Mode 0 saves imported entries and returns null. Mode 1
 * estimates export sizes and returns a Map<ImageOption, Long>, or null on failure. Any other mode
 * reads a shared Uri and returns Result<List<DataShareEntry>>. onPostExecute casts the result by
 * the same mode.
 */
class ShareImportTask : AsyncTask<Void, Void, Any?> {

    // Selects the job for both doInBackground and onPostExecute. The Uri constructor fixes it at
    // 2, and the list constructor takes it from the caller.
    val mode: Int
    val holder: ShareExporter
    // Mode 2 holds the Uri to read. Modes 0 and 1 hold the list that doInBackground casts to
    // List<DataShareEntry> or List<Topic>.
    val input: Any?


    constructor(holder: ShareExporter, input: ArrayList<*>, mode: Int) {
        // The caller must pair the mode with the matching list type, because doInBackground casts
        // input unchecked by mode.
        this.mode = mode
        this.holder = holder
        this.input = input
    }

    // Mode 2 is hard-coded here, so any Uri import runs the archive-or-workbook reading branch.
    constructor(holder: ShareExporter, input: Uri) {
        mode = 2
        this.holder = holder
        this.input = input
    }

    companion object {

        /**
         * A topic matches only when both its text and its language code are equal. A topic with no
         * language therefore matches only a null language argument. For example, "Verbs" with "en"
         * does not match a stored "Verbs" whose language is "de".
         */
        @JvmStatic
        fun containsTopic(
            text: String,
            language: String?,
            allSections: ArrayList<Topic>
        ): Boolean {

            // An empty list can hold no match, so the loop is skipped and the result is false.
            if (allSections.isEmpty())
                return false

            for (topic in allSections) {
                if (topic.text == text && topic.language?.code == language)
                    return true
            }
            return false
        }

    }


    // Resolves both paths canonically, so ".." segments and symbolic links are followed before the
    // prefix test. The directory itself does not count as inside, and any IOException during
    // resolution gives false.
    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            val basePath = dir.canonicalPath
            // The separator is appended so that a sibling such as "/tmp/abc/x" is not taken as
            // inside "/tmp/ab". With dir "/tmp/ab", the file "/tmp/ab/p.jpg" passes and
            // "/tmp/ab/../q.jpg" fails.
            file.canonicalPath.startsWith(basePath + File.separator)
        } catch (e: java.io.IOException) {
            false
        }
    }

    // Runs off the main thread. The value it returns reaches onPostExecute, which casts it using
    // the same mode.
    override fun doInBackground(vararg params: Void?): Any? {

        when (mode) {

            // The steps run in order: copy the photos out of the temp folder, then rewrite topic
            // ids and titles, then save, then delete the temp folder. If the temp directory is
            // null, nothing is saved and the result is still null.
            0 -> {

                // import items from shareDataEntries to the db
                val tempDir = StorageUtils.getTempStorageDir(AppContextProvider.getContext())

                if (tempDir != null) {

                    // An SD card path is used only when it is enabled and non-empty. Otherwise
                    // config stays null and the default storage directory is used.
                    val storage = AppPreferenceManager.getSdCardPathIfEnabled(AppContextProvider.getContext())
                    val config = if (storage != null && storage.isNotEmpty()) {
                        StorageInfo().apply {
                            this.pathToStorage = storage
                            // Cuts the path at "/Android/data". For example,
                            // "/mnt/sd/Android/data/pkg/files" gives the root "/mnt/sd", and a
                            // path without that segment is its own root.
                            this.pathToRoot = when (val ix =
                                storage.indexOf("/Android/data")) {
                                -1 -> storage

                                else -> storage.substring(0, ix)
                            }
                        }
                    } else {
                        null
                    }

                    // On the SD card branch, the "Releam_Storage" folder is used only if it
                    // already exists. If it does not, sdCardDir is null and photo copying is
                    // skipped.
                    val sdCardDir = when (config) {

                        null -> StorageUtils.getStorageDir(AppContextProvider.getContext())

                        else -> {

                            val path = config.pathToStorage

                            File(path, "Releam_Storage").let {

                                if (it.exists()) it else null
                            }
                        }
                    }

                    if (sdCardDir != null) {

                        // copy the archive's images to the storage folder

                        val entries = input as List<DataShareEntry>

                        // Collects the words of every entry into one list, so photos are handled
                        // across all topics at once.
                        val cards = entries.map {

                            it.cards as List<Word>

                        }.flatten()

                        // Only photos with a file name are copied. Words without a photo, or with
                        // a photo but no name, keep their values.
                        val photos = cards.mapNotNull { it.photo }
                            .filter { it.fileName != null }

                        photos.forEach { photo ->

                            // get selected photo from temp storage

                            val selectedTempFile = File(tempDir, (photo.fileName ?: ""))

                            // A photo name that resolves outside the temp folder is cleared, so
                            // that word is saved without an image file.
                            if (!isInsideDir(tempDir, selectedTempFile)) {
                                photo.fileName = null
                                return@forEach
                            }

                            // The copy gets a newly generated name in the storage folder. The
                            // photo is renamed only when copyFile reports success. If the copy
                            // fails, the photo keeps its temp-folder name.
                            val fileName = ImageCacheUtils.generateFileName()

                            val outFile = File(sdCardDir, fileName)

                            if (StorageUtils.copyFile(selectedTempFile, outFile)) {
                                photo.fileName = outFile.name
                            }
                        }
                    }

                    (input as List<DataShareEntry>)
                        .forEach {

                            // This mutates the same Topic objects that are paired with their cards
                            // for saving below, so the saved topics carry these changes.
                            val topic = it.topic
                            // Every imported topic's id is reset to 0 before saving, whatever id
                            // the archive or sheet index gave it.
                            topic.id = 0
                            // The numbered title chosen in mode 2 for a duplicate replaces the
                            // topic text. Entries without a duplicate keep their own text.
                            topic.text = it.resolvedDuplicatedTopicTitle ?: topic.text
                        }

                    // import all sections

                    input
                        .map { Pair(it.topic, it.cards) }
                        .let {

                            // All topics and their word lists are passed to the DAO in one call,
                            // with the photo names already rewritten above.
                            WordDao.saveSectionsWithWords(it)
                        }

                    // Removes the extracted archive, including any photos that were not copied.
                    StorageUtils.deleteRecursively(AppContextProvider.getContext(), tempDir)
                }

                // Mode 0 has no result. onPostExecute restarts the launch screen regardless of
                // what was saved.
                return null
            }

            // Builds the same model an export with images would produce, so the two sizes come
            // from one serialization. A missing temp folder or a failed write returns null, which
            // onPostExecute shows as a reading error.
            1 -> {

                val exporter = holder.releamExporter
                val entries = input as List<Topic>

                val tempDir =
                    StorageUtils.getOrCreateTempDir(AppContextProvider.getContext())
                        ?: return null

                val model: ShareDataModel =
                    ReleamExporter.buildModel(ImageOption.ADD_IMAGES, entries)

                // The JSON is written as UTF-8 bytes, so the measured model size is the byte
                // length of the file on disk.
                val json = exporter.serializerFactory.value.toJson(model)
                val modelFile: File =
                    ReleamExporter.writeToFile(tempDir, json.toByteArray(Charsets.UTF_8))
                        ?: return null

                // The photo files the model refers to are summed one by one, starting from 0L. A
                // model without photos gives photosSize 0.
                val files = ReleamExporter.getOptionalFiles(model)
                val modelSize = StorageUtils.computeSize(modelFile)
                val photosSize = files.fold(0L) { x, y ->
                    val sum = x + StorageUtils.computeSize(y)
                    sum
                }

                // The model without images is counted as the bare JSON file. For example, a model
                // file of 20,000 bytes and photos of 180,000 bytes give NO_IMAGES 20,000 and
                // ADD_IMAGES 200,000.
                val sizes: Map<ImageOption, Long> = mapOf(
                    Pair(ImageOption.NO_IMAGES, modelSize),
                    Pair(ImageOption.ADD_IMAGES, photosSize + modelSize)
                )
                return sizes
            }

            else -> {

                // The Releam archive is tried first. Any failure along this chain leaves a failed
                // Result, which triggers the Excel attempt below.
                val exporter = holder.releamExporter
                val uri = input as Uri

                val tempDir =
                    StorageUtils.getOrCreateTempDir(AppContextProvider.getContext())

                // A var, because a failed archive read is replaced below by the workbook result.
                var result: Result<List<SharedData>> =
                    if (tempDir == null)
                        Result.failure(IllegalStateException())
                    else {

                        val context = AppContextProvider.getContext()
                        // Unzipping is attempted only when the temp folder exists, is a directory
                        // and can be listed. A Uri that cannot be opened, because the file is
                        // missing or access is denied, counts as not unzipped.
                        val unzipped =
                            if (tempDir.exists() && tempDir.isDirectory && tempDir.listFiles() != null) {
                                val stream = try {
                                    BufferedInputStream(context.contentResolver.openInputStream(uri))
                                } catch (e: FileNotFoundException) {
                                    null
                                } catch (e: SecurityException) {
                                    null
                                }
                                stream != null && StorageUtils.unzipStream(
                                    stream, tempDir, context, null, null
                                )
                            } else {
                                false
                            }

                        // When unzipping fails, an empty list is used, so the data.json test below
                        // fails and the branch ends in failure.
                        val files =
                            if (unzipped) tempDir.listFiles()?.toList() ?: emptyList()
                            else emptyList()

                        // An archive counts as Releam only if a top-level file named exactly
                        // "data.json" was extracted.
                        if (files.none { file -> file.name == "data.json" }) {
                            Result.failure(IllegalStateException())
                        } else {

                            // read json, convert to ShareDataModel

                            val content = FileInputStream(File(tempDir, "data.json"))
                                .reader(Charsets.UTF_8)
                                .buffered()
                                .readText()
                                .takeIf { it.isNotEmpty() }

                            // An empty data.json becomes null through takeIf, and is treated like
                            // a missing file.
                            when (content) {

                                null ->
                                    Result.failure(IllegalStateException())

                                else -> {

                                    // The serializer yields null or a model whose topic list may
                                    // be null. Either case fails.
                                    when (val model =
                                        exporter.serializerFactory.value
                                            .fromJson(content, ShareDataModel::class.java)) {

                                        null ->
                                            Result.failure(IllegalStateException())

                                        else -> {

                                            // convert to sections

                                            when (val topics = model.topics) {
                                                null -> Result.failure(
                                                    IllegalStateException()
                                                )

                                                else -> {

                                                    // One timestamp is taken, so every imported topic
                                                    // and word gets the same createdTime.
                                                    val topicsAdded =
                                                        System.currentTimeMillis()
                                                    Result.success(
                                                        topics.map { topic_ ->
                                                            SharedData(
                                                                Topic().also {

                                                                    // The archive's topic id is kept here. Mode 0 later
                                                                    // resets it to 0 before saving.
                                                                    it.id =
                                                                        topic_.id
                                                                    it.text =
                                                                        topic_.title
                                                                    it.createdTime =
                                                                        topicsAdded

                                                                    // A missing language code becomes "", so the topic's
                                                                    // language is whichever known language has code "",
                                                                    // or null.
                                                                    val languageCode =
                                                                        topic_.language ?: ""
                                                                    it.language =
                                                                        AppUtils.languages
                                                                            .firstOrNull { language ->
                                                                                language.code == languageCode
                                                                            }

                                                                },
                                                                ArrayList(topic_.cards.map { card ->
                                                                    Word()
                                                                        .also {

                                                                            // Card fields map across as word to text,
                                                                            // description to translation and example to
                                                                            // pronunciation.
                                                                            it.text =
                                                                                card.word
                                                                            it.translation =
                                                                                card.description
                                                                            it.pronunciation =
                                                                                card.example
                                                                            it.createdTime =
                                                                                topicsAdded

                                                                            // An image name becomes a Photo. This is the
                                                                            // fileName that mode 0 later resolves inside the
                                                                            // temp folder.
                                                                            it.photo =
                                                                                card.image?.let { Photo(it) }

                                                                        }
                                                                })
                                                            )
                                                        }
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                // The analytics event records the format as "releam" only when the archive path
                // succeeded.
                if (result.isSuccess) {

                    StorageUtils.logEventWithParams(
                        AnalyticsEvent.TOPICS_OPENED_SHARED_ARCHIVE_PARAMS,
                        Pair(
                            AnalyticsParam.FILE_FORMAT,
                            "RELEAM".lowercase(Locale.ROOT)
                        )
                    )
                }

                // A workbook is read only after the archive attempt has failed. Its outcome,
                // success or failure, replaces the archive result.
                if (result.isFailure) {

                    // not a Releam archive, read it as an excel workbook
                    result = run {
                        // Every sheet becomes a topic, with its sheet index as its id and its
                        // sheet name as its title.
                        val now = System.currentTimeMillis()
                        val items: ArrayList<SharedData> = ArrayList()
                        try {
                            val appContext =
                                AppContextProvider.getContext()
                            val workbook: Workbook =
                                WorkbookFactory.create(
                                    appContext.contentResolver
                                        .openInputStream(uri)
                                )
                            for (index in 0 until workbook.numberOfSheets) {
                                val sheet = workbook.getSheetAt(index)
                                val topic = Topic().also {
                                    it.id = index
                                    it.text = sheet.sheetName
                                    it.createdTime = now
                                }
                                // A sheet whose first row is missing produces no topic at all.
                                val first = sheet.getRow(0)
                                if (first == null) continue
                                // Cell 0 of the first row is read as a language code. A code that
                                // matches no known language leaves language null, and that row is
                                // then read as a card.
                                topic.language =
                                    CardSwipeResolver.readCell(first, 0)
                                        ?.let { languageCode ->
                                            AppUtils.languages
                                                .firstOrNull { it.code == languageCode }
                                        }
                                val cards: ArrayList<Word> = ArrayList()
                                // the first row holds the language code when it names a known language
                                var cardIndex =
                                    if (topic.language == null) 0 else 1
                                // Rows are read in order until the first missing row. Any rows
                                // after a gap are ignored. For example, rows 1 to 3 present and
                                // row 4 missing means rows 5 and later are never read.
                                var row = sheet.getRow(cardIndex)
                                while (row != null) {
                                    val card = Word().also {
                                        it.text = CardSwipeResolver.readCell(row, 0)
                                        it.translation =
                                            CardSwipeResolver.readCell(row, 1)
                                        it.pronunciation =
                                            CardSwipeResolver.readCell(row, 2)
                                        it.createdTime = now
                                    }
                                    // A row is kept only when both columns 0 and 1 have text.
                                    // Column 2 is optional.
                                    if (card.text != null && card.translation != null) {
                                        cards.add(card)
                                    }
                                    cardIndex += 1
                                    row = sheet.getRow(cardIndex)
                                }
                                // A sheet with a readable first row is added even when none of its
                                // rows made a card, so a topic can come back with an empty word
                                // list.
                                items.add(SharedData(topic, cards))
                            }
                            Result.success(items)
                        } catch (th: Throwable) {
                            // Any Throwable, including OutOfMemoryError, becomes a failure.
                            // onPostExecute uses the type of this final error to pick its message.
                            Result.failure(th)
                        }
                    }

                    // Records the "excel" format only when the workbook was read successfully.
                    if (result.isSuccess) {
                        StorageUtils.logEventWithParams(
                            AnalyticsEvent.TOPICS_OPENED_SHARED_ARCHIVE_PARAMS,
                            Pair(
                                AnalyticsParam.FILE_FORMAT,
                                "EXCEL".lowercase(Locale.ROOT)
                            )
                        )
                    }
                }

                // Applies only to a success. The stored topics are loaded once and checked against
                // every incoming topic.
                return result.map {

                    // get all sections
                    val allSections = WordDao.getAllSections() as ArrayList<Topic>

                    it.map { shareData ->

                        val suggestedTitle = shareData.topic.text

                        // For a duplicate, titles "<text> 2" to "<text> 100" are tried in order,
                        // and the first unused one is chosen. For example, if "Verbs" and "Verbs
                        // 2" exist, the result is "Verbs 3". Non-duplicates get null, which leaves
                        // their title unchanged.
                        val duplicatedTopicTitle = if (containsTopic(
                                suggestedTitle,
                                shareData.topic.language?.code,
                                allSections
                            )
                        ) {

                            (2..100).let { range ->

                                var found: String? = null

                                // Candidates are checked only against the stored topics, not
                                // against titles picked for other entries in the same import.
                                for (i in range) {

                                    val title =
                                        shareData.topic.text + " $i"

                                    if (!containsTopic(
                                            title,
                                            shareData.topic.language?.code,
                                            allSections
                                        )
                                    ) {
                                        found = title
                                        break
                                    }
                                }
                                // If every numbered title up to 100 is taken, the title falls back
                                // to "<text> 100".
                                found ?: (shareData.topic.text + " 100")
                            }

                        } else {

                            // not a duplicated topic
                            null
                        }

                        // The third field is the resolvedDuplicatedTopicTitle that mode 0 later
                        // uses as the topic title.
                        DataShareEntry(
                            shareData.topic,
                            shareData.cards,
                            duplicatedTopicTitle
                        )
                    }
                }
            }
        }
    }

    // Runs on the main thread before doInBackground. Any exception from the constructor is
    // ignored, so this step cannot stop the import.
    override fun onPreExecute() {

        when (mode) {

            2 -> {

                // loads the POI marshaller class before the archive is read
                try {
                    ZipPackagePropertiesMarshaller()
                } catch (e: Exception) {
                }
            }

            else -> super.onPreExecute()
        }
    }

    // Runs on the main thread. The result is cast to the type its mode produced.
    override fun onPostExecute(result: Any?) {

        when (mode) {

            0 -> {

                // The callback is weakly held. If it has been cleared, mode 0 finishes without
                // navigating.
                val topicCallback = holder.importCallback?.get()

                if (topicCallback != null) {

                    val activity = topicCallback.activity
                    // Opens LaunchActivity and finishes the current activity once the save is
                    // done.
                    activity.startActivity(Intent(activity, LaunchActivity::class.java))

                    activity.finish()
                }
            }

            1 -> {

                // A null result means the size estimate failed, and the else branch replaces the
                // dialog with an error message.
                if (result != null) {

                    holder.loadCallback?.get()
                        ?.let { fragment ->

                            val sizes = result as Map<ImageOption, Long>

                            // A missing size counts as 0, and 0 hides the image option below.
                            val withoutImages = sizes[ImageOption.NO_IMAGES] ?: 0L
                            val withImages = sizes[ImageOption.ADD_IMAGES] ?: 0L

                            val callback = fragment as PositionCallback

                            // Position 0 prepares the save-to-device dialog from imagePicker. Any
                            // other position prepares the share dialog from progressDialog. Their
                            // listeners take codes 1 to 5 and 0 to 4.
                            when (callback.position) {
                                0 -> {

                                    val dialog = callback.fragment.imagePicker
                                    // The save dialog is updated only while it exists and still
                                    // has a tag. Otherwise the result is dropped.
                                    if (dialog != null && dialog.tag != null) {

                                        dialog.setStep(DialogStep.SAVE_OPTIONS)
                                        val binding = dialog.binding as ExportOptionsBindingBase
                                        binding.llConfirmation.visibility = View.VISIBLE
                                        binding.progress.visibility = View.GONE
                                        binding.llExportInfo.visibility = View.GONE
                                        // Releam is preselected. The false argument is passed on
                                        // to setFormatSelected unchanged.
                                        dialog.setFormatSelected(ExportFormat.RELEAM, false)
                                        binding.releamFormatOption.setOnClickListener(
                                            SaveDialogClickListener(dialog, 1)
                                        )
                                        binding.excelFormatOption.setOnClickListener(
                                            SaveDialogClickListener(dialog, 2)
                                        )

                                        // The with/without choice is shown only when both sizes
                                        // are non-zero and images add bytes. When images add
                                        // nothing, only the format choice is offered.
                                        if (withoutImages != 0L && withImages != 0L && withoutImages < withImages) {

                                            binding.modeLayout.visibility = View.VISIBLE
                                            binding.modeTitle.visibility = View.VISIBLE
                                            dialog.setModeEnabled(true, false)
                                            dialog.setImageOptionSelected(ImageOption.ADD_IMAGES, false)
                                            binding.withImagesOption.setOnClickListener(
                                                SaveDialogClickListener(dialog, 3)
                                            )
                                            binding.withoutImagesOption.setOnClickListener(
                                                SaveDialogClickListener(dialog, 4)
                                            )

                                            // The percentage saved by leaving images out. For
                                            // sizes of 20,000 and 200,000, 100 - 10 gives 90.
                                            val percent =
                                                (100.0f - withoutImages.toFloat() / withImages * 100.0f).toInt()
                                            // Capped at 99, so the label never reads 100 percent
                                            // even when the model is tiny next to its photos.
                                            val percentSaved = if (percent > 99) 99 else percent

                                            val withImagesSize =
                                                StorageUtils.formatSize(
                                                    withImages
                                                )
                                            val withoutImagesSize =
                                                StorageUtils.formatSize(
                                                    withoutImages
                                                )

                                            binding.tvWithImagesSize.text =
                                                AppContextProvider.getContext().getString(
                                                    R.string.share_with_images_size_template,
                                                    withImagesSize
                                                )
                                            binding.tvWithoutImagesSize.text =
                                                AppContextProvider.getContext().getString(
                                                    R.string.share_without_images_size_template,
                                                    withoutImagesSize,
                                                    percentSaved.toString()
                                                )

                                        } else {
                                            binding.modeLayout.visibility = View.GONE
                                            binding.modeTitle.visibility = View.GONE
                                            dialog.setModeEnabled(false, false)
                                        }

                                        (binding.title as TextView).setText(R.string.save_on_device)
                                        // The neutral and negative buttons are hidden. Their views
                                        // must exist in the buttons row, because the !! throws if
                                        // an id is missing.
                                        binding.buttons.findViewById<View>(R.id.btnNeutral)!!.visibility =
                                            View.GONE
                                        binding.buttons.findViewById<View>(R.id.btnNegative)!!.visibility =
                                            View.GONE
                                        val button = binding.buttons.findViewById<Button>(R.id.btnPositive)!!
                                        button.visibility = View.VISIBLE
                                        button.setText(R.string.save)
                                        // The positive button starts disabled. Enabling it is left
                                        // to the listeners attached above.
                                        button.setOnClickListener(SaveDialogClickListener(dialog, 5))
                                        (dialog.dialog as ThemedDialog?)?.setButtonEnabled(false)
                                    }
                                }

                                else -> {

                                    // The share dialog is updated only while its dialog object
                                    // exists.
                                    val dialog = callback.fragment.progressDialog
                                    if (dialog != null && dialog.dialog != null) {

                                        dialog.setStep(DialogStep.SHARE_OPTIONS)
                                        val binding = dialog.binding as ExportOptionsBindingBase
                                        binding.llConfirmation.visibility = View.VISIBLE
                                        binding.progress.visibility = View.GONE
                                        dialog.setFormatSelected(ExportFormat.RELEAM, false)
                                        binding.releamFormatOption.setOnClickListener(
                                            ShareDialogClickListener(dialog, 0)
                                        )
                                        binding.excelFormatOption.setOnClickListener(
                                            ShareDialogClickListener(dialog, 1)
                                        )

                                        // The same rule as the save dialog decides whether the
                                        // image choice and its size labels appear.
                                        if (withoutImages != 0L && withImages != 0L && withoutImages < withImages) {

                                            binding.modeLayout.visibility = View.VISIBLE
                                            binding.modeTitle.visibility = View.VISIBLE
                                            dialog.setModeEnabled(true, false)
                                            dialog.setImageOptionSelected(ImageOption.ADD_IMAGES, false)
                                            binding.withImagesOption.setOnClickListener(
                                                ShareDialogClickListener(dialog, 2)
                                            )
                                            binding.withoutImagesOption.setOnClickListener(
                                                ShareDialogClickListener(dialog, 3)
                                            )

                                            val percent =
                                                (100.0f - withoutImages.toFloat() / withImages * 100.0f).toInt()
                                            val percentSaved = if (percent > 99) 99 else percent

                                            val withImagesSize =
                                                StorageUtils.formatSize(
                                                    withImages
                                                )
                                            val withoutImagesSize =
                                                StorageUtils.formatSize(
                                                    withoutImages
                                                )

                                            binding.tvWithImagesSize.text =
                                                AppContextProvider.getContext().getString(
                                                    R.string.share_with_images_size_template,
                                                    withImagesSize
                                                )
                                            binding.tvWithoutImagesSize.text =
                                                AppContextProvider.getContext().getString(
                                                    R.string.share_without_images_size_template,
                                                    withoutImagesSize,
                                                    percentSaved.toString()
                                                )

                                        } else {
                                            binding.modeLayout.visibility = View.GONE
                                            binding.modeTitle.visibility = View.GONE
                                            dialog.setModeEnabled(false, false)
                                        }

                                        (binding.title as TextView).setText(R.string.share_title)
                                        binding.buttons.findViewById<View>(R.id.btnNeutral)!!.visibility =
                                            View.GONE
                                        binding.buttons.findViewById<View>(R.id.btnNegative)!!.visibility =
                                            View.GONE
                                        val button = binding.buttons.findViewById<Button>(R.id.btnPositive)!!
                                        button.visibility = View.VISIBLE
                                        button.setText(R.string.share)
                                        // Code 4 is the share action. The codes set here must
                                        // match what ShareDialogClickListener expects.
                                        button.setOnClickListener(ShareDialogClickListener(dialog, 4))
                                        (dialog.dialog as ThemedDialog?)?.setButtonEnabled(false)
                                    }
                                }
                            }
                        }
                } else {

                    // After a failed estimate, the dialog for the same position is closed and an
                    // error message is shown in its place.
                    holder.loadCallback?.get()
                        ?.let { fragment ->

                            val callback = fragment as PositionCallback

                            when (callback.position) {
                                0 -> {

                                    callback.fragment.imagePicker?.dismissDialog()

                                    ReleamDialogBuilder(callback.fragment.requireContext())
                                        .also {
                                            it.setMessage(R.string.share_data_reading_error)
                                            // The AppComponents argument, 2 for save and 3 for
                                            // share, is passed to the positive button with a null
                                            // label.
                                            it.setPositiveButton(null, AppComponents(2))
                                            it.show()
                                        }
                                }

                                else -> {

                                    // The share dialog is dismissed before the error builder is
                                    // shown.
                                    callback.fragment.progressDialog?.dismiss()

                                    ReleamDialogBuilder(callback.fragment.requireContext())
                                        .also {
                                            it.setMessage(R.string.share_data_reading_error)
                                            it.setPositiveButton(null, AppComponents(3))
                                            it.show()
                                        }
                                }
                            }

                        }

                }
            }

            else -> {

                // import result

                val listener = holder.parseCallback?.get()

                // If the activity's callback has been cleared, the parsed result is discarded.
                if (listener != null) {

                    // Either the success block or the failure block below runs, because a Result
                    // is exactly one of the two.
                    val result_ = result as Result<List<DataShareEntry>>

                    if (result_.isSuccess) {

                        (listener.activity as TopicsImportActivity)
                            .also {

                                // The !! holds because isSuccess was checked. A success may still
                                // hold an empty list.
                                val shareDataEntries = result_.getOrNull()!!
                                // The parsed entries are stored on the activity so that the later
                                // save can pass them to mode 0.
                                it.pendingItems = (shareDataEntries)

                                it.importDialog
                                    ?.also { importDialog ->

                                        // make the dialog step
                                        importDialog.setStep(DialogStep.SELECT_TOPICS)

                                        (importDialog.binding as WordListBindingBase)
                                            .also {

                                                // The import dialog switches from its confirmation
                                                // row to the topic list and hides progress.
                                                it.llConfirmation.visibility = View.GONE
                                                it.llSelectTopic.visibility = View.VISIBLE
                                                it.progress.visibility = View.GONE

                                                (importDialog.adapter as TopicAdapter)
                                                    .also { adapter ->

                                                        adapter.loadData()

                                                        // The adapter's data is loaded before it is given
                                                        // the entries to list.
                                                        adapter.buildItems(shareDataEntries)

                                                        // The adapter reports back to the import dialog
                                                        // through this reference.
                                                        adapter.callback = AdapterRef(importDialog)

                                                        // The dialog is attached to the binding and adapter
                                                        // before the RecyclerView adapter is set.
                                                        importDialog.attach(it, adapter, true)

                                                        it.recyclerView.adapter =
                                                            importDialog.adapter as TopicAdapter
                                                        // Change animations are turned off on the item
                                                        // animator.
                                                        it.recyclerView.itemAnimator =
                                                            DefaultItemAnimator()
                                                                .also {
                                                                    it.supportsChangeAnimations =
                                                                        false
                                                                }

                                                        (it.titleText as TextView).setText(R.string.app_name)

                                                        // The duplicate note appears when at least one entry
                                                        // got a numbered title.
                                                        it.tvDuplicateMessage
                                                            .also { tv ->

                                                                tv.visibility =
                                                                    if (shareDataEntries.any { it.resolvedDuplicatedTopicTitle != null }
                                                                    ) View.VISIBLE
                                                                    else View.GONE
                                                            }

                                                        // Tapping this text selects every topic through the
                                                        // dialog.
                                                        it.emptyTitleText
                                                            .setOnClickListener {

                                                                importDialog.onSelectAll()
                                                            }


                                                        (importDialog.dialog as ThemedDialog?)
                                                            ?.setButtonEnabled((importDialog.adapter as TopicAdapter).checkedCount() != 0)
                                                    }
                                            }
                                    }

                            }
                    }

                    // On failure the import dialog moves to its error step and leaves only an OK
                    // button, which closes it.
                    if (result_.isFailure) {

                        result_.exceptionOrNull()
                            ?.let { th_ ->

                                (listener.activity as TopicsImportActivity)
                                    .also {

                                        val th = th_

                                        it.importDialog
                                            ?.also { dialog ->

                                                // make the dialog step
                                                dialog.setStep(DialogStep.ERROR)

                                                (dialog.binding as WordListBindingBase)
                                                    .also {

                                                        it.llConfirmation.visibility = View.VISIBLE
                                                        it.llSelectTopic.visibility = View.GONE
                                                        it.progress.visibility = View.GONE

                                                        it.buttons.findViewById<View>(R.id.btnNeutral)!!.visibility =
                                                            View.GONE

                                                        it.buttons.findViewById<Button>(R.id.btnPositive)!!
                                                            .also { btn ->

                                                                btn.visibility = View.VISIBLE
                                                                btn.setText(android.R.string.ok)

                                                                btn.setOnClickListener {

                                                                    // OK closes the dialog through its onDismiss.
                                                                    dialog.onDismiss()
                                                                }
                                                            }

                                                        it.buttons.findViewById<View>(R.id.btnNegative)!!.visibility =
                                                            View.GONE

                                                        // An OutOfMemoryError gets its own message. Every
                                                        // other error, including a failed archive with a
                                                        // failed workbook, is reported as an incorrect
                                                        // archive.
                                                        it.content.setText(
                                                            when (th) {

                                                                is OutOfMemoryError ->
                                                                    R.string.share_data_out_of_memory

                                                                else -> R.string.share_data_incorrect_archive
                                                            }
                                                        )


                                                        (dialog.dialog as ThemedDialog?)
                                                            ?.setButtonEnabled(false)
                                                    }
                                            }
                                    }
                            }
                    }


                }
            }
        }
    }

}
