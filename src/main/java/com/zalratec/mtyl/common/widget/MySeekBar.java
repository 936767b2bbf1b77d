/*
 * A seek bar that only shows a position: returning false from onTouchEvent drops every touch, so a
 * drag or a tap never moves the thumb.
 */
package com.zalratec.mtyl.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 只用来显示数值位置的进度条（如检验结果落在参考范围的哪里），手指拖不动。
 */
public class MySeekBar extends AppCompatSeekBar {

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
