/*
 * A text footer for SwipeToLoadLayout's load-more gesture that shows a prompt for each trigger
 * callback the library makes. The over flag gates every callback that changes the text: once set,
 * the no-more text stays until setOver(false) clears it. Callers read isOver to decide whether to
 * start another load.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * SwipeToLoadLayout 的上拉加载文字尾部；setOver(true) 后显示“没有更多数据了”，页面据 isOver 不再加载。
 */
public class LoadMoreFooterView extends AppCompatTextView implements SwipeLoadMoreTrigger, SwipeTrigger {

    private boolean over;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
        // Clearing over also blanks the text, so the next gesture starts from empty.
        setText(over ? "没有更多数据了" : "");
    }

    @Override
    public void onLoadMore() {
        if (!over) {
            setText("加载中...");
        }
    }

    @Override
    public void onPrepare() {
        if (!over) {
            setText("");
        }
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Moves reported after completion are ignored so the completion text stays. Math.abs makes
        // the check hold whatever sign y carries: with a 50 px tall footer, a y of 60 or -60 shows
        // the release prompt and 30 shows the pull prompt.
        if (!over && !isComplete) {
            // 上拉超过自身高度再松手就开始加载
            setText(Math.abs(y) >= getHeight() ? "释放加载更多" : "上拉加载更多");
        }
    }

    /**
     * Nothing changes on release; the loading text appears in onLoadMore.
     */
    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        if (!over) {
            setText("加载完成");
        }
    }

    @Override
    public void onReset() {
        if (!over) {
            setText("");
        }
    }
}
