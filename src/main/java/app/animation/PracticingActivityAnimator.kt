/*
 * Drives the practicing screen's progress bar from an animator, moving it in a straight line from
 * a start value to a target value.
 */
package app.animation

import android.animation.ValueAnimator
import com.calvoza.releam.ui.words.practicing.PracticingActivity

class PracticingActivityAnimator(
    private val activity: PracticingActivity,
    private val startProgress: Int,
    private val targetProgress: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        val progressBar = activity.binding.progressIndicator

        // The fraction is scaled linearly and then truncated to Int. For example, start 20, target
        // 60 and fraction 0.5 give 40.
        val progressValue = (progress * (targetProgress - startProgress) + startProgress).toInt()
        progressBar.progress = progressValue
    }
}
