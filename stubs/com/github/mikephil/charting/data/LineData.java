/* Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting), which the registry does not serve. */
package com.github.mikephil.charting.data;

import java.util.List;

/** The data sets of a line chart. */
public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
