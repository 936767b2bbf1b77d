/*
 * Draws a fixed three-step refund progress chart: a title, three circles joined by two vertical
 * bars, and beside each circle a label, a description and a time. Text sizes, bar height, bar
 * width and circle radius come from styled attributes; the paints are built from them, so
 * readAttributes must run before initPaints. onMeasure picks the view size, and onDraw paints the
 * title, the timeline, then the text, all placed from startY, stepHeight and radius.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zalratec.mtyl.R;

/**
 * 退款流程，订初提交，客服人员审核
 */

public class AuditView extends View {
    
    private Paint linePaint, titlePaint, labelPaint, descPaint;
    
    private int lineWidth;// 线条宽度
    /**
     * Field initializers run after the View constructor returns, so getResources works here;
     * readAttributes later overwrites this radius.
     */
    private int radius = dpToPx(14);// 圆形半径
    private int stepHeight;// 线条和圆的高度
    private int titleSize, labelSize, descSize;
    private int centerX = dpToPx(46); //线条和点的X
    private int startY = dpToPx(48); //开始y
    
    private String label1 = "提交成功";
    private String desc1 = "已将退款申请提交至客服人员";
    private String time1 = "2088-08-08 11:11:11";
    
    private String label2 = "退款申请审核中";
    private String desc2 = "请耐心等待客服人员审核";
    private String time2 = "2088-08-08 11:11:11";
    
    private String label3 = "审核结果";
    private String desc3 = "审核通过，已将支付的金额退回支付账户中";
    private String time3 = "2088-08-08 11:11:11";
    
    
    //线和文本之间的间隔
    private int textOffsetX = dpToPx(30);
    // label desc 间隔
    private int textSpacing = dpToPx(12);
    
    private int measuredWidth, measuredHeight;
    
    public AuditView(Context context) {
        this(context, null);
    }
    
    public AuditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public AuditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
        
        // Opaque light-grey ARGB background.
        setBackgroundColor(0xFFF2F2F2);
    }
    
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AuditView);
        // Attributes are read by raw index, and each default is in pixels, not dp: 32, 30 and 24
        // px for the title, label and description text.
        titleSize = ta.getDimensionPixelSize(2, 32);
        labelSize = ta.getDimensionPixelSize(1, 30);
        descSize = ta.getDimensionPixelSize(0, 24);
        
        stepHeight = ta.getDimensionPixelSize(3, 100);
        lineWidth = ta.getDimensionPixelSize(4, 3);
        // When the attribute is absent the radius falls back to 9 px, replacing the 14dp
        // initializer value.
        radius = ta.getDimensionPixelSize(5, 9);
        
        ta.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        
        
        // Only EXACTLY uses the offered size; AT_MOST and UNSPECIFIED both give a fixed 400dp by
        // 600dp, whatever size was offered.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = dpToPx(400);
        }
        
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = dpToPx(600);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTitle(canvas);
        drawTimeline(canvas);
        drawLabels(canvas);
    }
    
    private void drawTitle(Canvas canvas) {
        
        // The y value is the text baseline, 16dp from the top.
        canvas.drawText("退款流程", dpToPx(12), dpToPx(16), titlePaint);
    }
    
    private void drawTimeline(Canvas canvas) {
        
        //第一条时间线
        int line1Top = startY;
      
        // With radius 9, stepHeight 100 and startY written S, circles sit at S, S+109 and S+218,
        // the first bar spans S to S+100 and the second S+118 to S+209.
        canvas.drawCircle(centerX, line1Top, radius, linePaint); //第一个点
        
        
        // Integer halving makes the bar width lineWidth rounded down to even: a 3 px width draws 2
        // px, and a 1 px width draws nothing.
        canvas.drawRect(centerX - (lineWidth / 2), line1Top, //left,top
                centerX + (lineWidth / 2), line1Top + stepHeight, //right , bottom
                linePaint); //第1～2条线
        
        int point2y = startY + stepHeight + radius;//第2个点的Y
        canvas.drawCircle(centerX, point2y, radius, linePaint); //第2个点
        
        
        // radius << 1 is twice the radius, so this bar starts just below the second circle.
        int line3Top = startY + stepHeight + (radius << 1);
        canvas.drawRect(centerX - (lineWidth / 2), line3Top, //left,top
                centerX + (lineWidth / 2), line3Top + stepHeight - radius, //right , bottom
                linePaint); //第2～3条线
    
        int point3Y = startY + (stepHeight << 1) + (radius << 1);
        canvas.drawCircle(centerX, point3Y, radius, linePaint); //第3个点
        
        
    }
    
    
    private void drawLabels(Canvas canvas) {
        
        // One measured height is shared by all three labels and another by all three descriptions,
        // both taken from the first row's text.
        Rect labelRect1 = new Rect();
        labelPaint.getTextBounds(label1, 0, label1.length(), labelRect1);
        
        Rect descRect2 = new Rect();
        descPaint.getTextBounds(desc1, 0, desc1.length(), descRect2);
        
        
        // A baseline of circleY minus (radius minus labelHeight) puts the label top roughly level
        // with the circle top.
        canvas.drawText(label1, centerX + textOffsetX, startY - (radius - labelRect1.height()), labelPaint);
        canvas.drawText(label2, centerX + textOffsetX, (startY + stepHeight + radius) - (radius - labelRect1.height()), labelPaint);
        canvas.drawText(label3, centerX + textOffsetX, (startY + (stepHeight << 1) + (radius << 1)) - (radius - labelRect1.height()), labelPaint);
        
        // Each description sits one description height plus textSpacing below its row; rows 2 and
        // 3 add one more description height per row instead of the circle radius.
        int dec1Y = (startY - (radius - labelRect1.height())) + descRect2.height() + textSpacing;// desc1  Y
        int desc2Y = (startY + stepHeight - (radius - labelRect1.height())) + (descRect2.height() << 1) + textSpacing;// desc2  Y
        int desc3Y = (startY + (stepHeight << 1) - (radius - labelRect1.height())) + (descRect2.height() * 3) + textSpacing;// desc3  Y
        
        canvas.drawText(desc1, centerX + textOffsetX, dec1Y, descPaint);
        canvas.drawText(desc2, centerX + textOffsetX, desc2Y, descPaint);
        canvas.drawText(desc3, centerX + textOffsetX, desc3Y, descPaint);
        
        // time
        
        canvas.drawText(time1, centerX + textOffsetX, (int) (startY - (radius - labelRect1.height()) + descRect2.height() * 1.5 + (textSpacing * 2)), descPaint);
        canvas.drawText(time2, centerX + textOffsetX, (int) (startY + stepHeight - (radius - labelRect1.height()) + descRect2.height() * 2.5 + (textSpacing * 2)), descPaint);
        canvas.drawText(time3, centerX + textOffsetX, (int) (startY + (stepHeight << 1) - (radius - labelRect1.height()) + descRect2.height() * 3.5 + (textSpacing * 2)), descPaint);
        
    }
    
    private void initPaints() {
        // linePaint keeps the default fill style, so circles and bars are drawn solid in the same
        // green.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFF00A65F);
        
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(0xFF5F5F5F);
        titlePaint.setTextSize(titleSize);
        
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0xFF818181);
        labelPaint.setTextSize(labelSize);
        
        descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        descPaint.setColor(0xFF5F5F5F);
        descPaint.setTextSize(descSize);
    }
    
    
    public int dpToPx(int dp) {
        // The float result is truncated: at density 2.75, 14dp gives 38.5 and returns 38.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    
    public int spToPx(int sp) {
        // Same conversion as dpToPx, but follows the user's font scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
    
}
