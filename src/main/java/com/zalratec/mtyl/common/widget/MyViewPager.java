/*
 * A ViewPager whose intercept step returns false instead of letting an IllegalArgumentException
 * escape, so the touch stays with the child.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 放可缩放图片的翻页：图片控件缩放时的多指手势会让 ViewPager 拦截时抛 IllegalArgumentException，
 * 这里吞掉它，当作不拦截。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failure counts as not intercepting, so the event goes on to the child view and
            // the app does not crash.
            return false;
        }
    }
}
