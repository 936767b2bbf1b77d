/*
 * Animates a RecyclerView's height over 200 ms by writing an interpolated height into its layout
 * params on each frame and requesting layout.
 */
package com.zalratec.mtyl.common.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHeightAnimation extends Animation {
    private static final int DURATION = 200;
    private final RecyclerView recyclerView;
    private final int initialHeight;
    private final int heightDelta;

    public RecyclerHeightAnimation(RecyclerView recyclerView, int targetHeight) {
        this.recyclerView = recyclerView;
        // The start height is read at construction, so create the animation right before starting
        // it.
        initialHeight = recyclerView.getHeight();
        heightDelta = targetHeight - initialHeight;
        setDuration(DURATION);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Going from 300 to 500, an interpolated time of 0.5 gives 400.
        int newHeight = (int) (initialHeight + heightDelta * interpolatedTime);
        recyclerView.getLayoutParams().height = newHeight;
        recyclerView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
