/*
 * A text view capped at three lines with a trailing ellipsis; each tap flips expanded and switches
 * the cap between three lines and Integer.MAX_VALUE, which in effect removes the limit.
 */
package com.zalratec.mtyl.common.widget.ExpandableTextView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 长介绍（擅长、简介）先收起成 3 行，点一下展开全文，再点收起。
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        // This listener makes the whole view clickable; a listener set later by a caller replaces
        // the toggle.
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
