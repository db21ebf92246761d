package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * a vertical axis.
 */
public class YAxis extends AxisBase {
}
