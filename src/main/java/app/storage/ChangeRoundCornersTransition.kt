/*
 * Animates the corner radius of a CircularImageView between two scenes. Both capture methods store
 * the view's radius in the transition values under one key, and createAnimator builds an
 * ObjectAnimator from the start radius to the end radius on the end view. If either side is not a
 * CircularImageView or lacks a stored radius, no animator is made and the change is not animated.
 */
package app.storage

import android.animation.Animator
import android.animation.ObjectAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.ViewGroup
import com.calvoza.releam.ui.common.CircularImageView

class ChangeRoundCornersTransition : Transition() {
    private fun captureRadius(transitionValues: TransitionValues) {
        (transitionValues.view as? CircularImageView)?.let { view ->
            transitionValues.values[PROPNAME_RADIUS] = view.radius
        }
    }

    override fun captureEndValues(transitionValues: TransitionValues?) {
        transitionValues?.let(::captureRadius)
    }

    override fun captureStartValues(transitionValues: TransitionValues?) {
        transitionValues?.let(::captureRadius)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?
    ): Animator? {
        return if (startValues != null && endValues != null && endValues.view is CircularImageView && startValues.view is CircularImageView) {
            // A missing entry reads as null here, which leads to the null branch.
            val startRadius = startValues.values[PROPNAME_RADIUS] as Int?
            val endRadius = endValues.values[PROPNAME_RADIUS] as Int?
            if (startRadius != null && endRadius != null) {
                ObjectAnimator.ofInt(
                    endValues.view as CircularImageView, "radius", startRadius, endRadius
                )
            } else {
                null
            }
        } else {
            null
        }
    }
}

/**
 * Namespaced key so these values do not clash with properties captured by other transitions.
 */
private const val PROPNAME_RADIUS = "releam:changeRoundCorners:radius"
