/*
 * Shows a dimming overlay over an Activity's whole window, cuts a clear highlight where the target
 * sits and places each step's view around it. show inflates the steps into a private FrameLayout
 * and adds it to the decor view. On layout, the target's window position becomes a shared hole
 * rectangle that placement, drawing and touch handling all read. Settings are read from the
 * builder at each of those moments, and dismiss removes the overlay so show can run again.
 */
package com.zalratec.publicutils.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.zalratec.publicutils.PreferenceHelper;

/**
 * 显示中的引导层：盖在页面最上面的半透明蒙层，在目标视图处挖出高亮框，旁边放各段提示。
 */
public class Guide {

    private final GuideBuilder builder;
    private boolean cancelable = true;
    private boolean checkLocation = true;
    /**
     * Non-null only while shown; show and dismiss check it so that repeated calls do nothing.
     */
    private Overlay overlay;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * 为 true（默认）时返回键关闭引导。
     */
    public Guide setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 为 true（默认）时按目标视图在窗口里的位置挖高亮框；为 false 时不读目标的位置，不挖框。
     */
    public Guide setCheckLocation(boolean checkLocation) {
        this.checkLocation = checkLocation;
        return this;
    }

    public void show(Activity activity) {
        if (overlay != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new Overlay(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideStep step : builder.steps) {
            View view = step.createView(inflater);
            // placeStep reads the step back from this tag to decide where the view goes.
            view.setTag(step);
            overlay.addView(view);
        }
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Focus routes key events to the overlay, which dispatchKeyEvent needs to close the guide
        // on back.
        overlay.requestFocus();
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    /**
     * 记下这个页面的引导显示过与否（键 "guide_shown_" 加页面类名）。
     */
    public void show(Context context, boolean shown) {
        // Stores a Boolean under a key built from the given context's class, so passing an
        // Activity records a value per screen.
        PreferenceHelper.getInstance(context).put("guide_shown_" + context.getClass().getName(), shown);
    }

    public void dismiss() {
        if (overlay == null) {
            return;
        }
        final Overlay leaving = overlay;
        // Cleared before removal so a second dismiss, such as a touch followed by a back press,
        // returns early.
        overlay = null;
        if (builder.exitAnimationId != 0) {
            Animation animation = AnimationUtils.loadAnimation(leaving.getContext(), builder.exitAnimationId);
            leaving.startAnimation(animation);
        }
        ((ViewGroup) leaving.getParent()).removeView(leaving);
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private class Overlay extends FrameLayout {

        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * 高亮框在蒙层里的位置；不挖框时为空。
         */
        private final RectF hole = new RectF();

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setFocusableInTouchMode(true);
            // CLEAR erases whatever it covers, which is how the hole is cut out of the dim.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Emptied on every layout so an old hole does not linger once the target is gone or
            // location checks are off.
            hole.setEmpty();
            View target = builder.targetView;
            if (checkLocation && target != null && !builder.overlayTarget) {
                int[] targetAt = new int[2];
                int[] selfAt = new int[2];
                target.getLocationInWindow(targetAt);
                getLocationInWindow(selfAt);
                // Subtracting the overlay's own window position puts the target in overlay
                // coordinates; the negative inset then grows it, so a 100x40 target with padding 8
                // gives a 116x56 hole.
                hole.set(targetAt[0] - selfAt[0], targetAt[1] - selfAt[1],
                        targetAt[0] - selfAt[0] + target.getWidth(), targetAt[1] - selfAt[1] + target.getHeight());
                hole.inset(-builder.padding, -builder.padding);
            }
            for (int i = 0; i < getChildCount(); i++) {
                // FrameLayout's onMeasure has already sized the children; this replaces its layout
                // with placement relative to the hole.
                placeStep(getChildAt(i), right - left, bottom - top);
            }
        }

        private void placeStep(View view, int width, int height) {
            GuideStep step = (GuideStep) view.getTag();
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            Rect anchor = new Rect();
            hole.round(anchor);
            if (anchor.isEmpty()) {
                // Without a hole the anchor is the overlay's centre point. On a 1080x1920 overlay,
                // a centred below-aligned view 400 wide lands at x 340, y 960.
                anchor.set(width / 2, height / 2, width / 2, height / 2);
            }
            int x;
            int y;
            switch (step.getAlignment()) {
                case 1:
                    x = anchor.left - w;
                    y = fit(step.getRadius(), anchor.top, anchor.bottom, h);
                    break;
                case 2:
                    x = fit(step.getRadius(), anchor.left, anchor.right, w);
                    // The extra twice offsetY cancels the later add and points it upward: with
                    // offsetY 10, the view's bottom ends 10 pixels above the hole's top.
                    y = anchor.top - h - 2 * step.getOffsetY();
                    break;
                case 3:
                    x = anchor.right;
                    y = fit(step.getRadius(), anchor.top, anchor.bottom, h);
                    break;
                case 5:
                    x = fit(step.getRadius(), anchor.left, anchor.right, w);
                    y = anchor.top;
                    break;
                default:
                    x = fit(step.getRadius(), anchor.left, anchor.right, w);
                    y = anchor.bottom;
                    break;
            }
            x += step.getOffsetX();
            y += step.getOffsetY();
            view.layout(x, y, x + w, y + h);
        }

        /**
         * 32 aligns to the start and 48 to the end; anything else centres. For example, start 100,
         * end 300 and size 50 give 100, 250 or 175.
         */
        private int fit(int fitPosition, int start, int end, int size) {
            if (fitPosition == 32) {
                return start;
            } else if (fitPosition == 48) {
                return end - size;
            }
            return (start + end - size) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Drawing into an offscreen layer lets CLEAR erase only the dim just drawn, so the
            // window beneath shows through once the layer is composited back.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawARGB(builder.alpha, 0, 0, 0);
            if (!hole.isEmpty()) {
                if (builder.graphStyle == 1) {
                    // The radius is half the longer side, so a 116x56 hole gets radius 58 and the
                    // circle extends past it vertically.
                    canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, clearPaint);
                } else {
                    canvas.drawRoundRect(hole, builder.corner, builder.corner, clearPaint);
                }
            }
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inHole = hole.contains(event.getX(), event.getY());
            if (builder.outsideTouchable && !inHole) {
                // Returning false lets the decor view offer the touch to the views under the
                // overlay.
                return false;
            }
            // Only the up event dismisses; down and move are still consumed, so nothing below
            // reacts.
            if (event.getAction() == MotionEvent.ACTION_UP && (builder.autoDismiss || inHole)) {
                dismiss();
            }
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && cancelable) {
                dismiss();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
