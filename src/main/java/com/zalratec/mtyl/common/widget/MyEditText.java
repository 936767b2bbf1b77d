/*
 * An edit text that keeps vertical drags for itself while its text can scroll, by asking its
 * parent not to intercept them.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 放在可滚动页面里的多行输入框：内容能上下滚动时，手指滑动先滚输入框，不让外层页面拦走。
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Applies only when the text can scroll up or down; otherwise the page scrolls as usual.
        // The request holds until UP or CANCEL releases it, so the parent can intercept again on
        // the next gesture.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
