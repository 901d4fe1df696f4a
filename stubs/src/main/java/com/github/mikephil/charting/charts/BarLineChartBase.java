// Stand-in for MPAndroidChart (not served): a chart view with x/y axes over line data. It keeps
// the data, axes and visible window it is given. Written from its callers in DeviceMainFragment.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public abstract class BarLineChartBase extends View {
    private LineData data;
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean scaleEnabled = true;
    private float visibleXRange;
    private float viewX;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRange = range;
        invalidate();
    }

    /** Brings x to the left edge, as far as the data reaches. */
    public void moveViewToX(float x) {
        this.viewX = x;
        invalidate();
    }

    /** The first x shown: viewX, kept so that the window ends no later than the last point. */
    protected float windowStart() {
        float min = data == null ? 0f : data.getXMin();
        float max = data == null ? 0f : data.getXMax();
        if (visibleXRange <= 0f) {
            return min;
        }
        return Math.max(min, Math.min(viewX, max - visibleXRange));
    }

    /** The last x shown. */
    protected float windowEnd() {
        float max = data == null ? 0f : data.getXMax();
        return visibleXRange <= 0f ? max : windowStart() + visibleXRange;
    }
}
