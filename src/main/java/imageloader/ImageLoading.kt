/*
 * Starts a Picasso load of a photo file into a caller's Target, and reports a null file to that
 * Target's failure callback without starting any load.
 */
package imageloader

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import java.io.FileNotFoundException

/**
 * Loads the photo file for view into target through Picasso; a missing file fails at once.
 * skipMemoryCache reads the file again instead of a bitmap cached for it.
 */
fun loadIntoView(view: ImageView, target: Target, file: File?, context: Context, skipMemoryCache: Boolean) {
    // Cancels any Picasso request still bound to the ImageView before the new load into target
    // begins.
    Picasso.get().cancelRequest(view)
    if (file == null) {
        target.onBitmapFailed(FileNotFoundException("no photo file"), null)
        return
    }
    var request = Picasso.get().load(file)
    if (skipMemoryCache) {
        request = request.memoryPolicy(MemoryPolicy.NO_CACHE)
    }
    request.into(target)
}
