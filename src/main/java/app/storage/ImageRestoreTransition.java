/*
 * When a transition ends, restores the given scale type on the animated CircularImageView and
 * hides it, shows the target ImageView, and clears the static ImageCacheUtils.isAnimating flag.
 */
package app.storage;

import android.transition.Transition;
import android.widget.ImageView;

import com.calvoza.releam.ui.common.CircularImageView;

public final class ImageRestoreTransition extends TransitionAdapter {
    public final ImageView transitionView;
    public final ImageView.ScaleType scaleType;
    public final ImageView targetView;

    public ImageRestoreTransition(CircularImageView circularImageView, ImageView.ScaleType scaleType, ImageView imageView) {
        super();
        this.transitionView = circularImageView;
        this.scaleType = scaleType;
        this.targetView = imageView;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        ImageView.ScaleType scaleType = this.scaleType;
        ImageView imageView = this.transitionView;
        imageView.setScaleType(scaleType);
        // 8 is View.GONE and 0 is View.VISIBLE, so the animated view stops taking layout space as
        // the target appears.
        imageView.setVisibility(8);
        this.targetView.setVisibility(0);
        ImageCacheUtils.isAnimating = false;
    }
}
