/*
 * A vertical wheel picker that draws the item at selectedIndex in the center and two items on each
 * side, fading them with distance. A drag moves scrollOffset; each time the offset passes half an
 * item spacing, the list itself rotates by one and the offset wraps, so the center index stays
 * fixed while the strings move through it. On release, a Timer task fires every 10 ms and posts to
 * settleHandler, which steps the offset back to zero and then reports the centered string. The
 * timer is cancelled on detach and recreated on reattach.
 */
package com.zalratec.mtyl.mvvm.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalratec.mtyl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    /**
     * Serves both as the step in px for each settle tick and as the distance below which the
     * settle snaps to zero.
     */
    public static final float SETTLE_THRESHOLD = 2f;
    /**
     * The spacing between item centers is textSize times this factor; with a textSize of 30 that
     * is 84 px.
     */
    public static final float ITEM_SPACING_FACTOR = 2.8f;

    private OnSelectListener selectListener;
    private Timer timer;
    private SmoothScrollTask smoothTask;
    private List<String> items; // 显示的文字数据
    private float itemHeight = 80; // 每项高度
    private float textSize = 40; // 字体大小
    private float maxAlpha = 255; // 最大字体不透明度
    private float minAlpha = 120; // 最小字体不透明度
    private int normalTextColor = 0x333333; // 文字颜色
    private Paint textPaint; // 字体画笔
    private Paint separatorPaint; // 中间分割笔
    private float scrollOffset = 0; // 当前滚动偏移
    /**
     * Drags never change this index; they rotate the list under it.
     */
    private int selectedIndex; // 选定值的下标
    private boolean measured = false; // 是否测量过了
    private int viewHeight;//pickerview 高度
    private int viewWidth;//pickerview 宽度
    private float lastTouchY;

    public PickerView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initPaints();
    }

    public PickerView(Context ctx) {
        this(ctx, null);
    }

    public PickerView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public void setOnSelectListener(OnSelectListener l) {
        selectListener = l;
    }

    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onItemSelected(items.get(selectedIndex));
        }
    }

    /**
     * Keeps the given list itself and later rotates it in place while dragging, so the list must
     * be mutable and non-empty before drawing or getData.
     */
    public void setData(List<String> list) {
        items = list;
        selectedIndex = 0;
        invalidate();

    }

    public void setSelected(int idx) {
        selectedIndex = idx;
    }

    public String getData() {
        return items.get(selectedIndex);
    }

    /**
     * Moves the first string to the end, so the string just below center takes the center index;
     * an upward drag uses this.
     */
    private void rotateItemsForward() {
        String leading = items.get(0);
        items.remove(0);
        items.add(leading);
    }

    private void rotateItemsBackward() {
        int lastIdx = items.size() - 1;
        String trailing = items.get(lastIdx);
        items.remove(lastIdx);
        items.add(0, trailing);
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        itemHeight = viewHeight / 4f;

        // 计算尺寸来适应字体画笔 (SP和DP不同)
        textSize = itemHeight / 2f;
        // The final sizes come from these dimension resources, so they do not follow the view
        // height computed above.
        itemHeight = getResources().getDimensionPixelSize(R.dimen.x31);
        textSize = getResources().getDimensionPixelSize(R.dimen.x27);
        measured = true;

        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is null here only after a detach, because initPaints creates one;
        // onReleaseFling ignores its event and restarts settling from the current offset.
        if (timer == null) {
            timer = new Timer();
            // A settle cut short by the last detach runs on.
            onReleaseFling(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (smoothTask != null) {
            smoothTask.cancel();
            smoothTask = null;
        }
        // Drops queued settle messages. A cancelled Timer cannot schedule again, so the field is
        // set to null for reattach to replace.
        settleHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    private void initPaints() {
        timer = new Timer();
        items = new ArrayList<>();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(normalTextColor);

        separatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        separatorPaint.setStrokeWidth(5);
        separatorPaint.setColor(0xf2f2f2);
    }

    // ***************************************************************
    // * 绘制方法
    // ***************************************************************

    @Override
    protected void onDraw(Canvas cvs) {
        super.onDraw(cvs);
        if (!measured) {
            return;
        }
        drawItems(cvs);
    }

    private void drawItems(Canvas cvs) {
        float divider = viewHeight / 4.0F;
        // 计算中间部分的alpha
        float scale = computeAlphaFactor(divider, scrollOffset);
        // With a scale of 0.75 this gives (255 - 120) * 0.75 + 120 = 221.
        int alphaVal = (int) ((maxAlpha - minAlpha) * scale + minAlpha);
        textPaint.setAlpha(alphaVal);
        // 要画的当前的item
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.x31));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Subtracting half of the font metrics' bottom plus top centers the text vertically on
        // viewHeight / 2 plus the offset.
        cvs.drawText(items.get(selectedIndex),
                viewWidth / 2.0F,
                (float) ((float) (viewHeight / 2.0 +
                        scrollOffset) -
                        (textPaint.getFontMetricsInt().bottom / 2.0 + textPaint.getFontMetricsInt().top / 2.0)),
                textPaint);

        // 上方的item
        for (int i = 1; i < 3; i++) {
            drawItem(cvs, i, -1);
        }

        // 下方的item
        for (int i = 1; i < 3; i++) {
            drawItem(cvs, i, 1);
        }
    }

    private void drawItem(Canvas cvs, int idx, int dir) {
        // Distance from center; the offset is subtracted for items above and added for items
        // below, so both move down together: with textSize 30, idx 1 and offset 10, the item above
        // sits 74 px up and the one below sits 94 px down.
        float rise = textSize * ITEM_SPACING_FACTOR * idx + scrollOffset * dir;
        float scale = computeAlphaFactor(viewHeight / 4.0F, rise);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.x27));
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        textPaint.setTypeface(Typeface.DEFAULT);
        float baseline = (float) ((float) (viewHeight / 2.0 + dir * rise) -
                (textPaint.getFontMetricsInt().bottom / 2.0 + textPaint.getFontMetricsInt().top / 2.0));
        // 找到要显示的文字的下标
        int tgt = selectedIndex + dir * idx;
        // Wraps the index once at either end, so with selectedIndex 0 the list needs at least two
        // items: with one item, idx 2 above gives -2 + 1 = -1.
        if (tgt < 0) {
            tgt = items.size() + tgt;
        } else if (tgt > items.size() - 1) {
            tgt = tgt - items.size();
        }
        String txt = items.get(tgt);
        cvs.drawText(txt, viewWidth / 2.0F, baseline, textPaint);
    }

    // 矫正透明值
    private float computeAlphaFactor(float err, float dist) {
        // Returns 1 - (dist / err)^2 clamped at 0, the same for either sign of dist: err 100 with
        // dist 50 gives 0.75, and dist 120 gives 0.
        float part = dist / err;
        double sq = Math.pow(part, 2.0);
        // 偏移量超过err时值为负，取0
        float r = (float) (1 - sq);
        return r < 0 ? 0 : r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onPressDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onDragMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                onReleaseFling(ev);
                break;
            default:
                break;
        }

        // Always consuming keeps the move and up events coming after a down; a cancel falls to the
        // default case and starts no settle.
        return true;
    }

    private void onPressDown(MotionEvent ev) {
        if (smoothTask != null) {
            smoothTask.cancel();
            smoothTask = null;
        }

        lastTouchY = ev.getY();
    }

    private void onDragMove(MotionEvent ev) {
        float curY = ev.getY();
        float rise = scrollOffset + (curY - lastTouchY);
        scrollOffset = rise;

        // Past half a spacing, the list rotates by one and the offset shifts by a whole spacing,
        // which keeps the drawn positions continuous: with a spacing of 84, an offset of 45
        // becomes -39. Only one rotation happens per move event.
        if (scrollOffset > textSize * ITEM_SPACING_FACTOR / 2.0F) {
            rotateItemsBackward();
            scrollOffset -= textSize * ITEM_SPACING_FACTOR;
        } else if (scrollOffset < -textSize * ITEM_SPACING_FACTOR / 2.0F) {
            rotateItemsForward();
            scrollOffset += textSize * ITEM_SPACING_FACTOR;
        }

        lastTouchY = ev.getY();
        invalidate();
    }

    private void onReleaseFling(MotionEvent ev) {
        // An offset already at zero starts no settle and reports no selection.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        if (smoothTask != null) {
            smoothTask.cancel();
            smoothTask = null;
        }

        smoothTask = new SmoothScrollTask(settleHandler);
        // Each tick runs on the timer thread and only posts a message, so the offset itself
        // changes on the handler's thread.
        timer.schedule(smoothTask, 0, 10);
    }

    @SuppressLint("HandlerLeak")
    Handler settleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message moves the offset 2 px toward zero: 7 becomes 5, 3 and 1, then snaps to
            // 0 and reports the item. The report needs smoothTask still set, so messages queued
            // after the cancel only redraw.
            if (Math.abs(scrollOffset) < SETTLE_THRESHOLD) {
                scrollOffset = 0;

                if (smoothTask != null) {
                    smoothTask.cancel();
                    smoothTask = null;

                    notifySelected();
                }
            } else {
                // 渐进恢复到当前位置
                scrollOffset -= scrollOffset / Math.abs((scrollOffset)) * SETTLE_THRESHOLD;
            }

            invalidate();
        }
    };

    public interface OnSelectListener {
        void onItemSelected(String txt);
    }

    class SmoothScrollTask extends TimerTask {
        Handler handler;

        public SmoothScrollTask(Handler hdl) {
            this.handler = hdl;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
