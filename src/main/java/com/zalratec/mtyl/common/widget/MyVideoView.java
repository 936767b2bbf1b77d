/*
 * A VideoView whose size can be set from outside. setVideoSize stores the size and requests
 * layout, and onMeasure then uses that size exactly as given. Until both values are positive,
 * measuring falls back to VideoView's own rules.
 */
package com.zalratec.mtyl.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 可指定显示尺寸的视频控件（全屏与竖屏切换时用）；没指定时按视频自身比例。
 */
public class MyVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            // The given size ignores the parent's measure specs, so it can exceed the space
            // offered; passing 0 for either side returns to the default sizing.
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
