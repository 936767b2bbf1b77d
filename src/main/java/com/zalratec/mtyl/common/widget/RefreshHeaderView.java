/*
 * Text header for a swipe-to-refresh layout that shows a status message for each stage: blank on
 * prepare and reset, a pull or release prompt while dragging, refreshing text during the refresh,
 * and done text on completion.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class RefreshHeaderView extends TextView implements SwipeRefreshTrigger, SwipeTrigger {

    public RefreshHeaderView(Context context) {
        super(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //正在刷新
    @Override
    public void onRefresh() {
        setText("刷新中...");
    }

    //初始
    @Override
    public void onPrepare() {
        setText("");
    }

    //控制刷新状态
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // A pull of at least this view's height switches to the release prompt. Once the refresh
        // is complete, the done text is shown whatever the distance.
        if (!isComplete) {
            if (y >= getHeight()) {
                setText("释放以刷新");
            } else {
                setText("下拉刷新");
            }
        } else {
            setText("刷新完成");
        }
    }

    //刷新完成
    @Override
    public void onComplete() {
        setText("刷新完成");
    }

    //重新设置与初始状态相同
    @Override
    public void onReset() {
        setText("");
    }

    @Override
    public void onRelease() {
    }
}
