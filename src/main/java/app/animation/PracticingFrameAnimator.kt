/*
 * Animates a practice card from an animator's fraction. The card grows to full size, and its
 * elevation and content alpha rise along a path that the frame state picks.
 */
package app.animation

import android.animation.ValueAnimator
import app.practice.card.PracticeCardView
import com.calvoza.releam.ui.words.practicing.PracticingFrame

class PracticingFrameAnimator(
    private val card: PracticeCardView,
    private val frame: PracticingFrame,
    private val frameState: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        // Scale runs from 0.95 at fraction 0 to about 1.0 at fraction 1.
        val scale = progress * 0.050000012f + 0.95f

        when (frameState) {
            0 -> {
                card.cardContent.alpha = progress
                card.cardView.cardElevation = (frame.cardElevation * progress)
                card.scaleX = scale
                card.scaleY = scale
            }

            else -> {
                // Any state other than 0 starts elevation at the frame's minimum and content alpha
                // at 0.5, not at zero.
                card.cardView.cardElevation =
                    (frame.cardElevation - frame.minCardElevation) * progress + frame.minCardElevation
                card.scaleX = scale
                card.scaleY = scale

                card.cardContent.alpha = 0.5f * progress + 0.5f
            }
        }
    }
}
