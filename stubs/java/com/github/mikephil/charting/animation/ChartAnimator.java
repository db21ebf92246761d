package com.github.mikephil.charting.animation;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * the animation phases, always complete here.
 */
public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
