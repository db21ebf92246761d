package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * the data sets a line chart shows.
 */
public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<>();
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
