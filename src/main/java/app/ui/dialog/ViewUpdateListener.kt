/*
 * Forwards each animation frame to one target, choosing the handling by the type code given at
 * construction. The view must be of the class that code expects, or the cast throws.
 */
package app.ui.dialog

import android.animation.ValueAnimator
import com.calvoza.releam.ui.common.CircularProgressBar
import com.calvoza.releam.ui.pictures.ImageListItemView
import com.calvoza.releam.ui.words.learn.WordActivity
import app.sectionlist.ViewHolderRecoverAnimator
import app.text.ProgressPillDrawable

class ViewUpdateListener(val view: Any, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(type) {
            1 -> {
                (view as ImageListItemView).setAlpha(animation.animatedValue as Float)
            }
            0 -> {
                val bar = view as CircularProgressBar
                // The animated value is an Int used as the paint colour. A redraw is requested
                // only while bar.animating is false.
                bar.progressPaint.color = animation.animatedValue as Int
                if (!bar.animating) {
                    bar.invalidate()
                }
            }
            // Uses the interpolated fraction rather than the animated value.
            2 -> {
                (view as ViewHolderRecoverAnimator).fraction = animation.animatedFraction
            }
            else -> {
                val activity = view as WordActivity
                val level = animation.animatedValue as Int
                val drawable = activity.binding.tvIntervalPractice.background as? ProgressPillDrawable
                if (drawable != null) {
                    drawable.level = level
                    drawable.invalidateSelf()
                }
            }
        }
    }
}
