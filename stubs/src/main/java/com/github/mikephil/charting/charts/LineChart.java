// Stand-in for MPAndroidChart (not served): the line chart view of fragment_device_main. It draws
// each series as a plain line through its points, inside the visible x window and the left axis'
// y range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase {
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
        float yMin = getAxisLeft().getAxisMinimum();
        float ySpan = Math.max(1f, getAxisLeft().getAxisMaximum() - yMin);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (LineDataSet set : getData().getDataSets()) {
            List<Entry> points = set.getValues();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Entry point = points.get(i);
                float px = getPaddingLeft() + (point.getX() - start) / span * width;
                float py = getPaddingTop() + height - (point.getY() - yMin) / ySpan * height;
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(path, paint);
        }
    }
}
