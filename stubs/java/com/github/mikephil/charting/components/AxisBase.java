package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * an axis that may draw grid lines.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }
}
