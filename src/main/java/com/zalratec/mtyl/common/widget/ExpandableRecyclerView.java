/*
 * Animates a list between zero height and its full content height. toggle flips expanded; when
 * opening, it measures the height the content wants and hands that target to
 * RecyclerHeightAnimation, then shows or hides the optional mask to match. setHeight writes the
 * layout height directly.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可展开收起的列表（号源、日期、已选医生）：toggle 在收起（高 0）与展开（内容全高）之间动画切换，
 * 同时显示或藏起一旁的遮罩。开始时是收起的。
 */
public class ExpandableRecyclerView extends RecyclerView {

    /**
     * False at first, so the first toggle expands.
     */
    private boolean expanded;

    public ExpandableRecyclerView(Context context) {
        super(context);
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the list's height in pixels (or a LayoutParams size constant).
     */
    public void setHeight(int height) {
        // Needs layout params to exist, which is only the case once the view has been added to a
        // layout.
        getLayoutParams().height = height;
        requestLayout();
    }

    public void toggle(View mask) {
        expanded = !expanded;
        int target = 0;
        if (expanded) {
            View parent = (View) getParent();
            // Measuring at the parent's width with an unbounded height yields the height the
            // content asks for; the view's own width is used only when it has no parent.
            int width = MeasureSpec.makeMeasureSpec(parent == null ? getWidth() : parent.getWidth(), MeasureSpec.EXACTLY);
            measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            target = getMeasuredHeight();
        }
        startAnimation(new RecyclerHeightAnimation(this, target));
        if (mask != null) {
            mask.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
