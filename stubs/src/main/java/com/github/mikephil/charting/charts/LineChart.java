// Stand-in for MPAndroidChart (not served): the line chart view of fragment_device_main. It draws
// each series as a plain line through its points, inside the visible x window and the left axis'
// y range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.List;

import j.b.a.a.d.i_2;
import j.b.a.a.d.k_2;

public class LineChart extends c {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getData() == null) {
            return;
        }
        float start = windowStart();
        float span = Math.max(1f, windowEnd() - start);
        float yMin = getAxisLeft().minimum;
        float ySpan = Math.max(1f, getAxisLeft().maximum - yMin);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (k_2 set : getData().sets()) {
            List<i_2> points = set.points();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                i_2 point = points.get(i);
                float px = getPaddingLeft() + (point.x() - start) / span * width;
                float py = getPaddingTop() + height - (point.c() - yMin) / ySpan * height;
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
        }
    }
}
