/*
 * The request code is passed through unchanged, so the result returns under the caller's code. A
 * target that is not a Fragment makes the cast throw.
 */
package app.instant

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * The word card's "open activity" request (kind 2: the add/edit dialog), started for a result
 * from the fragment in [target] so the answer comes back to it.
 */
class OpenActivityCallback(val target: Any, val kind: Int) : (Intent, Int) -> Unit {

    override fun invoke(intent: Intent, requestCode: Int) {
        (target as Fragment).startActivityForResult(intent, requestCode)
    }
}
