/*
 * Whatever transition ends, resets the static ImageCacheUtils.isCardAnimating flag to false.
 */
package app.storage;

import android.transition.Transition;

public final class ClearFlagTransition extends TransitionAdapter {
    @Override
    public final void onTransitionEnd(Transition transition) {
        ImageCacheUtils.isCardAnimating = false;
    }
}
