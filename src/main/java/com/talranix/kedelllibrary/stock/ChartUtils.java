package com.talranix.kedelllibrary.stock;

import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch helpers of the K-line chart: distances between the first two pointers, fling velocity
 * limits and frame-synchronised redraws.
 */
public class ChartUtils {

    /**
     * The chart has no Context at hand, so the platform defaults are used, not the values scaled
     * for the screen density.
     */
    @SuppressWarnings("deprecation")
    public static int getMinimumFlingVelocity() {
        return ViewConfiguration.getMinimumFlingVelocity();
    }

    @SuppressWarnings("deprecation")
    public static int getMaximumFlingVelocity() {
        return ViewConfiguration.getMaximumFlingVelocity();
    }

    /**
     * Horizontal distance between the first two pointers.
     */
    public static float getXDist(MotionEvent e) {
        return Math.abs(e.getX(0) - e.getX(1));
    }

    /**
     * Straight distance between the first two pointers. Pointers at (0,0) and (30,40) give 50.
     */
    public static float spacing(MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the midpoint of the first two pointers into point.
     */
    public static void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.x = x / 2f;
        point.y = y / 2f;
    }

    /**
     * Redraws on the next animation frame, which also runs computeScroll. Before Jelly Bean a
     * 10 ms delay stands in for the frame.
     */
    public static void postInvalidateOnAnimation(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.postInvalidateOnAnimation();
        else
            view.postInvalidateDelayed(10);
    }

    /**
     * Called when one of several pointers goes up. If the lifted pointer moved against any pointer
     * that stays down (negative dot product of their velocities), the tracked velocity is cleared,
     * so releasing a pinch does not start a fling.
     */
    public static void velocityTrackerPointerUpCleanUpIfNecessary(MotionEvent ev, VelocityTracker tracker) {
        tracker.computeCurrentVelocity(1000, getMaximumFlingVelocity());
        final int upIndex = ev.getActionIndex();
        final int upId = ev.getPointerId(upIndex);
        final float upX = tracker.getXVelocity(upId);
        final float upY = tracker.getYVelocity(upId);
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i == upIndex)
                continue;
            final int id = ev.getPointerId(i);
            final float dot = upX * tracker.getXVelocity(id) + upY * tracker.getYVelocity(id);
            if (dot < 0) {
                tracker.clear();
                break;
            }
        }
    }
}
