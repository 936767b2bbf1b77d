/*
 * A list whose height follows its content up to three fifths of the screen height; beyond that the
 * list scrolls.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度随内容、但最多屏幕高度的 3/5 的列表，超出部分在列表里滚动。
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Example: a 1920 px tall screen gives 1920 * 3 / 5 = 1152 px. AT_MOST lets shorter
        // content measure smaller, and the parent's height spec is replaced rather than combined.
        int maxHeight = getResources().getDisplayMetrics().heightPixels * 3 / 5;
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
