// Stand-in for MPAndroidChart (not served): a chart view with x/y axes over line data. It keeps
// the data, axes and visible window it is given. Written from its callers in DeviceMainFragment,
// under the names they use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import j.b.a.a.d.j_2;

public abstract class c extends View {
    private j_2 data;
    private final j.b.a.a.c.b legend = new j.b.a.a.c.b();
    private final j.b.a.a.c.b description = new j.b.a.a.c.b();
    private final j.b.a.a.c.h_2 xAxis = new j.b.a.a.c.h_2();
    private final j.b.a.a.c.i_2 axisLeft = new j.b.a.a.c.i_2();
    private final j.b.a.a.c.i_2 axisRight = new j.b.a.a.c.i_2();
    private boolean scaleEnabled = true;
    private float visibleXRange;
    private float viewX;

    public c(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public j_2 getData() {
        return data;
    }

    public void setData(j_2 data) {
        this.data = data;
    }

    public j.b.a.a.c.b getLegend() {
        return legend;
    }

    public j.b.a.a.c.b getDescription() {
        return description;
    }

    public j.b.a.a.c.h_2 getXAxis() {
        return xAxis;
    }

    public j.b.a.a.c.i_2 getAxisLeft() {
        return axisLeft;
    }

    public j.b.a.a.c.i_2 getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRange = range;
        invalidate();
    }

    /** moveViewToX: brings x to the left edge, as far as the data reaches. */
    public void a(float x) {
        this.viewX = x;
        invalidate();
    }

    /** The first x shown: viewX, kept so that the window ends no later than the last point. */
    protected float windowStart() {
        float min = data == null ? 0f : data.xMin();
        float max = data == null ? 0f : data.f();
        if (visibleXRange <= 0f) {
            return min;
        }
        return Math.max(min, Math.min(viewX, max - visibleXRange));
    }

    /** The last x shown. */
    protected float windowEnd() {
        float max = data == null ? 0f : data.f();
        return visibleXRange <= 0f ? max : windowStart() + visibleXRange;
    }
}
