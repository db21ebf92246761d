package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * unit helpers.
 */
public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
