/*
 * Base activity that turns a rightward swipe into a back press. Each touch event first feeds a
 * velocity tracker. Then DOWN records the start point, MOVE checks the distance, vertical drift
 * and vertical speed, and UP frees the tracker. Events always continue on to normal dispatch
 * afterwards.
 */
package com.zalratec.mtyl.common.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.fragment.app.FragmentActivity;

public class SlideBackActivity extends FragmentActivity {
    /**
     * Thresholds are in raw screen pixels, not dp.
     */
    private static final int MIN_SWIPE_DISTANCE = 200;
    private static final int MAX_VERTICAL_DRIFT = 100;
    private static final int MAX_VELOCITY = 500;

    // 跟踪手指移动的速度
    private VelocityTracker velocityTracker;

    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private boolean backTriggered;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                backTriggered = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getRawX();
                moveY = event.getRawY();
                // For example, a down at (100, 400) and a move to (350, 450) give 250 right and 50
                // down, which passes the distance and drift checks.
                int offsetX = (int) (moveX - downX);
                int offsetY = (int) (moveY - downY);
                int velocityY = computeYVelocity();
                if (!backTriggered
                        && offsetX > MIN_SWIPE_DISTANCE
                        && offsetY < MAX_VERTICAL_DRIFT
                        && offsetY > -MAX_VERTICAL_DRIFT
                        && velocityY < MAX_VELOCITY) {
                    // Fires only once per gesture; later MOVE events of the same gesture are ignored.
                    backTriggered = true;
                    onBackPressed();
                }
                break;
            case MotionEvent.ACTION_UP:
                // trackVelocity obtains a fresh tracker on the first event of the next gesture.
                releaseVelocityTracker();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private int computeYVelocity() {
        // Units of 500 give pixels per half second, so the limit is about 1000px/s. The sign is
        // dropped, so upward and downward speeds count the same.
        velocityTracker.computeCurrentVelocity(MAX_VELOCITY);
        return Math.abs((int) velocityTracker.getYVelocity());
    }
}
