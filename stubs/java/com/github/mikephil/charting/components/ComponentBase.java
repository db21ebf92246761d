package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * a chart part that can be switched off.
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
