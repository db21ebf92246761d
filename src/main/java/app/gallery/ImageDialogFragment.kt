/*
 * Shows an image in a dialog and ends its activity with a result. On each resume, it starts a
 * Picasso load of the argument URI into a long-lived target. showImage then enables the positive
 * button wired to ButtonClickListener, marks the image loaded and swaps the progress bar for the
 * image. The save path and the error-handling flag are read from the arguments when the dialog is
 * created. finishWithResult sets the result, dismisses the dialog and finishes the activity, while
 * the companion flag SHOWING tracks whether a dialog was created and not yet paused.
 */
package app.gallery

import android.app.Dialog
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.calvoza.releam.app.ui.dialog.ConstantDialogListener
import app.clicks.SilentErrorMapper
import com.squareup.picasso.Picasso
import app.ui.dialog.ReleamDialogBuilder
import app.ui.dialog.ThemedDialog
import com.calvoza.releam.R
import com.calvoza.releam.ui.error.ErrorLayout

class ImageDialogFragment: DialogFragment() {
    /**
     * Read by ButtonClickListener and set to true only in showImage, so saving before that cancels
     * the result.
     */
    @JvmField var isImageLoaded: Boolean = false
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var imageView: ImageView? = null
    @JvmField var errorLayout: ErrorLayout? = null
    /**
     * Read from the "imageDialog.pathToSaveFile" argument in onCreateDialog. A null value means
     * nothing is written on save.
     */
    var pathToSaveFile: String? = null
        private set

    private val loadCallback: ImageLoadTarget

    init {
        // Picasso holds a Target only through a weak reference, so this field keeps the callback
        // reachable for the whole request.
        loadCallback = ImageLoadTarget(this, 0)
    }

    override fun onResume() {
        super.onResume()
        // Every resume restarts the load from the argument URI, including a return from the
        // background.
        loadImage(null)
    }

    override fun onPause() {
        super.onPause()
        SHOWING = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set here and cleared in onPause.
        SHOWING = true

        // Create the content view for the dialog
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent because the view is handed to the dialog builder as its top
        // view.
        val infView = inflater.inflate(R.layout.dialog_content_photo, null)
        progressBar = infView.findViewById(R.id.imv_progress)

        imageView = infView.findViewById(R.id.imv_photo)

        errorLayout = infView.findViewById(R.id.imv_error_layout)
        errorLayout!!.useCircularReveal = false
        // Redefine the error handling if a flag is passed
        if (arguments != null) {
            val flag = requireArguments().getInt("imageDialog.flag", 0)
            // Flag 2 swaps in SilentErrorMapper as the error layout's interceptor; any other
            // value, or none, keeps the default.
            if (flag == 2) {
                errorLayout!!.errorInterceptor = SilentErrorMapper()
            }
        }

        // Set the anticipated cached file path
        if (arguments != null) {
            pathToSaveFile = requireArguments().getString("imageDialog.pathToSaveFile")
        }

        // Create the dialog with the content view
        val provider = ReleamDialogBuilder(requireContext())
        provider.topView = infView

        // Negative button
        provider.setNegativeButton(null, ConstantDialogListener(13))

        // A touch outside the dialog does not cancel it.
        provider.touchOutside = false
        return provider.create()
    }

    fun finishWithResult(result: Int) {
        // The activity is captured before dismiss, and setResult comes before finish so the result
        // is delivered to the caller.
        val activity = activity
        activity?.setResult(result)
        dismiss()
        activity?.finish()
    }

    fun showImage() {
        // Installed only once the image has loaded. The positive button gets the OK label, is
        // enabled and saves through action 1.
        dialog?.setOnShowListener(DialogShowListener(this))
        setButton(
            null,
            true,
            ButtonClickListener(this, 1)
        )
        isImageLoaded = true
        progressBar?.visibility = View.GONE
        // The error layout is hidden only if an earlier failure had shown it.
        if (errorLayout?.visibility == View.VISIBLE) {
            errorLayout?.hideAfterLatency()
        }
        imageView?.visibility = View.VISIBLE
    }

    fun setButton(text: String?, enable: Boolean, listener: ButtonClickListener?) {
        // With no dialog, or no positive button, the button is null and the call does nothing.
        val button: Button? = (dialog as ThemedDialog?)?.positiveButton
        if (button != null) {
            val btnTxt = if (text != null) {
                text
            } else {
                getString(android.R.string.ok)
            }
            button.text = btnTxt
            button.isEnabled = enable
            button.visibility = View.VISIBLE
            // A null listener keeps whatever click listener the button already has.
            if (listener != null) {
                button.setOnClickListener(listener)
            }
        }
    }

    fun loadImage(imageUri: Uri?) {
        // Download, resize, and show the image
        val manager: Picasso = Picasso.get()
        var uri: Uri? = imageUri

        // If no URI is provided, try to use the URI provided by passed arguments
        if (uri == null && arguments != null)
            // If neither the parameter nor the arguments give a URI, nothing is loaded.
            uri = requireArguments().getParcelable("imageDialog.uri")

        if (uri != null) {
            val request = manager.load(uri)

            // Resize the image
            val resources: Resources = requireContext().resources
            val widthPx = resources.getDimensionPixelSize(R.dimen.imageDialog_photo_width)
            val heightPx = resources.getDimensionPixelSize(R.dimen.imageDialog_photo_height)
            request.resize(widthPx, heightPx)
            // centerInside scales the image to fit inside the width-by-height box without
            // cropping, keeping its aspect ratio.
            request.centerInside()

            try {
                request.placeholder(R.drawable.ic_outline_file_download_black_18dp)
                request.error(R.drawable.ic_outline_error_black_18dp)

                // Tag this request
                request.tag("ImageListItemView: $uri")

                // Submit the request and have it callback to update the image view
                request.into(loadCallback)
            } catch (e: OutOfMemoryError) {
                // Loading the image may run out of memory
                val context = context
                if (context != null) {
                    // An out-of-memory error during request setup shows a toast only on the main
                    // thread; otherwise it is ignored.
                    if (Looper.getMainLooper().thread == Thread.currentThread()) {
                        val errorMsg = context.getString(R.string.error_out_of_memory)
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                    }
                }
            }

        }
    }

    companion object {
        /**
         * Shared by all instances, and only this class can change it.
         */
        var SHOWING: Boolean = false
            private set
    }
}
