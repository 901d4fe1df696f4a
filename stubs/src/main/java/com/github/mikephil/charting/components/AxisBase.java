// Stand-in for MPAndroidChart (not served): a chart axis; keeps the range, look and label
// formatter it is given. Written from its callers in DeviceMainFragment.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    boolean drawGridLines = true;
    boolean drawLabels = true;
    float lineWidth = 1f;
    float minimum = 0f;
    float maximum = 100f;
    int gridColor;
    int labelCount = 6;
    ValueFormatter formatter;

    public void setDrawGridLines(boolean draw) {
        this.drawGridLines = draw;
    }

    public void setDrawLabels(boolean draw) {
        this.drawLabels = draw;
    }

    public void setAxisLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setAxisMaximum(float max) {
        this.maximum = max;
    }

    public void setAxisMinimum(float min) {
        this.minimum = min;
    }

    public float getAxisMaximum() {
        return maximum;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setLabelCount(int count) {
        // Any count is kept here, unlike MPAndroidChart, which clamps the label count to between 2
        // and 25.
        this.labelCount = count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }
}
