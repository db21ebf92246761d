/*
 * Collects stateless helpers, mostly for moving app data into and out of a storage location
 * described by a StorageInfo, plus a few view, scrolling and analytics utilities. File access
 * first checks isUnderRoot. It then uses plain java.io when the file or the storage allows it, and
 * otherwise falls back to Storage Access Framework documents, which resolveDocumentFor finds by
 * walking the path with resolveDocumentFile. Copying, zipping and unzipping all move bytes through
 * copyStream, while closeQuietly and deleteRecursively handle cleanup. The companion keeps no
 * fields, so calls share no state and need no set order.
 */
package app.storage2

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.text.Html
import android.view.TouchDelegate
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.documentfile.provider.DocumentFile
import androidx.core.text.HtmlCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.calvoza.releam.R
import com.calvoza.releam.ReleamApplication
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import analytics.AnalyticsProvider
import app.backup.CopyTask
import analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import analytics.SortOption
import app.practice2.StorageInfo
import appcontext.AppContextProvider
import app.practice2.Topic
import text.ArchiveWordPhotoFragment
import app.text.ColorTagHandler
import app.text.DrawableImageGetter
import text.PostScrollRunnable
import text.ScrollPositionTask
import app.text.TouchAreaExpander

abstract class StorageUtils {
    abstract fun matches(first: Int, second: Int): Boolean

    abstract fun matchesContent(first: Int, second: Int): Boolean

    companion object {
        /**
         * The parent is cast to View and gets a TouchDelegate covering the image's hit rect grown
         * by padding on every side, so a hit rect of (0,0,48,48) with padding 8 becomes
         * (-8,-8,56,56). A View holds one TouchDelegate, so a later call for a sibling replaces
         * this one.
         */
        @JvmStatic fun extendTouchArea(view: ImageView, padding: Int) {
            val parent = view.parent as View
            // The hit rect is only valid after layout, so when layout is missing or pending, the
            // work is handed to a TouchAreaExpander registered as a layout change listener.
            if (parent.isLaidOut && !parent.isLayoutRequested)
                parent.touchDelegate = TouchDelegate(Rect().apply {
                    view.getHitRect(this)
                    left -= padding
                    right += padding
                    top -= padding
                    bottom += padding
                }, view)
            else
                parent.addOnLayoutChangeListener(TouchAreaExpander(view, padding))
        }

        /**
         * Walks path one "/"-separated part at a time from document, skipping parts that are blank
         * after trim, so "/a//b" walks a then b. Each non-final part is found or created as a
         * directory; if creation fails, the walk stays in the current directory and goes on. The
         * final part is looked up when noCreate is true, and otherwise a new application/zip
         * document is created without checking for an existing one. A path ending in "/" has a
         * blank final part, so the last directory is returned instead.
         */
        @Suppress("SameParameterValue")
        @JvmStatic fun findOrCreateDocument(document: DocumentFile, path: String, noCreate: Boolean): DocumentFile? {
            val parts = Regex("\\/").split(path).toTypedArray()
            var result = document
            for (i in parts.indices) {
                val part = parts[i].trim()

                if (part.isEmpty()) continue

                if (i == parts.size - 1) {
                    return if (noCreate) result.findFile(part)
                    else {
                        val context = AppContextProvider.getContext()
                        val uri = result.uri
                        // Any exception from the provider, including unsupported creation, becomes
                        // a null result rather than propagating.
                        val created = try {
                            DocumentsContract.createDocument(context.contentResolver, uri, "application/zip", part)
                        } catch (e: Exception) {
                            null
                        }

                        if (created != null) DocumentFile.fromTreeUri(context, created) else null
                    }
                }
                else {
                    var nextFile = result.findFile(part)
                    if (nextFile == null) nextFile = result.createDirectory(part)
                    if (nextFile != null) result = nextFile
                }
            }
            return result
        }

        /**
         * Divides by 1024 twice and prints without decimals, switching to megabytes from 1 MiB.
         * 1536 bytes gives "2 Kb", 5,242,880 gives "5 Mb", and anything under 1024 bytes, 0
         * included, shows as "1 Kb". Digits follow the default locale.
         */
        fun formatSize(size: Long): String {
            val kbSize = size / 1024f
            val mbSize = kbSize / 1024f
            return if (mbSize >= 1f) String.format("%.0f Mb", mbSize)
            else String.format("%.0f Kb", if (kbSize < 1f) 1f else kbSize)
        }

        /**
         * Returns the temp folder emptied: getTempStorageDir creates it, deleteRecursively removes
         * it with its contents, and ensureDirectory creates it again. The delete result is not
         * checked, so entries that could not be removed stay inside. Null comes back only when the
         * external files dir is unavailable or the folder cannot be made.
         */
        @Suppress("SameParameterValue")
        @JvmStatic fun getOrCreateTempDir(context: Context): File? {
            val result = getTempStorageDir(context) ?: return null

            deleteRecursively(context, result)
            if (!ensureDirectory(result)) return null

            return result
        }
        /**
         * Names the next backup one version above the highest among existing names, stamped with
         * the current local time. Nulls are dropped and non-matching names count as -1. An empty
         * array or no matches clamps to 0, so the new name gets v1, and if one name ends "_v7.swe"
         * the new one gets v8. The returned File is not created on disk.
         */
        @JvmStatic fun newBackupFile(existingExportFilesNames: Array<String?>, dbFilesDir: File?): File {
            fun extractBackupVersion(item: String): Int {
                var version = -1
                try {
                    val m = Pattern.compile(
                        "^Releam_Backup_(\\d{2})-(\\d{2})-(\\d{4})_(\\d{2})-(\\d{2})_v(\\d+?).swe\$"
                    ).matcher(item)
                    // Group 6 holds the digits after "_v". A number too large for Int throws
                    // NumberFormatException, which leaves -1.
                    if (m.find()) version = m.group(6)?.toInt() ?: -1
                }
                catch (e: IllegalStateException) {}
                catch (e: NumberFormatException) {}
                return version
            }

            val currentVersion = existingExportFilesNames
                .filterNotNull()
                .maxOfOrNull { extractBackupVersion(it) }
                ?.coerceAtLeast(0)
                ?: 0

            // %1$t reuses the single calendar argument for every field: td day, tm month, tY
            // four-digit year, tH 24-hour hour, tM minutes.
            val dateString = String.format(
                Locale.getDefault(),
                "%1\$td-%1\$tm-%1\$tY_%1\$tH-%1\$tM",
                Calendar.getInstance() as GregorianCalendar
            )
            val fileName = String.format(
                Locale.getDefault(),
                "Releam_Backup_%s_v%d.swe",
                dateString,
                currentVersion + 1
            )
            return File(dbFilesDir, fileName)
        }

        /**
         * Performs a plain string-prefix test of the absolute path against pathToRoot; a
         * StorageInfo without a root accepts no file.
         */
        fun isUnderRoot(info: StorageInfo, file: File?): Boolean {
            if (file == null) return false

            val root = info.pathToRoot
            return root != null && file.absolutePath.startsWith(root)
        }

        /**
         * Centers item pos. The offset is half the RecyclerView height minus half the item's
         * measured height, so height 1000 and item 200 give 400 and the item spans 400..600.
         * Without a bound view holder, as for an off-screen item, the item's top is placed at the
         * middle. The layout manager must be a LinearLayoutManager or the cast throws.
         */
        fun centerItem(view: RecyclerView, pos: Int) {
            fun getOffsetFor(view: RecyclerView, pos: Int): Float {
                val vh = view.findViewHolderForAdapterPosition(pos)
                val v = vh?.itemView
                return if (v == null) view.height / 2f
                else view.height / 2f - v.measuredHeight / 2f
            }

            val offset = getOffsetFor(view, pos)

            val aLayout = view.layoutManager as LinearLayoutManager
            aLayout.scrollToPositionWithOffset(pos, offset.toInt())
        }

        /**
         * Keeps an ArchiveWordPhotoFragment registered as an adapter data observer while the block
         * runs, and unregisters it afterwards. With no adapter, nothing is registered and the
         * block still runs.
         */
        fun withScrollListenerRemoved(view: RecyclerView, a: () -> Unit) {
            val l = ArchiveWordPhotoFragment(view)

            view.adapter?.let { it.registerAdapterDataObserver(l) }
            a()
            view.adapter?.let { it.unregisterAdapterDataObserver(l) }
        }

        /**
         * Returns a stream only for a non-null file under the storage root. A readable file is
         * opened directly, and a failure there returns null without trying other routes. An
         * unreadable or missing file is tried through the content resolver with a file URI, and
         * then through the Storage Access Framework document for the same path.
         */
        @JvmStatic @Throws(java.io.FileNotFoundException::class) fun openInputStreamFor(context: Context, info: StorageInfo, file: File?): InputStream? {
            if (file == null) return null
            if (!isUnderRoot(info, file)) return null

            val isFileReadable = file.exists() && try { file.canRead() } catch (e: SecurityException) { false }
            return if (isFileReadable) {
                try { FileInputStream(file) }
                catch (e: Exception) { null }
            }
            else {
                var result: InputStream? = null

                // Only FileNotFoundException is caught here, so other exceptions from the resolver
                // propagate to the caller.
                result = try { context.contentResolver.openInputStream(Uri.fromFile(file)) }
                catch (ignored: FileNotFoundException) { null }

                if (result == null) {
                    // With readOnly = true, the document walk does not create the last path part as
                    // a zip document when it cannot find it.
                    resolveDocumentFor(context, info, file, readOnly = true)?.let {
                        result = try { context.contentResolver.openInputStream(it.uri) }
                        catch (e: Exception) { null }
                    }
                }
                result
            }
        }
        /**
         * Uses the file API when the storage is marked writable, and FileOutputStream truncates an
         * existing file. Otherwise the document is resolved with readOnly = false, so missing
         * folders become directories and a missing final part becomes a new zip document before
         * the stream opens. A failure on either route gives null.
         */
        @JvmStatic @Throws(java.io.FileNotFoundException::class) fun openOutputStreamFor(context: Context, info: StorageInfo, file: File?): OutputStream? {
            if (file == null) return null
            if (!isUnderRoot(info, file)) return null

            return if (info.writable) {
                try { FileOutputStream(file) }
                catch (e: Exception) { null }
            }
            else resolveDocumentFor(context, info, file, readOnly = false)?.let {
                try { context.contentResolver.openOutputStream(it.uri) }
                catch (e: Exception) { null }
            }
        }

        /**
         * Sets the button's enabled flag and shown state to the requested value, and returns early
         * when both already match. A button not yet laid out is laid out at its current width and
         * height.
         */
        fun setFabVisible(button: FloatingActionButton, boolean: Boolean) {
            if (button.isEnabled == boolean && (button.visibility == View.VISIBLE) == boolean) return

            button.isEnabled = boolean
            if (boolean) button.show()
            else button.hide()

            if (!button.isLaidOut) button.layout(0, 0, button.width, button.height)
        }
        /**
         * setTextSize with unit 0 takes pixels (TypedValue.COMPLEX_UNIT_PX), and textSize is in
         * pixels, so the size is multiplied by screenScale: 40 px at scale 1.5 becomes 60 px. Each
         * call scales again, so two calls on one view compound.
         */
        @JvmStatic fun scaleTextSize(view: TextView) {
            val xScale = ReleamApplication.screenScale
            val yScale = ReleamApplication.screenScale
            view.setTextSize(0, view.textSize * yScale)
        }

        /**
         * animate() returns the view's single animator. Cancelling first stops any running
         * animation at its current values before the caller chains new ones.
         */
        @JvmStatic fun cancelAndAnimate(view: View): ViewPropertyAnimator {
            view.animate().cancel()
            return view.animate()
        }

        /**
         * Ignores null and swallows any exception from close, so it can follow an explicit close
         * in finally blocks.
         */
        @JvmStatic fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try { closeable.close() }
                catch (e: Exception) {}
            }
        }

        /**
         * The event name is the enum name lower-cased. The optional string goes under the key
         * "value", and a null leaves the bundle empty.
         */
        @JvmStatic fun logEvent(event: AnalyticsEvent, s: String?) {
            val analytics = AnalyticsProvider.get()
            val eventName = event.name.lowercase()

            val bundleBuilder = Bundle()
            if (s != null) bundleBuilder.putString("value", s)
            analytics.logEvent(eventName, bundleBuilder)
        }
        /**
         * Stores each non-null value under its parameter's lower-cased enum name and drops null
         * values. When one parameter appears twice, the later value overwrites the earlier one in
         * the Bundle.
         */
        @JvmStatic fun logEventWithParams(event: AnalyticsEvent, vararg params: Pair<AnalyticsParam, String?>) {
            val analytics = AnalyticsProvider.get()
            val eventName = event.name.lowercase()

            val bundleBuilder = Bundle()
            params.forEach {
                val s = it.second
                if (s != null) {
                    val paramName = it.first.name.lowercase()
                    bundleBuilder.putString(paramName, s)
                }
            }
            analytics.logEvent(eventName, bundleBuilder)
        }
        /**
         * Sends the sort option's lower-cased enum name under "value".
         */
        @JvmStatic fun logEventWithValue(event: AnalyticsEvent, sort: SortOption) {
            val analytics = AnalyticsProvider.get()
            val eventName = event.name.lowercase()

            val bundleBuilder = Bundle()
            bundleBuilder.putString("value", sort.name.lowercase())
            analytics.logEvent(eventName, bundleBuilder)
        }

        /**
         * Returns false before writing for a null or empty list, any source that is missing or a
         * directory, or an existing target that deleteRecursively cannot remove. A removed target
         * stays removed even if opening it then fails. Writing is delegated to zipToStream.
         */
        @JvmStatic fun zipFiles(files: Array<File>?, file: File, context: Context, a: CopyTask?): Boolean {
            if (files == null || files.isEmpty()) return false
            files.forEach {
                if (!it.exists() || it.isDirectory) return false
            }
            if (file.exists() && !deleteRecursively(context, file))
                return false

            val stream = try { FileOutputStream(file) }
            catch (e: FileNotFoundException) { return false }
            catch (e: SecurityException) { return false }
            return zipToStream(stream, files, file, a)
        }

        /**
         * Writes each source as an entry named by its file name only, at deflate level 0, so data
         * is stored uncompressed. A source equal to the target is skipped so the archive never
         * contains itself. Two sources sharing a name raise a duplicate-entry ZipException, an
         * IOException, which yields false. The passed stream is closed on every exit through zos.
         */
        @JvmStatic fun zipToStream(stream: OutputStream, files: Array<File>, file: File, a: CopyTask?): Boolean {
            val zos = ZipOutputStream(BufferedOutputStream(stream)).apply { setLevel(Deflater.NO_COMPRESSION) }
            var inStream: BufferedInputStream? = null

            try {
                for (source in files) {
                    if (source == file) continue
                    zos.putNextEntry(ZipEntry(source.name))
                    val input = try { BufferedInputStream(FileInputStream(source)) }
                    catch (e: FileNotFoundException) { null }
                    catch (e: SecurityException) { null }

                    // A source that cannot be opened aborts the whole archive with false and
                    // leaves the partly written target in place.
                    if (input == null) {
                        closeQuietly(zos)
                        closeQuietly(inStream)
                        return false
                    }
                    inStream = input
                    copyStream(input, zos)
                    input.close()
                    // the task may ask to stop after each file
                    if (a != null && a.onProgress(1)) break
                }

                // A stop request from the progress callback still reaches finish, so the archive
                // holds the files written so far and the method returns true.
                zos.finish()
                zos.close()

                closeQuietly(zos)
                closeQuietly(inStream)
                return true
            }
            catch (e: IOException) {}
            finally {
                closeQuietly(zos)
                closeQuietly(inStream)
            }
            return false
        }

        /**
         * Moves bytes in 2048-byte chunks until read reports end of stream. It neither flushes nor
         * closes either stream; that stays the caller's job.
         */
        @JvmStatic fun copyStream(input: InputStream, output: OutputStream) {
            val buffer = ByteArray(2048)
            while (true) {
                val read = input.read(buffer)
                if (read <= 0) return
                output.write(buffer, 0, read)
            }
        }

        /**
         * Copies only from an existing regular file to a path that does not exist yet; nulls, a
         * missing source, an existing target or a directory return false. The fast route uses
         * FileChannel.transferFrom, and a 10,000-byte source must report 10,000 bytes moved. A
         * short transfer or any caught error falls back to copyFileStreams, which rewrites the
         * target from the start. An empty source moves 0 of 0 bytes and succeeds.
         */
        @JvmStatic fun copyFile(file1: File?, file2: File?): Boolean {
            if (file1 == null || file2 == null) return false
            if (!file1.exists() || file2.exists()) return false
            if (file1.isDirectory || file2.isDirectory) return false

            return try {
                val inChannel = RandomAccessFile(file1, "r").channel
                val outChannel = RandomAccessFile(file2, "rw").channel
                var result: Boolean

                inChannel.let {
                    val size = it.size()
                    result = (size == outChannel.transferFrom(it, 0, size))
                }
                inChannel.close()
                outChannel.close()
                if (!result) result = copyFileStreams(file1, file2)
                result
            } catch (e: OutOfMemoryError) {
                copyFileStreams(file1, file2)
            } catch (e: FileNotFoundException) {
                copyFileStreams(file1, file2)
            } catch (e: SecurityException) {
                copyFileStreams(file1, file2)
            } catch (e: IOException) {
                copyFileStreams(file1, file2)
            }
        }
        /**
         * Copies with buffered streams and no checks on the files; FileOutputStream creates or
         * truncates the target. Returns true only after both streams close without an IOException.
         */
        fun copyFileStreams(file: File, file2: File): Boolean {
            var inStream = try {
                BufferedInputStream(FileInputStream(file))
            } catch (e: FileNotFoundException) {
                return false
            } catch (e: SecurityException) {
                return false
            }
            var out = try {
                BufferedOutputStream(FileOutputStream(file2))
            } catch (e: FileNotFoundException) {
                null
            } catch (e: SecurityException) {
                null
            }

            if (out == null) {
                closeQuietly(inStream)
                return false
            }
            try {
                copyStream(inStream, out)
                inStream.close()
                out.close()
                return true
            }
            catch (e: IOException) {}
            finally {
                closeQuietly(inStream)
                closeQuietly(out)
            }

            return false
        }

        /**
         * Copies between a path under the storage root and one outside it, returning false when
         * neither is under the root. Like copyFile, it needs an existing non-directory source and
         * a target that does not exist yet.
         */
        @JvmStatic fun copyBetween(file1: File?, file2: File?, info: StorageInfo, context: Context): Boolean {
            if (file1 == null || file2 == null) return false
            if (!file1.exists() || file2.exists()) return false
            if (file1.isDirectory || file2.isDirectory) return false

            // input1Under tests the target file2, and input2Under tests the source file1.
            val input1Under = isUnderRoot(info, file2)
            val input2Under = isUnderRoot(info, file1)
            if (!input1Under && !input2Under) return false

            fun hasReadAccessFor(file: File?): Boolean =
                file != null && file.exists() && try { file.canRead() } catch (e: SecurityException) { false }

            // When the target is under the root, the direct copyFile route is taken if the storage
            // is writable; otherwise copyFile is used when hasReadAccessFor accepts the target.
            val isAnyReadable = if (input1Under) info.writable else hasReadAccessFor(file2.absoluteFile)
            if (isAnyReadable) {
                return copyFile(file1, file2)
            }

            var inStream: BufferedInputStream? = null
            val outStream: OutputStream

            try {
                // For a target under the root, the source is read with java.io and the target is
                // written through openOutputStreamFor, which may go through a document. Otherwise
                // the source is the file under the root, read through openInputStreamFor, and the
                // target is written with java.io. A null stream from either helper returns false.
                if (input1Under) {
                    inStream = BufferedInputStream(FileInputStream(file1))
                    outStream = openOutputStreamFor(context, info, file2)?.let { s ->
                        BufferedOutputStream(s)
                    } ?: return false
                }
                else {
                    inStream = openInputStreamFor(context, info, file1)?.let {
                        BufferedInputStream(it)
                    } ?: return false
                    outStream = BufferedOutputStream(FileOutputStream(file2))
                }
            }
            catch (e: FileNotFoundException) {
                closeQuietly(inStream)
                return false
            }
            catch (e: SecurityException) {
                closeQuietly(inStream)
                return false
            }

            // An IOException during the copy returns false and leaves a partial target; both
            // streams are closed in finally either way.
            try {
                copyStream(inStream!!, outStream)

                inStream.close()
                outStream.close()
            } catch (e: IOException) {
                return false
            } finally {
                closeQuietly(inStream)
                closeQuietly(outStream)
            }
            return true
        }

        /**
         * Extracts each entry and reports whether at least one was written. The target comes from
         * the second CopyTask's resolveFile when that task is given and returns non-null.
         * Otherwise it is the entry name under createDir, accepted only if isInsideDir confirms
         * it. An archive whose entries are all skipped returns false. The first CopyTask's
         * onProgress gets each written file's length and can stop extraction early.
         */
        @Suppress("SameParameterValue")
        @JvmStatic fun unzipStream(inStream: InputStream, createDir: File, context: Context, a: CopyTask?, a2: CopyTask?): Boolean {
            var result = false
            var outStream: BufferedOutputStream? = null
            // Closing zis in finally also closes the caller's inStream.
            val zis = ZipInputStream(BufferedInputStream(inStream))
            try {
                var ze = zis.nextEntry
                while (ze != null) {
                    val targetFile = a2?.resolveFile(ze.name)
                        ?: File(createDir, ze.name).takeIf { isInsideDir(createDir, it) }
                    // an entry that would land outside the target folder is skipped
                    if (targetFile == null) {
                        ze = zis.nextEntry
                        continue
                    }
                    // an existing target that cannot be removed is skipped
                    if (targetFile.exists() && !deleteRecursively(context, targetFile)) {
                        ze = zis.nextEntry
                        continue
                    }

                    // A target that cannot be opened ends the whole extraction with false, even
                    // after earlier entries were written.
                    val out = try { BufferedOutputStream(FileOutputStream(targetFile)) }
                    catch (e: FileNotFoundException) { null }
                    catch (e: SecurityException) { null }
                    if (out == null) {
                        closeQuietly(outStream)
                        closeQuietly(zis)
                        return false
                    }
                    outStream = out

                    // copyStream reads only the current entry, because ZipInputStream reports end
                    // of stream at each entry boundary.
                    copyStream(zis, out)
                    out.close()
                    result = true
                    if (a != null && a.onProgress(targetFile.length())) break

                    ze = zis.nextEntry
                }

                zis.closeEntry()
                zis.close()

                closeQuietly(outStream)
                closeQuietly(zis)
                return result
            }
            catch (e: IOException) {}
            finally {
                closeQuietly(outStream)
                closeQuietly(zis)
            }
            return false
        }

        /**
         * Compares canonical paths, which resolve ".." and symbolic links, against the folder path
         * plus a trailing separator. With dir "/data/out", entry "../x" resolves to "/data/x" and
         * fails, and "/data/out2/y" fails the "/data/out/" prefix. The folder itself does not
         * count as inside. An IOException from canonicalPath becomes false in unzipStream.
         */
        private fun isInsideDir(dir: File, file: File): Boolean {
            val base = dir.canonicalPath
            val prefix = if (base.endsWith(File.separator)) base else base + File.separator
            return file.canonicalPath.startsWith(prefix)
        }

        /**
         * Walks path from the tree's root document, whose id comes from the tree URI. Blank parts
         * are skipped, and an existing part is followed whatever its type. A missing non-final
         * part becomes a directory, and with noCreate false a missing final part becomes an
         * application/zip document. With a trailing "/", the blank last piece counts as final, so
         * every named part becomes a directory. A failed creation leaves the walk in place, so the
         * result may be a parent; an empty path returns the root.
         */
        @Suppress("SameParameterValue")
        @JvmStatic fun resolveDocumentFile(ctx: Context, treeUri: Uri?, path: String, noCreate: Boolean): DocumentFile? {
            if (treeUri == null) return null

            val rootDir = DocumentFile.fromTreeUri(ctx, DocumentsContract.buildDocumentUriUsingTree(
                treeUri,
                DocumentsContract.getTreeDocumentId(treeUri)
            )) ?: return null

            var lastDir = rootDir

            val parts = Regex("\\/").split(path).toTypedArray()

            for (i in parts.indices) {
                var nextFile: DocumentFile?
                val part = parts[i].trim()

                if (part.isEmpty()) continue

                nextFile = lastDir.findFile(part)
                if (nextFile == null) {
                    nextFile = if (i < parts.size - 1 || noCreate) lastDir.createDirectory(part)
                    else {
                        val context = ctx
                        val uri = lastDir.uri
                        val created = try {
                            DocumentsContract.createDocument(context.contentResolver, uri, "application/zip", part)
                        } catch (e: Exception) {
                            null
                        }
                        if (created != null) DocumentFile.fromTreeUri(context, created) else null
                    }
                }
                if (nextFile != null) lastDir = nextFile
            }
            return lastDir
        }

        /**
         * Strips every occurrence of pathToRoot from the absolute path and walks the rest through
         * the document tree. With root "/storage/X" and file "/storage/X/Releam_Storage/a.swe",
         * the walk is "/Releam_Storage/a.swe", and its leading blank part is skipped. No root
         * gives null, as does a null tree URI.
         */
        @JvmStatic fun resolveDocumentFor(context: Context, info: StorageInfo, file: File, readOnly: Boolean): DocumentFile? {
            val pathToRoot = info.pathToRoot
            val subpath = pathToRoot?.let { file.absolutePath.replace(pathToRoot, "") }
            if (subpath != null) return resolveDocumentFile(context, info.getSafUri(context), subpath, readOnly)
            return null
        }

        /**
         * Concatenates topic texts in order while the total stays at most 30 characters, stops at
         * the first text that would exceed it, then appends s. Topics "Verbs" and "Food" give
         * "VerbsFood" + s. If the first text alone is over 30 characters, its first 30 are used,
         * and an empty list gives "data".
         */
        @JvmStatic fun buildFileNamePrefix(s: String, topics: List<Topic>): String {
            var name = ""
            for (topic in topics) {
                if (name.length + topic.text.length > 30) break
                name += topic.text
            }
            return (name.ifEmpty {
                topics.firstOrNull()?.text?.take(30) ?: "data"
            }) + s
        }

        /**
         * Sums file lengths recursively. A directory whose listing fails adds 0, and a missing
         * plain file reports a length of 0.
         */
        @JvmStatic fun computeSize(file: File): Long {
            var size: Long
            if (file.isDirectory) {
                size = 0
                file.listFiles()?.forEach {
                    if (it != null) size += computeSize(it)
                }
                return size
            }
            return file.length()
        }

        /**
         * Returns false outside the root or when the storage is not accessible. The file API check
         * creates the folder and any missing parents as a side effect. Otherwise the document is
         * resolved with readOnly = true and asked whether it can be written.
         */
        @JvmStatic fun isWritableDir(context: Context, info: StorageInfo, file: File, useFileApi: Boolean): Boolean {
            if (!isUnderRoot(info, file)) return false
            if (!info.isAccessible()) return false

            return if (useFileApi) ensureDirectory(file)
            else {
                val document = resolveDocumentFor(context, info, file, true)
                document != null && document.canWrite()
            }
        }

        /**
         * Actually deletes, and a file already gone counts as deletable. For an existing file, a
         * resolved document is deleted and its result is returned; deleteRecursively runs only
         * when no document resolves. The readOnly flag passed to the walk is the file's
         * isDirectory.
         */
        @JvmStatic fun isDeletable(context: Context, info: StorageInfo, file: File?): Boolean {
            if (file == null) return false
            if (!isUnderRoot(info, file)) return false

            return if (!file.exists()) true
            else {
                resolveDocumentFor(context, info, file, file.isDirectory)?.let {
                    return it.delete()
                }
                deleteRecursively(context, file)
            }
        }

        /**
         * Fails for an existing non-directory at the path; mkdirs also creates missing parents.
         */
        fun ensureDirectory(dir: File): Boolean {
            return if (!dir.exists()) dir.mkdirs()
            else dir.isDirectory
        }

        /**
         * Looks for the folder under pathToStorage and returns an existing one as is. A missing
         * one is returned only if isWritableDir, using the file API, accepts and creates it;
         * otherwise the result is null.
         */
        @JvmStatic fun getStorageDirFor(context: Context, info: StorageInfo): File? {
            val storageDir = File(info.pathToStorage, "Releam_Storage")
            return if (!storageDir.exists() && !isWritableDir(context, info, storageDir, true)) null
            else storageDir
        }
        /**
         * Both folders live in the app's external files dir; getExternalFilesDir gives null when
         * shared storage is unavailable, and any exception also becomes null.
         */
        @JvmStatic fun getTempStorageDir(context: Context): File? {
            val externalStorage = try { context.getExternalFilesDir(null) }
            catch (e: Exception) { null } ?: return null

            val f = File(externalStorage, "Releam_Storage_Temp")
            if (ensureDirectory(f)) return f
            return null
        }
        @JvmStatic fun getStorageDir(context: Context): File? {
            val externalStorage = try { context.getExternalFilesDir(null) }
            catch (e: Exception) { null } ?: return null

            val f = File(externalStorage, "Releam_Storage")
            if (ensureDirectory(f)) return f
            return null
        }

        /**
         * Deletes children first, since File.delete removes only empty folders, and removes the
         * folder only if every child went away. A missing file counts as success, and a folder
         * whose listing fails returns false. On failure, whatever could not be removed stays in
         * place.
         */
        @JvmStatic fun deleteRecursively(context: Context, file: File?): Boolean {
            if (file == null) return false
            if (!file.exists()) return true
            if (file.isDirectory) {
                // first delete the contents
                val children = file.listFiles()
                if (children != null) {
                    var errors = false
                    for (f in children)
                        if (!deleteRecursively(context, f))
                            errors = true

                    try { if (!errors && file.delete()) return true }
                    catch (ignored: SecurityException) {}
                }
            }
            else {
                // delete normal file
                try { if (file.delete()) return true }
                catch (ignored: SecurityException) {}
            }
            return false
        }

        /**
         * Runs the block once the target is on screen. It runs at once for a null or NO_POSITION
         * target, a hidden RecyclerView, a jump made by ensureVisible, a layout manager that is
         * not linear, or a target strictly between the first and last completely visible items.
         * Otherwise a smooth scroll starts, and the block is handed to a ScrollPositionTask
         * through a PostScrollRunnable scroll listener.
         */
        fun scrollToPositionThen(view: RecyclerView, newPos: Int?, a: () -> Unit) {
            when {
                newPos != null && newPos != RecyclerView.NO_POSITION && view.visibility == View.VISIBLE -> {
                    var smoothScrolled = false
                    val itemCount = view.adapter?.itemCount ?: 0
                    // Clamps the position to 0..itemCount, so with 20 items, 25 becomes 20.
                    val posToScroll = newPos.coerceAtLeast(0).coerceAtMost(itemCount)
                    if (!ensureVisible(view, posToScroll)) {
                        val aLayout = view.layoutManager as? LinearLayoutManager
                        if (aLayout != null) {
                            val firstVisible = aLayout.findFirstCompletelyVisibleItemPosition()
                            val lastVisible = aLayout.findLastCompletelyVisibleItemPosition()

                            // With completely visible items 3 to 8, position 5 needs no scroll,
                            // while 3, 8 or 12 start a smooth scroll.
                            if (posToScroll <= firstVisible || posToScroll >= lastVisible) {
                                val smoothScroller: RecyclerView.SmoothScroller = LinearSmoothScroller(view.context)
                                smoothScroller.targetPosition = posToScroll
                                aLayout.startSmoothScroll(smoothScroller)
                                smoothScrolled = true
                            }
                        }
                    }
                    if (smoothScrolled) {
                        val proceedTo = ScrollPositionTask(view, posToScroll, a)
                        view.addOnScrollListener(PostScrollRunnable(view, proceedTo))
                    }
                    else a()
                }
                else -> a()
            }
        }

        /**
         * Acts only on targets near the ends: position 0 or 1, or at least the last index. It
         * jumps to the top when the first visible item is already 0, or to the target with zero
         * offset when the final item is visible and the target is at or past it. With 20 items and
         * items 14..19 visible, target 19 jumps and returns true. With items 2..7 visible, target
         * 1 returns false so the caller can smooth scroll.
         */
        fun ensureVisible(view: RecyclerView, newPos: Int): Boolean {
            val adapterSize = view.adapter?.itemCount ?: 0
            if ((newPos <= 1 || newPos >= adapterSize - 1)) {
                val aLayout = view.layoutManager as? LinearLayoutManager ?: return false

                val firstIndex = aLayout.findFirstVisibleItemPosition()
                val lastIndex = aLayout.findLastVisibleItemPosition()

                if (newPos <= 1 && firstIndex == 0) {
                    aLayout.scrollToPosition(0)
                    return true
                }
                else if (newPos >= lastIndex && lastIndex == adapterSize - 1) {
                    aLayout.scrollToPositionWithOffset(newPos, 0)
                    return true
                }
            }
            return false
        }

        /**
         * Images in the HTML are loaded through a DrawableImageGetter given iconSize and the
         * view's current text color. The default size is read from the help_icon_size dimension on
         * each call.
         */
        fun setTextWithHelpIcon(v: TextView, text: String, maxWidth: Int? = null, iconSize: Int = v.resources.getDimensionPixelSize(R.dimen.help_icon_size)) {
            val color = v.currentTextColor
            val imgGetter = DrawableImageGetter(v.context, iconSize, color, v)
            // On API 24 and newer the call goes through HtmlCompat.fromHtml; older versions use the legacy
            // Html.fromHtml overload. Without maxWidth, no tag handler is passed.
            v.setText(
                if (Build.VERSION.SDK_INT >= 24) HtmlCompat.fromHtml(
                    text, HtmlCompat.FROM_HTML_MODE_LEGACY,
                    imgGetter,
                    maxWidth?.let { ColorTagHandler(it) })
                else Html.fromHtml(text, imgGetter, maxWidth?.let { ColorTagHandler(it) })
            )
        }
    }
}
