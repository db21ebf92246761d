/*
 * Handles a click on the image dialog's button. Action 0 asks the dialog to load its image again,
 * and any other action ends the dialog's activity with a result. For the save path, it requires a
 * loaded image and checks free external storage. It then compresses the image view's bitmap to
 * JPEG, writes it to the dialog's save path and finishes with RESULT_OK. It finishes with
 * RESULT_CANCELED when the image is not loaded, space is short, the file cannot be opened or the
 * write throws. Error toasts appear only when the code runs on the main thread.
 */
package app.gallery

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.os.StatFs
import android.view.View
import android.widget.Toast
import app.storage.ImageCacheUtils
import com.calvoza.releam.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * action picks the behaviour: 0 reloads, and any other value saves and finishes.
 * ImageDialogFragment.showImage passes 1.
 */
class ButtonClickListener internal constructor(
    /**
     * The image dialog fragment.
     */
    private val dialog: ImageDialogFragment, private val action: Int
) : View.OnClickListener {

    override
    fun onClick(view: View) {
        when (action) {
            // loadImage(null) falls back to the URI stored in the dialog's arguments.
            0 ->                 // Reload the image
                dialog.loadImage(null)

            else -> {
                // Complete the gallery item image selection result
                if (!dialog.isImageLoaded) {
                    // Image not loaded, fail the result
                    dialog.finishWithResult(Activity.RESULT_CANCELED)
                    return
                }
                // The bitmap comes from whatever drawable the image view shows at click time, and
                // the cast expects a BitmapDrawable.
                val d = dialog.imageView?.drawable
                val bitmap: Bitmap? = (d as BitmapDrawable).bitmap
                try {
                    // Check that enough disk space is available
                    val stat =
                        StatFs(Environment.getExternalStorageDirectory().absolutePath)
                    // availableBytes is divided by 1024 to get KiB, and the limit of 25600 KiB is
                    // 25 MiB. With 20 MiB free (20480 KiB), the save is refused and the result is
                    // canceled.
                    val availableKb = stat.availableBytes / 1024
                    if (availableKb <= 25600L) {
                        // Not enough disk space
                        val context = dialog.context
                        if (context != null) {
                            // Off the main thread the toast is skipped, but the dialog still
                            // finishes as canceled.
                            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                                val errorMsg: String = context.getString(R.string.error_not_enough_disk)
                                Toast.makeText(
                                    context,
                                    errorMsg,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        dialog.finishWithResult(Activity.RESULT_CANCELED)
                        return
                    }
                    val tasks = ImageCacheUtils.tasks
                    val file =
                        if (dialog.pathToSaveFile != null) File(dialog.pathToSaveFile!!) else null
                    // A missing bitmap or no save path in the arguments counts as success: the
                    // activity gets RESULT_OK and nothing is written.
                    if (bitmap == null || file == null) {
                        dialog.finishWithResult(Activity.RESULT_OK)
                        return
                    }
                    // Failing to open the file cancels without writing. An IOException
                    // during the write also cancels.
                    val stream: FileOutputStream? = try {
                        // Open a file stream with cached file
                        FileOutputStream(file)

                    } catch (ignored: FileNotFoundException) {
                        null
                    } catch (ignored: SecurityException) {
                        null
                    }
                    if (stream == null) {
                        // The file could not be opened; finish without writing
                        dialog.finishWithResult(Activity.RESULT_CANCELED)
                        return
                    }
                    // Extract bytes from bitmap and write them to the file
                    stream.use {
                        // The whole JPEG is built in memory at quality 100 before a single write.
                        // use closes the file stream even if write throws, and that IOException
                        // reaches the outer catch.
                        val baos = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                        val data = baos.toByteArray()
                        it.write(data)
                    }
                    // Reached only after the write and the close both succeed.
                    dialog.finishWithResult(Activity.RESULT_OK)
                } catch (e: IOException) {
                    // Failed to write the file
                    val context = dialog.context
                    if (context != null) {
                        if (Looper.getMainLooper().thread == Thread.currentThread()) {
                            val errorMsg: String = context.getString(R.string.error_write_image)
                            Toast.makeText(
                                context,
                                errorMsg,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    dialog.finishWithResult(Activity.RESULT_CANCELED)
                }

            }
        }
    }

}
