/*
 * Draws ruled horizontal lines across an editable text field, like notebook paper, after the
 * normal text drawing. The color and stroke width are plain fields that are read on every draw.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalratec.mtyl.R;

public class NoteEditText extends AppCompatEditText {
    private int lineColor = 0xFF8B5129;

    private float lineWidth;

    public NoteEditText(Context context) {
        super(context);
        // The stroke width comes from a dimension resource in pixels, and the color keeps its
        // field default.
        lineWidth = context.getResources().getDimension(R.dimen.x2);
    }

    public NoteEditText(Context context, int lineColor, float lineWidth) {
        super(context);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        int w = getWidth();
        int h = getHeight();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        float lineHeight = getTextSize();
        // Line spacing is the text size times 7/6, so a 36px text size gives 42px between lines.
        lineHeight = lineHeight * 7.0f / 6.0f;
        // 从底部向上逐行绘制横线
        int lineCount = (int) (h / lineHeight);
        // The count uses the full height, truncated: a height of 200 and a spacing of 42 give 4
        // lines, at 0, 42, 84 and 126px above the bottom padding.
        for (int i = 0; i < lineCount; i++) {
            float baseY = i * lineHeight;
            canvas.drawLine(paddingLeft, h - paddingBottom - baseY, w - paddingRight, h - paddingBottom - baseY, paint);
        }
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
