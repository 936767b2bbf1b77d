/*
 * Single-line text that scrolls sideways when it does not fit; a repeat limit of -1 makes the
 * scrolling go on without end.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行、放不下时一直横向滚动的文字；跑马灯只在有焦点时滚，这里总当作有焦点。
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Reporting focus at all times lets the marquee run even when another view holds the real
        // focus, so several of these can scroll at once.
        return true;
    }
}
