/*
 * Clears the clip bounds of the word list's app bar when the shared-element transition ends or is
 * cancelled, reaching the app bar through the fragment's host activity, which kind picks.
 */
package app.learn.listeners

import android.transition.Transition
import androidx.fragment.app.Fragment
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity
import com.calvoza.releam.ui.words.learn.WordActivity

/**
 * Watches the shared-element exit from a word list into the pager (kind 0 from an
 * ArchiveWordFragment, any other kind from a WordListFragment). When it ends, the list's app bar
 * is no longer clipped and the listener leaves the transition.
 */
class WordExitTransitionListener(val kind: Int, val fragment: Fragment) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        // Removed first, so the listener detaches even when the method returns early below.
        transition.removeListener(this)
        val activity = fragment.activity ?: return
        when (kind) {
            // kind must match the host: 0 needs an ArchiveWordActivity, anything else a
            // WordActivity, or the cast throws ClassCastException.
            0 -> (activity as ArchiveWordActivity).binding.appBarLayoutWord.clipBounds = null
            else -> (activity as WordActivity).binding.appBarLayoutWord.clipBounds = null
        }
    }

    override fun onTransitionCancel(transition: Transition) = onTransitionEnd(transition)

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
