/*
 * Only onTransitionEnd does work, and onTransitionCancel routes to it, so a cancelled transition
 * is cleaned up the same way as a finished one. The activity's field is cleared only when it still
 * refers to this listener (===), so a listener installed later is left in place.
 */
package app.learn.listeners

import android.transition.Transition
import androidx.cardview.widget.CardView
import com.calvoza.releam.ui.words.archive.ArchiveWordPagerActivity
import com.calvoza.releam.ui.words.learn.WordPagerActivity

/**
 * Watches the pager's shared-element enter transition onto [card]. Kind 0 belongs to an
 * ArchiveWordPagerActivity, any other kind to a WordPagerActivity. When the transition ends it
 * leaves the transition and the activity forgets it, so the next mapping starts clean.
 */
class ArchiveCardTransitionListener(
    val card: CardView?,
    val activity: Any,
    val kind: Int
) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        // Removed before anything else, so this listener is not called again if the transition
        // runs again.
        transition.removeListener(this)
        when (kind) {
            0 -> (activity as ArchiveWordPagerActivity).let {
                if (it.pageChangeListener === this) it.pageChangeListener = null
            }
            else -> (activity as WordPagerActivity).let {
                if (it.sharedElementCallback === this) it.sharedElementCallback = null
            }
        }
    }

    override fun onTransitionCancel(transition: Transition) = onTransitionEnd(transition)

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
