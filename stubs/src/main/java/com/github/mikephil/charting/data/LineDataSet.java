// Stand-in for MPAndroidChart (not served): one line series; keeps its points and how it is drawn.
// Written from its callers in DeviceMainFragment.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    final List<Entry> entries;
    final String label;
    YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    int color = 0xFF000000;
    float circleRadius = 4f;
    float circleHoleRadius = 2f;
    int circleColor;
    int circleHoleColor;
    float lineWidth = 1f;
    /**
     * Null until set here, where MPAndroidChart starts at LINEAR, a mode this stub's enum lacks.
     */
    Mode mode;
    boolean drawFilled;
    Drawable fillDrawable;
    boolean drawValues = true;

    public enum Mode {
        CUBIC_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Entry>();
        this.label = label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setCircleHoleRadius(float radius) {
        this.circleHoleRadius = radius;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleHoleColor(int color) {
        this.circleHoleColor = color;
    }

    public void setLineWidth(float width) {
        // Kept as given here, where MPAndroidChart clamps the width to between 0.2 and 10 and
        // converts it from dp to pixels.
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public void setDrawValues(boolean draw) {
        this.drawValues = draw;
    }

    public List<Entry> getValues() {
        return entries;
    }
}
