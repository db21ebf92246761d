/*
 * The argument is the tab fragment whose list changed, not the host.
 */
package app.base

import androidx.fragment.app.Fragment

/**
 * A screen holding word-list tabs, told when a tab's list changed so it can update its counts.
 */
interface WordListHost {
    fun onFragmentUpdated(fragment: Fragment)
}
