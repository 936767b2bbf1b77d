/*
 * Draws one of three states inside a square: a turning 270-degree arc while loading, or a full
 * circle with a check mark or a cross. The show methods only set status and invalidate, and onDraw
 * reads status on each pass. In the loading state onDraw moves startAngle on and schedules the
 * next frame itself. The spin therefore needs no outside timer, and it stops as soon as another
 * state is shown.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支付结果的状态图：加载中（转动的圆弧）、成功（绿圈里打勾）、失败（红圈里打叉）。
 */
public class CustomStatusView extends View {

    private static final int LOADING = 0;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int status = LOADING;
    /**
     * Start of the loading arc in degrees, kept within 0 to 359 and moved 10 degrees per drawn
     * frame.
     */
    private int startAngle;

    public CustomStatusView(Context context) {
        this(context, null);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 4 dp wide; onDraw also uses this width as the inset, so the shapes are
        // never clipped at the edges.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void showLoading() {
        status = LOADING;
        invalidate();
    }

    public void showSuccess() {
        status = SUCCESS;
        invalidate();
    }

    public void showFailure() {
        status = FAILURE;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 64 dp on each side; resolveSize lets an EXACTLY spec replace it or an AT_MOST
        // spec shrink it.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so half its width lies outside; insetting by the full
        // width keeps all of it inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float w = bounds.width();
        float h = bounds.height();
        if (status == LOADING) {
            paint.setColor(Color.parseColor("#3B8CF5"));
            canvas.drawArc(bounds, startAngle, 270, false, paint);
            // Example: 350 + 10 = 360 wraps to 0, so the angle never grows without bound.
            startAngle = (startAngle + 10) % 360;
            // Each loading frame posts the next one 16 ms later, about 60 a second; once status
            // changes, onDraw returns before this line and the loop ends.
            postInvalidateDelayed(16);
            return;
        }
        paint.setColor(status == SUCCESS ? Color.parseColor("#2BB673") : Color.parseColor("#E5484D"));
        canvas.drawOval(bounds, paint);
        if (status == SUCCESS) {
            // Check mark: a short stroke down to 45% across and 68% down, then a longer one up to
            // 74% across and 36% down, all measured within the inset bounds.
            canvas.drawLine(bounds.left + w * 0.28f, bounds.top + h * 0.52f, bounds.left + w * 0.45f, bounds.top + h * 0.68f, paint);
            canvas.drawLine(bounds.left + w * 0.45f, bounds.top + h * 0.68f, bounds.left + w * 0.74f, bounds.top + h * 0.36f, paint);
        } else {
            // Cross: two diagonals running between 32% and 68% of the bounds in each direction.
            canvas.drawLine(bounds.left + w * 0.32f, bounds.top + h * 0.32f, bounds.left + w * 0.68f, bounds.top + h * 0.68f, paint);
            canvas.drawLine(bounds.left + w * 0.68f, bounds.top + h * 0.32f, bounds.left + w * 0.32f, bounds.top + h * 0.68f, paint);
        }
    }
}
