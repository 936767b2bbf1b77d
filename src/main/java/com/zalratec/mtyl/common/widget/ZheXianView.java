/*
 * Draws a line chart with arrowed axes, an optional title, and numeric labels down the left side
 * with a shaded band above the first one. Each map entry becomes a point joined to the previous
 * one by a segment, with dashed guides to both axes, its key below the horizontal axis and its
 * value above it. Nothing is drawn until setData stores the data, builds the paints and
 * invalidates. Every draw recomputes the origin, plot size and vertical scale from the measured
 * size. The circles are drawn in a second pass so they cover the lines and text.
 */
package com.zalratec.mtyl.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Map;

public class ZheXianView extends View {
    private Context context;
    private Paint gridPaint, axisPaint, labelPaint, valuePaint, circleStrokePaint, areaPaint,
            tickPaint, circleFillPaint;
    /**
     * Pixels per data unit, which is the plot height divided by maxValue.
     */
    private float scale;
    private float originX, originY;
    private float chartHeight, chartWidth;
    private String[] labels;
    /**
     * 字体大小
     */
    private int textSize = 10;
    /**
     * 添加轴的空白
     */
    private int padding = 20;
    //label轴
    private String title;
    //数据点
    private Map<String, Float> dataPoints;
    /**
     * The data value drawn at the top of the plot.
     */
    private float maxValue;


    private boolean hasData = false;

    public ZheXianView(Context context) {
        super(context);
        this.context = context;
    }

    public ZheXianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ZheXianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZheXianView(final Context context, AttributeSet attrs, int defStyleAttr, int defStypeRes) {
        super(context, attrs, defStyleAttr, defStypeRes);
        this.context = context;
    }

    /**
     * Text sizes come from textSize, so this must run after textSize is set, as setData does.
     */
    private void initPaints() {
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor("#D8D8D8"));
        gridPaint.setStrokeWidth(dpToPx(2.0f));

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.parseColor("#E8E8E8"));
        axisPaint.setStrokeWidth(dpToPx(2.0f));

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setAntiAlias(true);
        areaPaint.setColor(Color.parseColor("#E5F9FD"));
        // This width is replaced in onDraw by the height of the first label band.
        areaPaint.setStrokeWidth(dpToPx(4.0f));
        circleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleStrokePaint.setAntiAlias(true);
        circleStrokePaint.setColor(Color.parseColor("#44C2AB"));
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(dpToPx(1.0f));


        circleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleFillPaint.setAntiAlias(true);
        circleFillPaint.setColor(Color.WHITE);
        circleFillPaint.setStyle(Paint.Style.FILL);
        circleFillPaint.setStrokeWidth(1f);
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.parseColor("#d8d8d8"));
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStrokeWidth(1f);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#999999"));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(1f);
        labelPaint.setTextSize(spToPx(textSize));
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(Color.parseColor("#44C2AB"));
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setStrokeWidth(1f);
        valuePaint.setTextSize(spToPx(textSize));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasData) {
            // For example, padding of 20dp at density 2 in a 400×300px view gives an origin of
            // (40, 260) and a plot 320 wide and 220 high. With maxValue 110, the scale is 2.
            originX = dpToPx(padding);
            originY = getMeasuredHeight() - dpToPx(padding);

            chartWidth = getMeasuredWidth() - dpToPx(padding * 2);

            chartHeight = getMeasuredHeight() - dpToPx(padding * 2);
            scale = chartHeight / maxValue;

            //纵轴
            float[] yPoint = {originX, originY, originX, originX, originX - dpToPx(9), originX + dpToPx(textSize / 2)};
            // yPoint holds three points. Offset 0 draws the axis from the origin up to y =
            // originX, which equals the padding and so marks the plot top. Offset 2 draws the left
            // arrow stroke from that top point.
            canvas.drawLines(yPoint, 0, 4, axisPaint);
            canvas.drawLines(yPoint, 2, 4, axisPaint);

            //纵轴箭头
            canvas.drawLine(originX, originX, originX + dpToPx(3), originX + dpToPx(textSize / 2), axisPaint);
            //横轴
            canvas.drawLine(originX, originY, originX + chartWidth, originY, axisPaint);
            // These draw the upper and then the lower arrow strokes at the right end. textSize / 2
            // is integer division, so a textSize of 10 puts them 5dp back from the tip.
            canvas.drawLine(originX + chartWidth, originY,
                    originX + chartWidth - dpToPx(textSize / 2),
                    originY - dpToPx(3), axisPaint);
            //横轴下箭头
            canvas.drawLine(originX + chartWidth, originY, originX
                    + chartWidth - dpToPx(textSize / 2), originY + dpToPx(3), axisPaint);
            // 标题
            if (title != null) {
                // The title is shifted left by half its length in textSize sp and placed 3dp above
                // the plot top.
                canvas.drawText(title, originX - spToPx(textSize) * title.length() / 2, originY - chartHeight - dpToPx(3), labelPaint);
            }

            //绘制label
            if (labels != null && labels.length > 0) {
                // Labels must parse as floats. Each one sits at originY − value × scale, so 50 at
                // scale 2 is 100px above the axis.
                for (int i = 0; i < labels.length; i++) {
                    float labelNum = Float.parseFloat(labels[i]);
                    // scale is also set before this loop, so the data points have it even with
                    // no labels.
                    scale = chartHeight / maxValue;
                    System.out.println(scale);
                    float lineY = originY - labelNum * scale;
                    Log.e("尺寸", lineY + "");
                    // Only the first label gets a band, and only when there is a second label. The
                    // band is a line as thick as the gap between the two labels, centered half a
                    // gap up, so it fills from the first label to the second. Labels 0 and 20 at
                    // scale 2 give a 40px band.
                    if (i == 0) {
                        if (labels.length > 1) {
                            Float secondNum = Float.parseFloat(labels[1]);
                            float xAxisHeight = scale * (secondNum - labelNum);
                            areaPaint.setStrokeWidth(xAxisHeight);
                            canvas.drawLine(originX, lineY - xAxisHeight / 2, originX + chartWidth, lineY - (xAxisHeight / 2), areaPaint);
                        }
                    }
                    // Label text sits at a fixed x of 40px and is nudged down by half the text
                    // size to line up with its value.
                    canvas.drawText(labels[i], 40, lineY + spToPx(textSize / 2), labelPaint);
                }
            }

            // 添加数据
            if (dataPoints.size() > 0) {
                // Dividing by the count plus one leaves a gap at both ends. For example, 320px and
                // 3 points give 80px steps, placing the points at x 120, 200 and 280 when originX
                // is 40.
                float xAxisWidth = chartWidth
                        / ((float) dataPoints.size() + 1);

                // The left-to-right order of the points follows the map's iteration order.
                Object[] keys = dataPoints.keySet().toArray();
                for (int j = 0; j < keys.length; j++) {
                    String keyStr = keys[j].toString();

                    float x = originX + (j + 1) * xAxisWidth;
                    // For example, a value of 55 at scale 2 with originY 260 gives a y of 150.
                    float y = originY - scale
                            * dataPoints.get(keys[j]).floatValue();
                    Log.e("尺寸", maxValue + "_" + dataPoints.get(keys[j]) + "_" + y);

                    // 绘制纵轴点
                    canvas.drawLine(x, originY, x, originY - dpToPx(3),
                            axisPaint
                    );
                    //绘制point label
                    canvas.drawText(keyStr, x - spToPx(textSize) * (keyStr.length() / 2), originY + spToPx(textSize) + dpToPx(8), labelPaint);
                    //绘制折线
                    if (j > 0) {
                        // Each segment is drawn when its right end is reached, running from the
                        // previous point at j steps to this one.
                        canvas.drawLine(
                                originX + j * xAxisWidth,
                                originY
                                        - scale
                                        * dataPoints.get(keys[j - 1])
                                        .floatValue(), x, y, gridPaint);
                    }

                    int lineLength = dpToPx(3);
                    // Draws a dashed guide from the vertical axis to the point, drawing only the
                    // even-index dashes. An 80px run with 6px dashes loops 14 times and draws 7
                    // dashes.
                    for (int i = 0; i < (x - originX) / lineLength; i++) {
                        if (i % 2 == 0) {
                            canvas.drawLine(originX
                                    + i * lineLength, y, originX + (i + 1)
                                    * lineLength, y, tickPaint);
                        }
                    }
//                纵轴刻度
                    for (int i = 0; i < (originY - y) / lineLength; i++) {
                        // Uses the same even-index dash pattern, running from the horizontal axis
                        // up to the point.
                        if (i % 2 == 0) {
                            canvas.drawLine(x, originY - i * lineLength, x,
                                    originY - (i + 1) * lineLength, tickPaint);
                        }
                    }
                    // The value is shown as float text such as 55.0. It is shifted left by its
                    // length times textSize/4 sp, using integer division, and raised 3dp plus 20px
                    // above the point.
                    String number = dataPoints.get(keys[j]).toString();
                    canvas.drawText(number, x - number.length()
                            * spToPx(textSize / 4), y - dpToPx(3) - 20, valuePaint);

                }

                // The positions are recomputed the same way as in the first loop.
                for (int j = 0; j < keys.length; j++) {
                    float x = originX + (j + 1) * xAxisWidth;
                    float y = originY - scale
                            * dataPoints.get(keys[j]).floatValue();
                    // 绘制点再次保证在上面
                    canvas.drawCircle(x, y, dpToPx(5), circleFillPaint);
                    canvas.drawCircle(x, y, dpToPx(5), circleStrokePaint);
                }
            }
        }
    }

    /**
     * mFloat maps the x-axis keys to their values, and mStr holds the numeric label text. padding
     * is in dp. textSize is in sp but is also used in dp offsets. max is the value drawn at the
     * plot top.
     */
    public void setData(Map<String, Float> mFloat, String[] mStr, String title, int padding, int textSize, float max) {
        hasData = true;
        this.dataPoints = mFloat;
        this.maxValue = max;
        this.labels = mStr;
        this.title = title;
        this.textSize = textSize;
        this.padding = padding;
        initPaints();
        invalidate();
    }

    /**
     * Rounds by adding 0.5 before truncating; dpToPx does the same using density instead.
     */
    private int spToPx(float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + .5f);
    }

    private int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + .5f);
    }

}
