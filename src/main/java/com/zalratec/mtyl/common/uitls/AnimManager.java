/*
 * Flies a small labelled circle from one view to another along a quadratic curve arched above
 * both. A Builder collects the activity, the two views, the label and an optional listener;
 * startAnim adds the circle to the window's decor view, moves it on every animation frame, and
 * removes it when the animation ends, notifying the listener at start and at end.
 */
package com.zalratec.mtyl.common.uitls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 加入购物车的动画：一个带文字的小圆点从起点视图沿抛物线飞到终点视图（购物车）。
 */
public class AnimManager {

    public interface AnimListener {
        void onAnimStart(AnimManager manager);

        void onAnimEnd(AnimManager manager);
    }

    private final Activity activity;
    private final View startView;
    private final View endView;
    private final String text;
    private final AnimListener listener;
    /**
     * Read only when startAnim runs, so setDuration affects only animations started after the
     * call.
     */
    private long duration = 500;

    private AnimManager(Builder builder) {
        activity = builder.activity;
        startView = builder.startView;
        endView = builder.endView;
        text = builder.text;
        listener = builder.listener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startAnim() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Both centres come from getLocationInWindow, the frame the decor view places its children
        // in, so they can be used directly as setX and setY values; the views must already be laid
        // out or their size reads as zero.
        int[] from = centerOf(startView);
        int[] to = centerOf(endView);
        int size = (int) (24 * activity.getResources().getDisplayMetrics().density);

        final TextView dot = new TextView(activity);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF5A3C"));
        dot.setBackground(circle);
        dot.setGravity(Gravity.CENTER);
        dot.setTextColor(Color.WHITE);
        dot.setTextSize(11);
        dot.setText(text);
        decor.addView(dot, new FrameLayout.LayoutParams(size, size));

        // 抛物线的控制点在两点连线中点的上方
        final float x0 = from[0] - size / 2f;
        // Subtracting half the dot size turns centre points into top-left positions, so the dot's
        // centre, not its corner, lands on each view's centre.
        final float y0 = from[1] - size / 2f;
        final float x2 = to[0] - size / 2f;
        final float y2 = to[1] - size / 2f;
        final float x1 = (x0 + x2) / 2;
        // The control point is 200 raw pixels, not dp, above the higher of the two ends.
        final float y1 = Math.min(y0, y2) - 200;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float u = 1 - t;
            // Quadratic Bezier in t: with x0 100, x2 300, y0 500 and y2 100 the control point is
            // (200, -100), and at t 0.5 the dot is at x 0.25*100 + 0.5*200 + 0.25*300 = 200 and y
            // 125 - 50 + 25 = 100, already level with the end point halfway through.
            dot.setX(u * u * x0 + 2 * u * t * x1 + t * t * x2);
            dot.setY(u * u * y0 + 2 * u * t * y1 + t * t * y2);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimStart(AnimManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dot is removed before the listener runs, so onAnimEnd sees the decor view
                // without it.
                decor.removeView(dot);
                if (listener != null) {
                    listener.onAnimEnd(AnimManager.this);
                }
            }
        });
        animator.start();
    }

    private static int[] centerOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Centre in window coordinates: an 80 by 40 view at (20, 300) gives (60, 320).
        return new int[]{location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }

    public static class Builder {
        private Activity activity;
        private View startView;
        private View endView;
        private String text;
        private AnimListener listener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setStartView(View startView) {
            this.startView = startView;
            return this;
        }

        public Builder setEndView(View endView) {
            this.endView = endView;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setAnimListener(AnimListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * build does no checks; the activity and both views must be set before startAnim, which
         * dereferences them.
         */
        public AnimManager build() {
            return new AnimManager(this);
        }
    }
}
