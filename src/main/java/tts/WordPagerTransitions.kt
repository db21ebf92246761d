/*
 * Supplies the word pagers with a shared-element transition and a page transformer that fades
 * pages.
 */
package tts

import android.transition.ChangeClipBounds
import android.transition.Transition
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Transitions of the two word pagers. The shared-element set gets a clip-bounds change, because the
 * app bar arrives clipped to its scrolled part (see ReleamSharedElementCallback); each read gives a
 * new transition, as one transition belongs to one set.
 */
object WordPagerTransitions {
    val sharedElementTransition: Transition
        get() = ChangeClipBounds()
}

/**
 * The word pagers' page transformer: a page fades as it slides out of the middle.
 */
class CardPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // position is 0 for the centred page and ±1 one page away: at 0.25 alpha is 0.75, and from
        // a full page out it is 0.
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - Math.abs(position)
    }
}
