// Stand-in for MPAndroidChart (not served): the data of a line chart, its series and their x
// range. Written from its callers in DeviceMainFragment.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    final List<LineDataSet> dataSets;
    boolean drawValues = true;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<LineDataSet>(Arrays.asList(dataSets));
    }

    /** For every series. */
    public void setDrawValues(boolean draw) {
        this.drawValues = draw;
        for (LineDataSet set : dataSets) {
            set.setDrawValues(draw);
        }
    }

    /** Drops every series. */
    public void clearValues() {
        dataSets.clear();
    }

    /** The largest x of all points, 0 without points. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            for (Entry entry : set.entries) {
                max = Math.max(max, entry.x);
            }
        }
        // With no points this gives 0, where MPAndroidChart keeps its starting -Float.MAX_VALUE
        // (and Float.MAX_VALUE for the minimum below).
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /** The smallest x of all points, 0 without points. */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            for (Entry entry : set.entries) {
                min = Math.min(min, entry.x);
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
