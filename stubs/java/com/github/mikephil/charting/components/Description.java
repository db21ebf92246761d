package com.github.mikephil.charting.components;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * the chart's description label.
 */
public class Description extends ComponentBase {
}
