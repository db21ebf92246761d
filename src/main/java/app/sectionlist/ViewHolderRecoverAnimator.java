/*
 * Drives a ValueAnimator from 0 to 1 for one view holder's item view, holding its start, end and
 * maximum translation. The update listener built with this instance and kind 2 receives each
 * frame. The end callback makes the view holder recyclable again, and the cancel callback records
 * a cancel fraction.
 */
package app.sectionlist;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

import w8.Checks;
import app.ui.dialog.ViewUpdateListener;

public final class ViewHolderRecoverAnimator implements Animator.AnimatorListener {
    public final RecyclerView.ViewHolder viewHolder;
    public final float endTranslation;
    public final float maxTranslation;
    public final float minTranslation;
    public final float startTranslation;
    /**
     * Targets the item view. It is created here but not started; whoever holds this object starts
     * it.
     */
    public final ValueAnimator animator;

    /**
     * Neither translation field is assigned in this class.
     */
    public float previousTranslation;
    public float currentTranslation;
    /** The animator's progress, 0..1, set on every frame. */
    public float fraction;
    public float cancelFraction = 0.0f;
    public boolean ended;

    public ViewHolderRecoverAnimator(RecyclerView.ViewHolder viewHolder, float startTranslation, float endTranslation, float maxTranslation) {
        this.viewHolder = viewHolder;
        this.startTranslation = startTranslation;
        this.endTranslation = endTranslation;
        this.maxTranslation = maxTranslation;
        this.minTranslation = 0.0f;

        animator = ValueAnimator.ofFloat(0.f, 1.f);
        animator.addUpdateListener(new ViewUpdateListener(this, 2));
        animator.setTarget(viewHolder.itemView);
        animator.addListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Checks.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Checks.checkNotNullParameter(animation, "animation");
        // The ended flag lets the view holder be made recyclable only on the first end callback,
        // even if the end callback fires more than once.
        if (!ended) {
            viewHolder.setIsRecyclable(true);
        }

        ended = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Checks.checkNotNullParameter(animation, "animation");
        // A cancel sets cancelFraction to 1. ValueAnimator follows a cancel with an end callback,
        // so the view holder still becomes recyclable.
        cancelFraction = 1.0F;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Checks.checkNotNullParameter(animation, "animation");
    }
}
