package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * the horizontal axis.
 */
public class XAxis extends AxisBase {
}
