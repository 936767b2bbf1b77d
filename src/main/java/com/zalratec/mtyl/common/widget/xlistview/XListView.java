/*
 * A ListView that adds a zero-height text header for pull-to-refresh and a Footer for loading the
 * next page, and reports both through XListViewListener. While the first row is in view,
 * onTouchEvent grows the header as the user drags down. A release past refreshDistance sets
 * refreshing, holds the header at that height and calls onRefresh, until stopRefresh collapses it.
 * Loading more starts from a tap on the footer or from a scroll that comes to rest at the last
 * row, and only when every check in startLoadMore passes; stopLoadMore ends it. The view is its
 * own scroll listener and passes each scroll event on to any listener a caller sets.
 */
package com.zalratec.mtyl.common.widget.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。下拉头总是第 0 行（所以点击的 position 要减 1），尾部 footerView
 * 显示“查看更多”/“正在加载...”/“没有更多了”。滑到底或点尾部时加载下一页。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 列表尾部：页面在每次加载后 show/hide，并用 reset（还有下一页）或 showNoMore（到底了）设状态。
     */
    public class Footer extends TextView {

        /**
         * Set by showNoMore and cleared by reset; while it is true, startLoadMore refuses to load
         * and stopLoadMore keeps the end text.
         */
        private boolean noMore;

        Footer(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setHeight(dp(48));
            // A tap on the footer is the second way to ask for the next page, with the same checks
            // as the scroll path.
            setOnClickListener(v -> startLoadMore());
            reset();
        }

        public void show() {
            setVisibility(VISIBLE);
        }

        public void hide() {
            setVisibility(GONE);
        }

        /**
         * 还有下一页：显示“查看更多”。
         */
        public void reset() {
            noMore = false;
            setText("查看更多");
        }

        public void showNoMore() {
            noMore = true;
            setText("没有更多了");
        }

        /**
         * Only XListView switches the footer to the loading text, from startLoadMore.
         */
        void showLoading() {
            setText("正在加载...");
        }
    }

    /**
     * 手指下拉多远（像素）松开就刷新。
     */
    private final int refreshDistance;
    private final TextView header;
    /**
     * Public so pages can call show, hide, reset and showNoMore on it directly.
     */
    public final Footer footerView;
    private XListViewListener listener;
    /**
     * The caller's scroll listener; the list's own slot is held by this view (see
     * setOnScrollListener).
     */
    private OnScrollListener userScrollListener;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragged;
    /**
     * -1 means no gesture is being tracked; the first event of the next gesture sets it.
     */
    private float lastY = -1;
    private String refreshTime;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDistance = dp(60);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        // Zero height keeps the header out of sight until a drag sets its height.
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        header.setHeight(0); // 列表按文字量画高度 0 的头，最高设 0 才什么也不显示（拉开时列表给它确定高度）
        // Added with null data and not selectable, before any adapter is set.
        addHeaderView(header, null, false);
        footerView = new Footer(context);
        footerView.hide();
        // super is called directly because this class's own setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 尾部在设置适配器之前加入，才能用在所有版本上
        if (getFooterViewsCount() == 0) {
            // The footer sits inside a holder layout, so hiding it with GONE shrinks the holder to
            // nothing instead of leaving an empty row; the count check above stops a later
            // setAdapter from adding a second holder.
            LinearLayout holder = new LinearLayout(getContext());
            holder.addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addFooterView(holder, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * 开启时显示尾部（“查看更多”），关闭时藏起尾部、不再加载。
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footerView.show();
        } else {
            footerView.hide();
        }
    }

    /**
     * 下拉头上显示的“最后更新”时刻。
     */
    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    /**
     * Call this when the refresh finishes; the header collapses back to zero height.
     */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        // A footer marked no-more keeps its end text; any other footer goes back to the more
        // prompt.
        loadingMore = false;
        if (!footerView.noMore) {
            footerView.reset();
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the listener instead of installing it, so this view remains the real scroll
        // listener and passes each event on.
        userScrollListener = listener;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
        // A negative height from an upward drag is clamped to 0.
        params.height = Math.max(height, 0);
        header.setLayoutParams(params);
        if (refreshing) {
            header.setText("正在刷新...");
        } else {
            // Example: with refreshDistance at 60 dp, a header 70 dp tall shows the release prompt
            // and one 40 dp tall shows the pull prompt; the time is appended once setRefreshTime
            // has been called.
            String state = height >= refreshDistance ? "松开刷新" : "下拉刷新";
            header.setText(refreshTime == null ? state : state + "  最后更新：" + refreshTime);
        }
    }

    private void startLoadMore() {
        // Every condition must hold: loading enabled, no load already running, more pages left,
        // footer visible and a listener set. This keeps the scroll path and the click path from
        // starting a second load.
        if (pullLoadEnable && !loadingMore && !footerView.noMore && footerView.getVisibility() == VISIBLE && listener != null) {
            loadingMore = true;
            footerView.showLoading();
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no DOWN has set it since the last reset, the first event of this gesture sets
        // lastY, so the first delta is zero.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta steady while the growing header shifts the
                // list under the finger.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int current = header.getLayoutParams().height;
                // The header grows or shrinks only when the first row is in view and no refresh is
                // running, and only on a downward move or while it is already open, so pushing
                // back up can close it again.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || current > 0)) {
                    // 拉动距离打个折扣，手感更沉
                    setHeaderHeight(current + (int) (deltaY / 1.8f));
                    // Example: a 90 px downward move adds 90 / 1.8 = 50 px. setSelection(0) keeps
                    // the header in view as it grows, and returning true stops the list from
                    // scrolling under the drag.
                    setSelection(0);
                    dragged = true;
                    return true;
                }
                break;
            default:
                // Resets tracking for the next gesture on UP, CANCEL or any other action.
                lastY = -1;
                if (dragged) {
                    // 拖过下拉头：松手不算点击，列表收到取消
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                // A refresh needs the header pulled to at least refreshDistance at release; the
                // header is then held at exactly that height.
                if (pullRefreshEnable && !refreshing && header.getLayoutParams().height >= refreshDistance && listener != null) {
                    refreshing = true;
                    setHeaderHeight(refreshDistance);
                    listener.onRefresh();
                } else if (!refreshing) {
                    // A short pull snaps closed; while a refresh runs, the header is left where it
                    // is.
                    setHeaderHeight(0);
                }
                break;
        }
        // Every event that is not consumed above, the rewritten CANCEL included, still goes to
        // ListView so its own touch state stays in step.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer holder, so the last position is the footer
        // row; coming to rest with it in view starts a load.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only passed on; whether to load is decided in onScrollStateChanged.
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
