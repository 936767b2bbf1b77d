/*
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which the registry does not serve.
 * It holds the children with the ids swipe_refresh_header, swipe_target and swipe_load_more_footer:
 * the target fills the layout, the header shows at its top while refreshing and the footer at its
 * bottom while loading more. Pulling the target's top down (or its end up) past the header's (or
 * footer's) height, or switching the state on in code, starts it and calls the listener; switching
 * it off hides the header or footer again. The swipe style is kept; the header always shows over
 * the target.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private View header;
    private View target;
    private View footer;
    private boolean refreshing;
    private boolean loadingMore;
    private int swipeStyle;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private final int touchSlop;
    private float downY;
    /** The header or footer being pulled out by a touch, or null. */
    private View pulled;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = child("swipe_refresh_header", Gravity.TOP);
        target = child("swipe_target", Gravity.NO_GRAVITY);
        footer = child("swipe_load_more_footer", Gravity.BOTTOM);
        if (target != null) {
            target.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            target.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        }
    }

    private View child(String idName, int gravity) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        if (view != null && gravity != Gravity.NO_GRAVITY) {
            ((LayoutParams) view.getLayoutParams()).gravity = gravity;
            view.setVisibility(INVISIBLE);
            view.bringToFront();
        }
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public int getSwipeStyle() {
        return swipeStyle;
    }

    public void setSwipeStyle(int swipeStyle) {
        this.swipeStyle = swipeStyle;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        // The listener is called at once here, whereas the real layout first scrolls the header
        // into place and calls it when that animation ends.
        if (refreshing) {
            prepare(header);
            if (header instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) header).onRefresh();
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            finish(header);
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            prepare(footer);
            if (footer instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footer).onLoadMore();
            }
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else {
            finish(footer);
        }
    }

    private void prepare(View view) {
        if (view != null && view.getVisibility() != VISIBLE) {
            view.setVisibility(VISIBLE);
            if (view instanceof SwipeTrigger) {
                ((SwipeTrigger) view).onPrepare();
            }
        }
    }

    /**
     * Here onComplete and onReset come back to back and the view is hidden at once; the real
     * layout scrolls the header or footer back after onComplete and calls onReset only once it is
     * out of sight.
     */
    private void finish(View view) {
        if (view != null) {
            if (view instanceof SwipeTrigger) {
                ((SwipeTrigger) view).onComplete();
                ((SwipeTrigger) view).onReset();
            }
            view.setVisibility(INVISIBLE);
        }
    }

    /** Starts pulling the header (down at the target's top) or the footer (up at its end). */
    private boolean startPull(float dy) {
        if (pulled == null && !refreshing && !loadingMore) {
            if (dy > touchSlop && header != null && (target == null || !target.canScrollVertically(-1))) {
                pulled = header;
            } else if (dy < -touchSlop && footer != null && target != null && !target.canScrollVertically(1)) {
                pulled = footer;
            }
            prepare(pulled);
        }
        return pulled != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = null;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header or footer only turns visible and hears onMove with the pull distance;
                // nothing follows the finger, unlike the real layout, which scrolls the header or
                // footer (and, by style, the target) while it is pulled.
                if (startPull(dy) && pulled instanceof SwipeTrigger) {
                    ((SwipeTrigger) pulled).onMove((int) Math.abs(dy), false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View view = pulled;
                pulled = null;
                if (view != null) {
                    if (view instanceof SwipeTrigger) {
                        ((SwipeTrigger) view).onRelease();
                    }
                    boolean farEnough = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= view.getHeight();
                    if (!farEnough) {
                        finish(view);
                    } else if (view == header) {
                        setRefreshing(true);
                    } else {
                        setLoadingMore(true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
