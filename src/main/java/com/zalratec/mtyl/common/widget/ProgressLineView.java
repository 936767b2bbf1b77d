/*
 * Draws a horizontal range bar: a gray baseline across the padded width, a colored segment between
 * the first two values, each value's text below its position, and a marked point with its own text
 * at the position of a separate label number. Nothing is drawn until setData stores the values,
 * label, padding, text size and maximum, builds the paints and invalidates. Each draw recomputes
 * the origin and width from the measured size and parses every string as a float, so all values
 * and the label must be numeric text.
 */
package com.zalratec.mtyl.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ProgressLineView extends View {
    private Context context;
    private Paint labelPaint, linePaint, valuePaint, circleStrokePaint, basePaint,
            circleFillPaint;
    private float originX, originY;
    private float chartWidth;
    private String[] values;
    /**
     * 字体大小
     */
    private int labelSize = 10;
    /**
     * 标签的文字大小
     */
    private int textSize = 10;
    /**
     * 添加轴的空白
     */
    private int padding = 20;
    //label轴
    private String label;
    private float maxValue;

    /**
     * Gates onDraw and is set only by setData, because the values and paints are null before then.
     */
    private boolean hasData = false;

    public ProgressLineView(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ProgressLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressLineView(final Context context, AttributeSet attrs, int defStyleAttr, int defStypeRes) {
        super(context, attrs, defStyleAttr, defStypeRes);
        this.context = context;
    }

    /**
     * Text sizes here are fixed at 18sp and 28sp. The labelSize field only affects where text is
     * placed.
     */
    private void initPaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#44C2AB"));
        linePaint.setStrokeWidth(dpToPx(2.0f));


        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setAntiAlias(true);
        basePaint.setColor(Color.parseColor("#E8E8E8"));
        basePaint.setStrokeWidth(dpToPx(2.0f));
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
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#999999"));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(1f);
        labelPaint.setTextSize(spToPx(18.0f));
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(Color.parseColor("#44C2AB"));

        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setStrokeWidth(1f);
        valuePaint.setTextSize(spToPx(28.0f));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasData) {
            // padding is in dp, so 20dp at density 2 puts the baseline 40px above the bottom and
            // leaves a 40px margin on each side.
            originX = dpToPx(padding);
            originY = getMeasuredHeight() - dpToPx(padding);

            chartWidth = getMeasuredWidth() - dpToPx(padding * 2);

            // 添加数据
            if (values.length > 1) {

                // The scale runs from zero to the first value plus the larger of maxValue and the
                // second value. For example, values 20 and 80 with maxValue 100 give 120, so a
                // 600px width yields 5px per unit.
                float max;
                Float value1 = Float.parseFloat(values[0]);
                Float value2 = Float.parseFloat(values[1]);
                if (maxValue > value2) {
                    max = maxValue + value1;
                } else {
                    max = value2 + value1;
                }
                float scale = chartWidth / max;
                //baseline
                canvas.drawLine(originX,
                        originY, originX + chartWidth,
                        originY, basePaint);
                // Each text is shifted left by textSize sp times half its length, using integer
                // division, so one-character strings are not shifted. The baseline sits labelSize
                // sp plus 3dp below the line.
                for (int i = 0; i < values.length; i++) {
                    float value = Float.parseFloat(values[i]);
                    float x = originX + value * scale;
                    canvas.drawText(values[i], x - spToPx(textSize) * (values[i].length() / 2), originY + spToPx(labelSize) + dpToPx(3), labelPaint);
                }
                //progressline
                canvas.drawLine(originX + Float.parseFloat(values[0]) * scale,
                        originY,
                        originX + Float.parseFloat(values[1]) * scale,
                        originY,
                        linePaint);
                //text
                canvas.drawText(label, (Float.valueOf(label) * scale + (label.length() / 2) * spToPx(7)), originY - 50, valuePaint);
                //circle
                float circleX =originX + Float.valueOf(label) * scale;
                // Above this line, the label text's x is label × scale plus (length/2) × 7sp,
                // measured from the view's left edge and placed 50px above the baseline, while the
                // marker's x also adds originX. The y offset uses integer math: at density 3, 15/2
                // − 6 = 1, so the marker sits 1px above the baseline.
                float circleY = originY - (dpToPx(5) / 2 - 6);
                // The circle is filled white first and then outlined, which gives a hollow ring
                // over the line.
                canvas.drawCircle(circleX, circleY, dpToPx(5), circleFillPaint);
                canvas.drawCircle(circleX, circleY, dpToPx(5), circleStrokePaint);
            }
        }
    }

    /**
     * Only the first two values set the colored span, but every value gets its text. Each call
     * rebuilds all the paints.
     */
    public void setData(String[] mFloat, String mStr, int padding, int labelSize, float max) {
        hasData = true;

        this.maxValue = max;
        this.values = mFloat;
        this.label = mStr;
        this.labelSize = labelSize;
        this.padding = padding;
        initPaints();
        invalidate();
    }

    /**
     * Adds 0.5 before truncating so the result is rounded; for example, 2sp at a scale of 2.75
     * gives 6px.
     */
    private int spToPx(float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + .5f);
    }

    private int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + .5f);
    }

}
