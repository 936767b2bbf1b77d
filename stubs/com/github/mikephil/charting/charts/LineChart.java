/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which the registry does
 * not serve: holds the chart's data sets, axes, legend and description, and draws plainly: each
 * data set as a line with its points, and the axes' labels through their formatters. Scaling,
 * animation, highlighting and the legend are not drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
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

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setScaleEnabled(boolean enabled) {
        // The flag is only stored; this view handles no touch, so there is no pinch or drag zoom
        // as in MPAndroidChart.
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Draws the chart again at once; there is no animation. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (!Float.isNaN(axisLeft.getAxisMinimum())) {
            minY = axisLeft.getAxisMinimum();
        }
        float density = getResources().getDisplayMetrics().density;
        float left = 40 * density, top = 10 * density;
        float right = getWidth() - 10 * density, bottom = getHeight() - 24 * density;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        float spanX = maxX > minX ? maxX - minX : 1f, spanY = maxY > minY ? maxY - minY : 1f;
        // Labels always go below the plot, whatever XAxis position is set; MPAndroidChart puts
        // them at the top by default.
        drawLabels(canvas, xAxis, minX, maxX, left, right, bottom, true);
        // The right axis is never drawn, though MPAndroidChart draws it whenever it is enabled, as
        // it is by default.
        drawLabels(canvas, axisLeft, minY, maxY, bottom, top, left, false);
        for (LineDataSet set : data.getDataSets()) {
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = left + (e.getX() - minX) / spanX * (right - left);
                float y = bottom - (e.getY() - minY) / spanY * (bottom - top);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth() * density);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density / 2, paint);
                lastX = x;
                lastY = y;
            }
        }
    }

    /** Writes the axis's labels evenly from min to max, from one end of the plot to the other, with grid lines if asked. */
    private void drawLabels(Canvas canvas, AxisBase axis, float min, float max, float from, float to, float at, boolean horizontal) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        // The size is used as raw pixels, whereas MPAndroidChart's setTextSize takes dp and
        // converts it.
        paint.setTextSize(axis.getTextSize());
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1);
            float position = from + (to - from) * i / (count - 1);
            String label = axis.getValueFormatter().getFormattedValue(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                if (horizontal) {
                    canvas.drawLine(position, 0, position, at, paint);
                } else {
                    canvas.drawLine(at, position, getWidth(), position, paint);
                }
            }
            paint.setColor(axis.getTextColor());
            if (horizontal) {
                canvas.drawText(label, position - paint.measureText(label) / 2, at + paint.getTextSize(), paint);
            } else {
                canvas.drawText(label, at - paint.measureText(label) - 4, position, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            if (horizontal) {
                canvas.drawLine(from, at, to, at, paint);
            } else {
                canvas.drawLine(at, from, at, to, paint);
            }
        }
    }
}
