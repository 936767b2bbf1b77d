/*
 * A HorizontalScrollView that sends every scroll position change to a list of registered listeners
 * and turns a tap on an item into an item click. selectItem takes the tapped view, its position
 * and the touch event, and replays the event into onTouchEvent. There, ACTION_DOWN records the
 * start point, and ACTION_UP compares the release point with it to tell a click from a drag. The
 * touched view and selected position are state shared by selectItem, the touch handlers and the
 * delayed reset runnable.
 */
package com.zalratec.mtyl.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * 水平滚动布局
 */
public class SynScrollerLayout extends HorizontalScrollView {

    /**
     * Start point of the current gesture, set on ACTION_DOWN and set back to 0 on release or
     * cancel; move and release measure their distance from it.
     */
    private float downX;
    private float downY;

    /**
     * Item under the current gesture; while it is non-null, selectItem ignores calls whose
     * position is not -1.
     */
    private View touchedView;

    private ScrollDispatcher scrollDispatcher = new ScrollDispatcher();

    private int selectedPosition = -1;

    // item的点击监听
    private OnItemClickListener itemClickListener;
    // 松开
    Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted 50 ms after a click, so the selection is cleared only after the listener has
            // been called.
            if (touchedView != null) {
                selectedPosition = -1;
                touchedView = null;
                removeCallbacks(resetRunnable);
            }
        }
    };

    Runnable pressRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchedView != null) {}
        }
    };

    public SynScrollerLayout(Context context) {
        super(context);
    }


    public SynScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private int normalColor = getDrawingCacheBackgroundColor(); // 正常颜色

    private int selectColor = Color.GRAY;// 选择的颜色

    public void setNomarlColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each change in scroll offset goes to every listener, in the order they were added.
        if (scrollDispatcher != null) {
            scrollDispatcher.dispatchScroll(l, t, oldl, oldt);
        }
    }

    public synchronized void selectItem(View view, int position, MotionEvent event) {
        // A position of -1 always gets through, but it records no selection, so the later release
        // reports no click.
        if (touchedView == null || position == -1) {
            touchedView = view;
            this.selectedPosition = position;
            // The event is replayed through this layout's own handler so that the down and release
            // tracking below applies to it.
            SynScrollerLayout.this.onTouchEvent(event);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scroll view acts on the event first; returning false still reports the event as not
        // consumed.
        super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                postDelayed(pressRunnable, 200);
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(pressRunnable);
                touchedView = null;
                selectedPosition = -1;
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_UP:
                handleRelease(ev);
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev);
                break;
        }
        return false;
    }

    private void handleMove(MotionEvent ev) {
        float upX = ev.getX();
        float upY = ev.getY();
        float deltaY = Math.abs(upY - downY);
        float deltaX = Math.abs(upX - downX);
        // Moving more than 50 px sideways, or any vertical change at all, removes the pending
        // press callback; a move from y 100 to 100.5 already does so.
        if (deltaX > 50 || deltaY > 0) {
            if (touchedView != null) {
                removeCallbacks(pressRunnable);
            }
        }
    }

    private void handleRelease(MotionEvent ev) {
        removeCallbacks(pressRunnable);
        float upX = ev.getX();
        float upY = ev.getY();
        float deltaX = Math.abs(upX - downX);
        float deltaY = Math.abs(upY - downY);

        // A release within 50 px on both axes counts as a tap: down at (10, 10) and up at (40, 30)
        // gives deltas of 30 and 20 and a click, while up at (70, 10) gives 60 and clears the
        // selection.
        if (deltaX < 50 && deltaY < 50) {
            if (selectedPosition != -1 && touchedView != null) {
                postDelayed(resetRunnable, 50);
                if (itemClickListener != null) {
                    itemClickListener.onClick(touchedView, selectedPosition);
                }
            }
        } else {
            touchedView = null;
            selectedPosition = -1;
            touchedView = null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Adds rather than replaces, so each call registers one more listener, duplicates included.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        if (scrollDispatcher != null) {
            scrollDispatcher.addListener(scrollListener);
        }
    }

    public interface OnScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    class ScrollDispatcher {
        private final ArrayList<OnScrollListener> listeners = new ArrayList<OnScrollListener>();

        public ScrollDispatcher() {
        }

        private void addListener(OnScrollListener listener) {
            listeners.add(listener);
        }

        private void dispatchScroll(int l, int t, int oldl, int oldt) {
            if (listeners != null) {
                for (OnScrollListener listener : listeners) {
                    listener.onScrolled(l, t, oldl, oldt);
                }
            }
        }
    }
}
