/*
 * Draws the letters A to Z in 26 equal bands down the view's height and turns touches into
 * letters. onTouchEvent maps the touch's y to a band and highlights it. During a press or drag it
 * reports the letter only when the band changes. onDraw reads touched to choose the highlight. Any
 * other action, such as lifting the finger, clears the highlight without a callback.
 */
package com.zalratec.mtyl.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表旁竖排的 A 到 Z 索引条：手指按住或滑过哪个字母，就报告哪个字母。
 */
public class IndexView extends View {

    public interface OnIndexChangeListener {
        void onIndexChange(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangeListener listener;
    /**
     * Band under the finger, or -1 when the view is not being touched.
     */
    private int touched = -1;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 520 px tall view gives 20 px bands, so C (index 2) is centred at 20 * 2.5 =
        // 50 px.
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.parseColor("#3B8CF5") : Color.DKGRAY);
            // Subtracting half of ascent plus descent moves the baseline so each glyph is centred
            // vertically on its band's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 130 in a 520 px view gives 130 / 520 * 26 = 6.5, which truncates to 6, the
        // letter G.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamping keeps a drag above or below the view on A or Z instead of indexing outside the
        // array.
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of band notifies, so sliding within one letter reports it once.
                if (index != touched) {
                    touched = index;
                    if (listener != null) {
                        listener.onIndexChange(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                touched = -1;
                invalidate();
                break;
        }
        // Consuming every event, DOWN included, keeps the MOVE and UP events of the gesture coming
        // here.
        return true;
    }
}
