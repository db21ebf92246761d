/*
 * Holds one optional matrix, null until a caller sets it, shared by whoever uses this helper.
 */
package app.transition

import android.graphics.Matrix

/**
 * Keeps the matrix that shared-element snapshots reuse between calls.
 */
open class ImageSnapshotHelper {
    @JvmField
    var matrix: Matrix? = null
}
