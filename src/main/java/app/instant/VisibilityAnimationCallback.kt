/*
 * Kind 0 runs the cards transition with an empty block, and every other kind starts a delayed
 * ChangeBounds transition. Both animate the same way whichever way the photo area switches.
 */
package app.instant

import android.view.ViewGroup
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.wordedit.AddEditWordsDialogFragment
import com.calvoza.releam.instant.InstantWordCardActivity

/**
 * Called by the word view just before its photo area switches between the photo and the image
 * buttons (true when the buttons are about to show), so the host animates the change of size.
 * Kind 0: the instant word card runs its cards transition. Kind 1: the add/edit dialog animates
 * the bounds of its window's views.
 */
class VisibilityAnimationCallback(val host: Any, val kind: Int) : (Boolean) -> Unit {

    override fun invoke(buttonsShown: Boolean) {
        when (kind) {
            0 -> (host as InstantWordCardActivity).runCardsTransition {}
            else -> {
                val fragment = host as AddEditWordsDialogFragment
                // rootView gives the topmost view of the window, so every view in it animates. The
                // cast throws if that view is not a ViewGroup.
                val sceneRoot = fragment.rootView.rootView as ViewGroup
                TransitionManager.beginDelayedTransition(sceneRoot, ChangeBounds().setDuration(150))
            }
        }
    }
}
