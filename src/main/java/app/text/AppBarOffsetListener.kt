package app.text

import android.animation.ValueAnimator
import com.calvoza.releam.ui.util.CancelableAppBarBehavior

/**
 * Animator update listener that moves the app bar by the animated value,
 * relative to a base offset.
 */
class AppBarOffsetListener(
    /** Base offset that the animated value is subtracted from. */
    @JvmField val offset: Int,
    @JvmField val behavior: CancelableAppBarBehavior
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {


        // Example: offset 100 and animated value 30 give a new offset of 70.
        val newOffset = offset - animation.animatedValue as Int
        // Until the behavior is laid out, the value is kept as pending instead of being applied; a
        // laid-out app bar is moved only on a real change.
        behavior.topAndBottomOffset = newOffset
    }
}
