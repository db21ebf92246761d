package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * the chart's legend.
 */
public class Legend extends ComponentBase {
}
